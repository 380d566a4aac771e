// The start command's host part, written for this project: it starts the stand-in server, points
// the app at it (lockscreen.server) and runs the app in Robolectric, which plays the phone:
// MainApplication is created from the manifest, the launcher activity (or -Dlockscreen.activity)
// is started, its view tree is printed and a PNG of its window saved (-Dshot.path).
package com.rendalia.lockscreen.stub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

public class StartApp {
	public static void main(String[] args) throws Exception {
		StandInServer server = StandInServers.create(0).start();
		System.setProperty("lockscreen.server", server.url());
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public static class Run {
		@Test
		public void show() throws Exception {
			String name = System.getProperty("lockscreen.activity", "");
			Intent intent;
			if (name.isEmpty() || name.startsWith("$")) {
				intent = RuntimeEnvironment.getApplication().getPackageManager()
						.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			} else {
				intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
						name.contains(".") ? name : RuntimeEnvironment.getApplication().getPackageName() + ".ui.activity." + name);
			}
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			com.rendalia.lockscreen.StandIn.bindServices();
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
			View root = activity.getWindow().getDecorView();
			System.out.println("Started " + type.getName());
			print(root, "");
			String path = System.getProperty("shot.path", "shot.png");
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(path)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved " + path);
		}

		private static void print(View view, String indent) {
			String id = "";
			if (view.getId() != View.NO_ID) {
				try {
					id = " #" + view.getResources().getResourceEntryName(view.getId());
				} catch (RuntimeException e) {
					id = " #" + view.getId();
				}
			}
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
			System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					print(group.getChildAt(i), indent + "  ");
				}
			}
		}
	}
}
