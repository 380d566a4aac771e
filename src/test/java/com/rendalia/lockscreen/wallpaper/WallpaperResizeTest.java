package com.rendalia.lockscreen.wallpaper;

import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.drag;
import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The resize screen that a picked photo opens in, as the wallpaper screen starts it. The frames
 * are read from the drawing's description (the matrices the picture is drawn with), as the
 * host's canvas records it.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperResizeTest {
	private static final Pattern MATRIX = Pattern.compile("Matrix\\{\\[([-0-9.E]+), [-0-9.E]+, ([-0-9.E]+)\\]");

	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
		// A phone has been up for a while when the user gets here.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
	}

	private static ReSizeBitmapActivity open(File picture) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReSizeBitmapActivity.class).setData(Uri.fromFile(picture));
		return Robolectric.buildActivity(ReSizeBitmapActivity.class, intent).setup().get();
	}

	/** One frame: the pan (x) and the zoom of the picture as drawn. */
	private static float[] frame(ResizedView view) {
		view.computeScroll();
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		Matcher m = MATRIX.matcher(shadowOf(canvas).getDescription());
		assertTrue(m.find());
		float x = Float.parseFloat(m.group(2));
		assertTrue(m.find());
		return new float[] { x, Float.parseFloat(m.group(1)) };
	}

	/** The pans of the frames every 50 ms until the picture rests. */
	private static List<Float> pans(ResizedView view) {
		List<Float> pans = new ArrayList<>();
		for (int i = 0; i < 20; i++) {
			pans.add(frame(view)[0]);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
		return pans;
	}

	private static void assertSlides(List<Float> pans, float from, float to) {
		assertEquals(pans.toString(), from, pans.get(0), 0.5f);
		assertEquals(pans.toString(), to, pans.get(pans.size() - 1), 0.5f);
		for (int i = 1; i < pans.size(); i++) {
			assertTrue(pans.toString(), Math.abs(pans.get(i) - to) <= Math.abs(pans.get(i - 1) - to));
		}
	}

	@Test
	public void aPictureDraggedPastEitherEdgeSlidesBackToThatEdge() throws Exception {
		// 480 x 320 fills the 470 px high screen at 705 x 470, so it can pan 385 px.
		ResizedView view = (ResizedView) open(photo()).findViewById(R.id.resizedView);
		assertEquals(0f, frame(view)[0], 0f);

		drag(view, 50, 110);
		assertSlides(pans(view), 60, 0);

		drag(view, 300, 0);
		drag(view, 300, 180);
		assertSlides(pans(view), -420, -385);
	}

	private static MotionEvent pinch(long down, int action, float... xs) {
		int n = xs.length;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 200;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void aPinchZoomsThePictureAndItSpringsBackWhenTheFingersLift() throws Exception {
		ResizedView view = (ResizedView) open(photo()).findViewById(R.id.resizedView);
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_DOWN, 120));
		view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 120, 200));
		for (int i = 1; i <= 10; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, 120 - 8 * i, 200 + 8 * i));
		}
		float zoomed = frame(view)[1];
		assertTrue("zoomed " + zoomed, zoomed > 1.2f);
		view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40, 280));
		view.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_UP, 40));
		// Frames at 60 a second; the last one drawn before the spring ends is within 1 % of rest.
		float last = zoomed;
		for (int i = 0; i < 30; i++) {
			float zoom = frame(view)[1];
			assertTrue(zoom <= last);
			last = zoom;
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
		assertEquals(1f, last, 0.01f);
	}

	@Test
	public void aPickedPictureThatCannotBeReadClosesTheScreenWithAHint() throws Exception {
		// A picture the gallery lists but cannot hand over (e.g. one not yet fetched from a cloud).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReSizeBitmapActivity.class)
				.setData(Uri.parse("content://media/external/images/media/99"));
		ReSizeBitmapActivity resize = Robolectric.buildActivity(ReSizeBitmapActivity.class, intent).setup().get();
		assertTrue(resize.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(resize).getResultCode());
		assertEquals(resize.getString(R.string.wall_paper_load_local_error), ShadowToast.getTextOfLatestToast());
	}
}
