/*
 * Shows an invisible, zero-size dialog above the lock screen that forwards every key, touch and
 * focus event to its owner activity. The constructor sets the window type, size, gravity and flags
 * before the dialog is shown. onCreate gives it an empty transparent content view. Because it
 * cannot be cancelled and hands every key to the activity, the activity decides what Back and the
 * other keys do.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rendalia.lockscreen.R;

class OverlayDialog extends AlertDialog {

	public OverlayDialog(Activity activity) {
		super(activity, R.style.OverlayDialog);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// A system window type, so the dialog sits above ordinary application windows; the
		// platform requires the overlay permission for it.
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		params.dimAmount = 0;
		params.width = 0;
		params.height = 0;
		params.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(params);

		// The 0xFFFFFF mask clears every other flag in the low 24 bits. Of those bits, only
		// showing when locked and letting outside touches pass to windows behind stay set.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				0xFFFFFF);

		setOwnerActivity(activity);
		setCancelable(false);
		// Volume keys adjust media volume while the dialog has focus.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The owner is the activity given to the constructor.
		return getOwnerActivity().dispatchKeyEvent(event);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		return getOwnerActivity().dispatchTouchEvent(event);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(getContext());
		frameLayout.setBackgroundColor(Color.TRANSPARENT);
		setContentView(frameLayout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return getOwnerActivity().onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return getOwnerActivity().onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		getOwnerActivity().onWindowFocusChanged(hasFocus);
	}
}
