package com.rendalia.lockscreen.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.report.ConfigMgr.ProductInfo;

import java.util.List;

import unnamed.AndroidUtils;
import unnamed.CloseButtonListener;
import unnamed.PreferenceHelper;
import unnamed.ProductLoadTask;
import unnamed.UninstallItemClickListener;

/**
 * Lists what would lock the screen besides this app: the system lock (first, when it is on) and
 * the other lock screen apps of product.json that are installed. Tapping a row opens the system
 * lock settings or the uninstall prompt; the list is loaded again when the user comes back.
 */
public class Remove3rdLockerActivity extends BaseActivity {
	private static final String KEY_FIRST_SYS_LOCK_CHECK = "remove3rd.first_sys_lock_check";
	private static final String KEY_SYS_LOCK_OPEN = "remove3rd.sys_lock_open";
	private static final String KEY_SYS_LOCK_ENABLED = "remove3rd.sys_lock_enabled";

	private ListView listView;
	private TextView hintText;
	private List<ProductInfo> productInfos;
	private List<Drawable> productIcons;
	private BaseAdapter productAdapter;
	/** Installed lockers of product.json found by the last load. */
	private int installedCount;

	/** The dialog telling that nothing is left to remove, while it is open. */
	public Dialog dialog;

	public static List<ProductInfo> getProductInfos(Remove3rdLockerActivity activity) {
		return activity.productInfos;
	}

	public static void setProductInfos(Remove3rdLockerActivity activity, List<ProductInfo> infos) {
		activity.productInfos = infos;
	}

	public static List<Drawable> getProductIcons(Remove3rdLockerActivity activity) {
		return activity.productIcons;
	}

	public static void setProductIcons(Remove3rdLockerActivity activity, List<Drawable> icons) {
		activity.productIcons = icons;
	}

	public static BaseAdapter getProductAdapter(Remove3rdLockerActivity activity) {
		return activity.productAdapter;
	}

	public static void setProductAdapter(Remove3rdLockerActivity activity, BaseAdapter adapter) {
		activity.productAdapter = adapter;
	}

	/** The adapter the list shows, whose positions are those of the list's clicks. */
	public static ListAdapter getAdapter(Remove3rdLockerActivity activity) {
		return activity.listView.getAdapter();
	}

	public static ListView getListView(Remove3rdLockerActivity activity) {
		return activity.listView;
	}

	public static void setInstalledCount(Remove3rdLockerActivity activity, int count) {
		activity.installedCount = count;
	}

	/** Whether the system's own lock screen is set up (a PIN, pattern or password). */
	public static boolean isSystemLockEnabled(Context context) {
		return AndroidUtils.isKeyguardSecure(context);
	}

	/** The state of the system lock at later checks. */
	public static void setSysLockEnabled(Context context, boolean enabled) {
		PreferenceHelper.putBoolean(KEY_SYS_LOCK_ENABLED, enabled);
	}

	/** The state of the system lock at the first check, which is reported once. */
	public static void setSysLockOpen(Context context, boolean open) {
		PreferenceHelper.putBoolean(KEY_SYS_LOCK_OPEN, open);
		PreferenceHelper.putBoolean(KEY_SYS_LOCK_ENABLED, open);
	}

	/** True until the system lock was checked for the first time. */
	public static boolean isFirstSysLockOpen(Context context) {
		return PreferenceHelper.getBoolean(KEY_FIRST_SYS_LOCK_CHECK, true);
	}

	public static void setFirstSysLockStatus(Context context, boolean first) {
		PreferenceHelper.putBoolean(KEY_FIRST_SYS_LOCK_CHECK, first);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remove_3rd_locker);

		findViewById(R.id.img_back).setOnClickListener(new CloseButtonListener(this));
		((TextView) findViewById(R.id.txt_title)).setText(R.string.lbl_remove3rdlocker);
		hintText = (TextView) findViewById(R.id.txtTips);
		listView = (ListView) findViewById(R.id.lstContent);
		listView.setOnItemClickListener(new UninstallItemClickListener(this));
	}

	/** Loads the list anew, so a locker the user just removed disappears from it. */
	@Override
	protected void onResume() {
		super.onResume();
		new ProductLoadTask(this).execute((Object[]) new Integer[0]);
	}

	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Shows the loaded list; when neither the system lock nor another locker is left, says so in
	 * a dialog whose button closes the screen.
	 */
	public void refreshListView() {
		if (productAdapter != null) {
			productAdapter.notifyDataSetChanged();
		}
		boolean empty = installedCount == 0 && (productInfos == null || productInfos.isEmpty());
		hintText.setText(empty ? R.string.lbl_remove3rd_none : R.string.lbl_remove3rd_hint);
		if (empty && !isFinishing()
				&& (dialog == null || !dialog.isShowing())) {
			dialog = new AlertDialog.Builder(this)
					.setMessage(R.string.lbl_remove3rd_none)
					.setPositiveButton(R.string.confirm, new CloseDialogListener())
					.setCancelable(false)
					.show();
		}
	}

	/** The button of the nothing-left dialog closes the screen. */
	private class CloseDialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface d, int which) {
			d.dismiss();
			finish();
		}
	}
}
