package com.rendalia.lockscreen.wallpaper;

import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.HomeTest;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.WallPaperGroup;
import unnamed.WallPaperItem;

/** Opens the wallpaper screen as the user does and reads what it shows. */
final class WallpaperScreens {
	private WallpaperScreens() {
	}

	/** The home's wallpaper item, tapped: the intent it starts, not yet created. */
	static ActivityController<WallPaperConfigActivity> fromHome() {
		return HomeTest.openFromHome(R.id.layoutWallpaper, WallPaperConfigActivity.class);
	}

	static WallPaperConfigActivity open() {
		return fromHome().setup().get();
	}

	static ListView list(WallPaperConfigActivity screen) {
		return (ListView) screen.findViewById(R.id.listWallPapers);
	}

	/** The name of a tile: add, default, the number of an online paper or a custom file's name. */
	static String label(WallPaperItem item) {
		switch (item.type) {
		case WallPaperItem.TYPE_ADD:
			return "add";
		case WallPaperItem.TYPE_DEFAULT:
			return "default";
		case WallPaperItem.TYPE_LOCAL:
			return new File(item.path).getName();
		default:
			String url = item.thumbUrl != null ? item.thumbUrl : item.path;
			String name = url.substring(url.lastIndexOf('/') + 1);
			return item.thumbUrl != null ? name.substring(0, name.lastIndexOf('.')) : name;
		}
	}

	/** The rows the adapter holds: titles in brackets, tiles by label. */
	static String labels(ListAdapter adapter) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			WallPaperGroup group = (WallPaperGroup) adapter.getItem(i);
			if (group.type == WallPaperGroup.VIEW_TYPE_TITLE) {
				rows.add("[" + group.title + "]");
			} else {
				List<String> tiles = new ArrayList<>();
				for (WallPaperItem item : group.items) {
					tiles.add(label(item));
				}
				rows.add(String.join(",", tiles));
			}
		}
		return String.join(" ", rows);
	}

	/** The row view at a position, scrolled into sight. */
	static View row(ListView list, int position) {
		list.setSelection(position);
		ShadowLooper.idleMainLooper();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			fail("row " + position + " not shown");
		}
		return row;
	}

	/**
	 * What the list shows, row by row: a title's text in brackets; the visible tiles of a row by
	 * label, each followed by its marks: * selected, x delete, v download, % downloading,
	 * ! download failed.
	 */
	static String rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			WallPaperGroup group = (WallPaperGroup) list.getAdapter().getItem(i);
			if (row instanceof WallPaperTitle) {
				rows.add("[" + ((TextView) row.findViewById(R.id.txtView)).getText() + "]");
				continue;
			}
			WallPaperListItemView items = (WallPaperListItemView) row;
			List<String> tiles = new ArrayList<>();
			for (int t = 0; t < items.wallPaperViews.size(); t++) {
				WallPaperView tile = items.wallPaperViews.get(t);
				if (tile.getVisibility() == View.VISIBLE) {
					tiles.add(label(group.items.get(t)) + marks(tile));
				}
			}
			rows.add(String.join(",", tiles));
		}
		return String.join(" ", rows);
	}

	static String marks(WallPaperView tile) {
		return (shown(tile, R.id.imgViewSelected) ? "*" : "") + (shown(tile, R.id.imgViewDelete) ? "x" : "")
				+ (shown(tile, R.id.imgViewDownload) ? "v" : "") + (shown(tile, R.id.pb) ? "%" : "")
				+ (shown(tile, R.id.txtToast) ? "!" : "");
	}

	static boolean shown(View tile, int id) {
		return tile.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The tile of the given label, scrolled into sight. */
	static WallPaperView tile(ListView list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			WallPaperGroup group = (WallPaperGroup) list.getAdapter().getItem(i);
			for (int t = 0; t < group.items.size(); t++) {
				if (label.equals(label(group.items.get(t)))) {
					return ((WallPaperListItemView) row(list, i)).wallPaperViews.get(t);
				}
			}
		}
		fail("no tile " + label);
		return null;
	}

	/** True when the two colours differ by at most tolerance in each channel. */
	static boolean near(int expected, int actual, int tolerance) {
		return Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
				&& Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance;
	}

	/** The pixel at the same relative place (fx, fy in 0..1) of a bitmap. */
	static int at(Bitmap bitmap, float fx, float fy) {
		return bitmap.getPixel(Math.min(bitmap.getWidth() - 1, (int) (bitmap.getWidth() * fx)),
				Math.min(bitmap.getHeight() - 1, (int) (bitmap.getHeight() * fy)));
	}

	/** A photo 480 x 320 whose red rises from 0 at the left edge to 255 at the right. */
	static File photo() throws Exception {
		Bitmap photo = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 480; x++) {
			for (int y = 0; y < 320; y++) {
				photo.setPixel(x, y, 0xff000000 | (x * 255 / 479) << 16 | 0x40 << 8 | 0x80);
			}
		}
		File file = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	/** A slow drag on a view from x1 to x2, held still before the finger lifts (no fling). */
	static void drag(android.view.View view, int x1, int x2) {
		int y = view.getHeight() / 2;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y, 0));
		for (int i = 1; i <= 10; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 10, y, 0));
		}
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y, 0));
	}
}
