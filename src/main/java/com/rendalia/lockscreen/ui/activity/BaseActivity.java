/*
 * Common base for activities. It adds itself to the application's activity list from onCreate to
 * onDestroy and registers with ActivityTracker from onStart to onStop. It also owns a
 * LoadingDialog that is created lazily. Subclasses toggle the dialog either through handler
 * messages built by sendHandlerMessage or postLoading, or directly through showLoading.
 */
package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.MainApplication;

import unnamed.ActivityTracker;
import unnamed.BaseActivityHandler;
import unnamed.LoadingDialog;

public abstract class BaseActivity extends Activity {
	protected final MainApplication app = MainApplication.getInstance();

	private final int argShow = 1;
	private final int argHide = 0;
	protected final int whatUpdate = 1000;

	public LoadingDialog progressDialog;
	public Handler handler = new BaseActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.app.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pending messages are dropped before the handler is nulled, so no loading message arrives
		// after destroy. sendHandlerMessage and postLoading check for null and do nothing
		// afterwards.
		handler.removeCallbacksAndMessages(null);
		handler = null;

		if (this.progressDialog != null && progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}

		this.progressDialog = null;

		this.app.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		ActivityTracker.getInstance(this.getApplicationContext()).register(
				this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		ActivityTracker.getInstance(this.getApplicationContext()).unregister(this);
	}

	/**
	 * One dialog is created and then reused. A null desc shows "Loading", and a hide request when
	 * no dialog exists does nothing.
	 */
	private void showProgress(boolean isShow, String desc) {
		if (isShow) {
			if (this.progressDialog == null) {
				this.progressDialog = new LoadingDialog(this);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.setLoadingMessage(desc == null ? "Loading" : desc);
			this.progressDialog.show();
		} else {
			if (this.progressDialog != null && progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
		}
	}

	public static void showLoading(BaseActivity activity, boolean isShow,
			String desc) {
		activity.showProgress(isShow, desc);
	}

	/**
	 * Each message carries whatUpdate as what, 1 or 0 in arg1 for show or hide, and desc in obj;
	 * how it is handled lives in BaseActivityHandler.
	 */
	protected void sendHandlerMessage(boolean isShow, String desc) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = whatUpdate;
			msg.arg1 = isShow ? argShow : argHide;
			msg.obj = desc;
			handler.sendMessage(msg);
		}
	}

	public void postLoading(boolean isShow) {
		if (handler != null) {
			sendHandlerMessage(isShow, null);
		}
	}

}
