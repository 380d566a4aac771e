package unnamed;

import android.hardware.Camera;

/**
 * Turns the camera LED on or off by setting the flash mode parameter to "torch" or "off". Failures
 * while reading or applying the parameters are printed and swallowed, so setTorch returns true
 * whatever the outcome.
 */
public class FlashTorchController implements TorchSwitch {
   private static final String TAG = FlashTorchController.class.getSimpleName();

   private void applyFlashMode(Camera cam, String mode) {
      try {
         Camera.Parameters params = cam.getParameters();
         params.setFlashMode(mode);
         cam.setParameters(params);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public boolean setTorch(Camera camera, boolean isOn) {
      String mode = "torch";
      if(!isOn) {
         mode = "off";
      }

      this.applyFlashMode(camera, mode);
      return true;
   }
}
