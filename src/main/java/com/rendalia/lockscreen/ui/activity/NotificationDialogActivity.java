package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.FinishDialogClickListener;
import unnamed.NotificationDialogLauncher;

/**
 * A small hint card shown over a system settings screen the app just opened, telling the user
 * what to switch there. Without extras it explains how to give the app notification access.
 */
public class NotificationDialogActivity extends Activity {
	public static final String EXTRA_TITLE = "EXTRA_TITLE";
	public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

	/**
	 * How long after a settings screen was started the hint opens, so that it lands on top of
	 * that screen rather than under it.
	 */
	public static final long SHOW_DELAY = 500L;

	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Opens the hint with the given title and message (an empty title hides the title line)
	 * shortly after the caller has started a settings screen.
	 */
	public static void show(Activity activity, String title, String message) {
		handler.postDelayed(new NotificationDialogLauncher(activity, title, message), SHOW_DELAY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_dialog);

		TextView titleView = (TextView) findViewById(R.id.txt_title);
		TextView messageView = (TextView) findViewById(R.id.txt_content);
		Button okButton = (Button) findViewById(R.id.btnConfirm);

		String title = getIntent().getStringExtra(EXTRA_TITLE);
		String message = getIntent().getStringExtra(EXTRA_MESSAGE);
		if (title == null) {
			titleView.setText(R.string.lbl_notification_dialog_title);
		} else if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		if (message == null) {
			messageView.setText(R.string.lbl_notification_dialog_message);
		} else {
			messageView.setText(message);
		}

		okButton.setOnClickListener(new FinishDialogClickListener(this));
		findViewById(R.id.layout_root).setOnClickListener(new FinishDialogClickListener(this));
	}
}
