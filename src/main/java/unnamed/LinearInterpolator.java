/*
 * Identity interpolator: output equals input, giving constant-rate animation.
 */
package unnamed;

import android.view.animation.Interpolator;

class LinearInterpolator implements Interpolator {
   @Override
   public float getInterpolation(float input) {
      return input;
   }
}
