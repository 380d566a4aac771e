package unnamed;

import android.app.Activity;
import android.content.Context;

public class TransitionUtils {
	/**
	 * Right after startActivity: sets the animations of that transition (0 for none). Only an
	 * activity has a transition to set, so any other context leaves the default one.
	 */
	public static void overrideTransition(Context context, int enterAnim, int exitAnim) {
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(enterAnim, exitAnim);
		}
	}
}
