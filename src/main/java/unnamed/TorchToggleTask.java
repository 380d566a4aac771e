/*
 * AsyncTask that switches the torch for a CameraSurfaceView. onPreExecute, on the UI thread,
 * records whether the torch was on. The background step waits for the view's surface holder, then
 * asks its torch controller to switch. onPostExecute checks the resulting state and notifies the
 * view's listener. wasOn must be set in onPreExecute before the background step reads it.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Arrays;

import com.rendalia.lockscreen.ui.view.camera.CameraSurfaceView;

public class TorchToggleTask extends AsyncTask {
   /**
    * Takes the assertion status of CameraSurfaceView. With assertions enabled, invalid parameters
    * or a torch state that did not flip throw AssertionError instead of only being logged.
    */
   private static final boolean assertionsDisabled = !CameraSurfaceView.class.desiredAssertionStatus();
   private boolean wasOn;
   final CameraSurfaceView surfaceView;

   private TorchToggleTask(CameraSurfaceView surfaceViewVar) {
      this.surfaceView = surfaceViewVar;
   }

   /**
    * The second argument is ignored. Only the view is kept.
    */
   public TorchToggleTask(CameraSurfaceView surfaceViewVar, TorchToggleTask ignored) {
      this(surfaceViewVar);
   }

   protected Boolean toggleTorch(Boolean ... parameters) {
      Log.v(CameraSurfaceView.getLogTag(), "doInBackground");
      boolean turnOn;
      Boolean result;
      if(CameraSurfaceView.getSurfaceHolder(this.surfaceView) == null) {
         Log.i(CameraSurfaceView.getLogTag(), "Waiting for surface holder to be created...");
         // The view's lock must be held to await its surface-ready condition. The loop checks
         // again after each wake-up, and finally releases the lock on every exit, including the
         // interrupt path that returns false.
         CameraSurfaceView.getLock(this.surfaceView).lock();

         try {
            while(CameraSurfaceView.getSurfaceHolder(this.surfaceView) == null) {
               CameraSurfaceView.getSurfaceReady(this.surfaceView).await();
            }
         } catch (InterruptedException interruptedexception) {
            Log.e(CameraSurfaceView.getLogTag(), new StringBuilder().append("InterruptedException: ").append(interruptedexception.getLocalizedMessage()).toString());
            return false;
         } finally {
            CameraSurfaceView.getLock(this.surfaceView).unlock();
         }
      }

      // By default the target state is the opposite of the state recorded in onPreExecute.
      if(this.wasOn) {
         turnOn = false;
      } else {
         turnOn = true;
      }

      if(!assertionsDisabled && parameters.length > 2) {
         throw new AssertionError();
      } else {
         if(parameters.length > 2) {
            Log.wtf(CameraSurfaceView.getLogTag(), "Invalid parameters length");
            result = false;
         } else {
            // parameters[0], if present, is the force flag, and parameters[1], if present, sets
            // the target state explicitly. With no parameters, force is false and the state simply
            // flips.
            boolean force = parameters.length >= 1?parameters[0].booleanValue():false;
            if(parameters.length == 2) {
               turnOn = parameters[1].booleanValue();
               // An explicit target equal to the recorded state is refused. Example: wasOn true
               // with {false, true} gives true XOR true = false, so the result is false and the
               // controller is not called.
               if(!(this.wasOn ^ turnOn)) {
                  Log.wtf(CameraSurfaceView.getLogTag(), new StringBuilder().append("Toggling the same state: ").append(turnOn?"on":"off").toString());
                  result = false;
                  return result;
               }
            }

            result = CameraSurfaceView.getTorchController(this.surfaceView).switchTorch(turnOn, force);
         }

         return result;
      }
   }

   protected void onToggleResult(Boolean success) {
      Log.v(CameraSurfaceView.getLogTag(), new StringBuilder().append("onPostExecute: ").append(success.toString()).toString());
      if(!success.booleanValue()) {
         Log.e(CameraSurfaceView.getLogTag(), "Cannot toggle camera LED");
      }

      // The torch should now be the opposite of wasOn. For example, if wasOn was false, on is
      // expected.
      boolean targetIsOn = CameraSurfaceView.getTorchController(this.surfaceView).isTorchOn();
      Log.v(CameraSurfaceView.getLogTag(), new StringBuilder().append("Current torch state should be ").append(this.wasOn?"off":"on").append(" and it is ").append(targetIsOn?"on":"off").toString());
      if(!assertionsDisabled && targetIsOn != !this.wasOn) {
         throw new AssertionError();
      } else {
         if(targetIsOn == this.wasOn) {
            Log.e(CameraSurfaceView.getLogTag(), "Current torch state after toggle did not change");
         }

         // The listener is notified even when the toggle failed or the state did not change.
         if(CameraSurfaceView.getListener(this.surfaceView) != null) {
            CameraSurfaceView.getListener(this.surfaceView).onToggleDone();
         }

      }
   }

   @Override
   protected Object doInBackground(Object ... params) {
      // The raw task receives its flags as an Object[], so they are copied into a Boolean[].
      return this.toggleTorch(Arrays.copyOf(params, params.length, Boolean[].class));
   }

   @Override
   protected void onPostExecute(Object result) {
      this.onToggleResult((Boolean)result);
   }

   @Override
   protected void onPreExecute() {
      Log.v(CameraSurfaceView.getLogTag(), "onPreExecute");
      // Runs on the UI thread before doInBackground; toggleTorch and onToggleResult both compare
      // against this value.
      this.wasOn = CameraSurfaceView.getTorchController(this.surfaceView).isTorchOn();
      Log.v(CameraSurfaceView.getLogTag(), new StringBuilder().append("Current torch state: ").append(this.wasOn?"on":"off").toString());
   }
}
