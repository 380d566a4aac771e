/*
 * Holds one shared identity interpolator, which getLinearInterpolator returns.
 */
package unnamed;

import android.view.animation.Interpolator;

public class Interpolators {

   static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();


   public static Interpolator getLinearInterpolator() {
      return LINEAR_INTERPOLATOR;
   }
}
