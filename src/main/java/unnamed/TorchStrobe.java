package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Strobe mode of the torch: a TorchBlinkTask flashes the camera LED (20 ms on, 100 ms off) on the
 * main thread until stop() clears blinking; its next run then switches the LED off.
 */
public class TorchStrobe {

   final TorchSwitch torchSwitch;
   final Camera camera;
   final Handler handler = new Handler(Looper.getMainLooper());
   volatile boolean blinking = false;
   volatile boolean turnOnNext = true;

   private final Runnable blinkTask = new TorchBlinkTask(this);

   public TorchStrobe(TorchSwitch torchSwitch, Camera camera) {
      this.torchSwitch = torchSwitch;
      this.camera = camera;
   }

   public void start() {
      if (!this.blinking) {
         this.blinking = true;
         this.turnOnNext = true;
         this.handler.post(this.blinkTask);
      }
   }

   public void stop() {
      this.blinking = false;
   }

   public boolean isBlinking() {
      return this.blinking;
   }
}
