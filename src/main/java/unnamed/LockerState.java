/*
 * Process-wide holder of the locker's locked flag and its launcher package and activity, backed by
 * the locker_sp shared preferences. The constructor loads these values once, and getInstance
 * creates that single instance lazily under a class lock. Each setter updates the in-memory field
 * first and then commits it synchronously. lock and unlock act only on a real change and broadcast
 * LOCKER_STATUS_CHANGED with the new state through LocalBroadcastManager before committing it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

public class LockerState {

	private static LockerState instance = null;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private volatile boolean locked;
	private LocalBroadcastManager broadcastManager;
	private boolean usePassword;
	private String passwordMd5;
	private String launcherPackage;
	private String launcherActivity;
	private LockerState(Context context) {
		// The application context is kept rather than the caller's, so the long-lived singleton
		// does not hold an activity alive.
		Context realContext = context.getApplicationContext();
		this.preferences = realContext.getSharedPreferences("locker_sp", Context.MODE_PRIVATE);
		this.editor = this.preferences.edit();
		// Restores the lock state from the last commit and defaults to unlocked on first run.
		this.locked = this.preferences.getBoolean("locker_locked", false);
		this.usePassword = this.preferences.getBoolean("locker_use_psw", false);
		this.passwordMd5 = this.preferences.getString("locker_psw_md5", null);
		this.launcherPackage = this.preferences.getString("locker_laucher_package",null);
		this.launcherActivity = this.preferences.getString("locker_laucher_activity",null);
		this.broadcastManager = LocalBroadcastManager.getInstance(realContext);
	}
	public static LockerState getInstance(Context context) {

		// Only the first call's context is used; later calls ignore their argument.
		if (instance == null) {
			synchronized (LockerState.class) {
				if (instance == null) {
					instance = new LockerState(context);
				}
			}
		}

		return instance;
	}
	/**
	 * LockerStatusReceiver reads this action and extra; the extra carries the already updated
	 * locked value.
	 */
	private void broadcastStatus() {
		final Intent intent = new Intent("com.rendalia.lockscreen.action.LOCKER_STATUS_CHANGED");
		intent.putExtra("com.rendalia.lockscreen.extra.LOCKER_STATUS", locked);
		this.broadcastManager.sendBroadcast(intent);
	}
	public String getLauncherPackage() {
		return launcherPackage;
	}
	public void lock() {
		if (!this.locked) {
			this.locked = true;

			broadcastStatus();
			editor.putBoolean("locker_locked", this.locked).commit();
		}
	}

	public void setLauncherPackage(String launcherPackage) {
		this.launcherPackage = launcherPackage;
		editor.putString("locker_laucher_package", this.launcherPackage).commit();
	}
	public boolean isLocked() {
		return locked;
	}
	public String getLauncherActivity() {
		return launcherActivity;
	}

	public void unlock() {
		if (this.locked) {
			this.locked = false;
			broadcastStatus();
			editor.putBoolean("locker_locked", this.locked).commit();
		}
	}

	public void setLauncherActivity(String launcherActivity) {
		this.launcherActivity = launcherActivity;
		editor.putString("locker_laucher_activity", this.launcherActivity).commit();
	}
}
