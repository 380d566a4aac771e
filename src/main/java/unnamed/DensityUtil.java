package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts dp to pixels and reads the screen size. Each method uses the metrics of the context it
 * is given; with a null context (a fragment no longer attached) it falls back to the application's
 * metrics recorded by init.
 */
public class DensityUtil {
	private static DisplayMetrics appMetrics;

	/**
	 * Records the application's display metrics; MainApplication calls this once on start.
	 */
	public static void init(Context context) {
		appMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
	}

	private static DisplayMetrics metrics(Context context) {
		return context != null ? context.getResources().getDisplayMetrics() : appMetrics;
	}

	/**
	 * The dp value in whole pixels, rounded to the nearest.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * metrics(context).density + 0.5f);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	/**
	 * The display width in pixels in the current orientation.
	 */
	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	/**
	 * The display's shorter side in pixels: its width in portrait, whatever the current
	 * orientation. A full-screen wallpaper is decoded at this width.
	 */
	public static int getScreenSize(Context context) {
		DisplayMetrics dm = metrics(context);
		return Math.min(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * Plays the given enter / exit animations for the activity just started from context.
	 */
	public static void applySlideAnimation(Context context, int enterAnim, int exitAnim) {
		TransitionUtils.overrideTransition(context, enterAnim, exitAnim);
	}
}
