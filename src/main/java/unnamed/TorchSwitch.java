/*
 * Turns a camera's torch on or off and reports whether the request was made.
 */
package unnamed;

import android.hardware.Camera;

public interface TorchSwitch {

   boolean setTorch(Camera camera, boolean flag);

}
