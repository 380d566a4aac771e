package unnamed;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Owns the camera whose flash LED is the torch. The camera is acquired before a switch and
 * released when the torch stops; while the torch is on, a preview runs on the holder of the
 * CameraSurfaceView, since many devices light the LED only during a preview. The LED is set
 * through a TorchSwitch (FlashTorchController), steadily or as a strobe (TorchStrobe).
 * switchTorch runs on the worker thread of TorchToggleTask, the other calls on the main thread,
 * so every method is synchronized.
 */
public class TorchController {

   private static final String TAG = TorchController.class.getSimpleName();

   private final TorchSwitch torchSwitch = new FlashTorchController();
   private Camera camera;
   private SurfaceHolder previewHolder;
   private boolean previewing = false;
   private boolean torchOn = false;
   /** Set when the camera is acquired, cleared when the torch is stopped: a switch that comes
    * after a stop (the toggle task waits for the surface) then does not turn the LED on. */
   private boolean torchEnabled = false;
   private TorchStrobe strobe;

   public TorchController() {
   }

   public synchronized boolean acquireCamera() {
      if (this.camera == null) {
         try {
            this.camera = Camera.open();
         } catch (RuntimeException e) {
            Log.e(TAG, "Camera.open failed: " + e.getMessage());
            this.camera = null;
         }
      }
      this.torchEnabled = this.camera != null;
      return this.camera != null;
   }

   public synchronized void releaseCamera() {
      stopStrobe();
      stopPreview();
      if (this.camera != null) {
         try {
            this.camera.release();
         } catch (RuntimeException e) {
            Log.e(TAG, "Camera.release failed: " + e.getMessage());
         }
         this.camera = null;
      }
      this.torchOn = false;
   }

   public synchronized void setTorchEnabled(boolean enabled) {
      this.torchEnabled = enabled;
   }

   public synchronized boolean isTorchOn() {
      return this.torchOn;
   }

   public synchronized void setPreviewHolder(SurfaceHolder holder) {
      this.previewHolder = holder;
   }

   public synchronized void clearPreviewHolder() {
      stopPreview();
      this.previewHolder = null;
   }

   /**
    * Switches the LED steadily on or off. An unforced switch to the state the torch is already in
    * does nothing; switching on after the torch was stopped is refused.
    */
   public synchronized boolean switchTorch(boolean on, boolean force) {
      if (this.camera == null || (on && !this.torchEnabled)) {
         return false;
      }
      if (on == this.torchOn && !force) {
         return true;
      }
      return setTorch(on, false);
   }

   /**
    * Turns the LED on (steadily, or flashing when strobe is set) or off.
    */
   public synchronized boolean setTorch(boolean on, boolean strobe) {
      if (this.camera == null) {
         return false;
      }
      stopStrobe();
      if (on) {
         startPreview();
         if (strobe) {
            this.strobe = new TorchStrobe(this.torchSwitch, this.camera);
            this.strobe.start();
         } else if (!this.torchSwitch.setTorch(this.camera, true)) {
            return false;
         }
      } else {
         this.torchSwitch.setTorch(this.camera, false);
         stopPreview();
      }
      this.torchOn = on;
      return true;
   }

   private void stopStrobe() {
      if (this.strobe != null) {
         this.strobe.stop();
         this.strobe = null;
      }
   }

   private void startPreview() {
      if (this.previewing || this.previewHolder == null) {
         return;
      }
      try {
         this.camera.setPreviewDisplay(this.previewHolder);
         this.camera.startPreview();
         this.previewing = true;
      } catch (Exception e) {
         Log.e(TAG, "startPreview failed: " + e.getMessage());
      }
   }

   private void stopPreview() {
      if (this.previewing && this.camera != null) {
         try {
            this.camera.stopPreview();
         } catch (RuntimeException e) {
            Log.e(TAG, "stopPreview failed: " + e.getMessage());
         }
      }
      this.previewing = false;
   }
}
