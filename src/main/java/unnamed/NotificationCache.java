package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreenlib.entity.NoticeItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Notification state: whether notifications reach the lock screen (the in-app switch and the
 * system's notification access for NLService), which apps they are taken from, and the
 * notifications received since the list last cleared them.
 * <p>
 * The switch and the app choice live in preferences, so the instances built ad hoc with a context
 * read the same state as the application's one (getInstance()).
 */
public class NotificationCache {
	static final String KEY_ENABLED = "notification.enabled";
	/** Package names chosen on the notification settings screen, comma-separated. */
	static final String KEY_APPS = "notification.apps";

	/**
	 * Received notifications per package, keyed by notification id, so a notification the app
	 * updates under its id is counted once.
	 */
	static final Map<String, LinkedHashMap<Long, NoticeItem>> notices = new HashMap<String, LinkedHashMap<Long, NoticeItem>>();

	final Context context;

	/** The chosen packages; null while nothing was chosen, then the defaults apply. */
	Set<String> chosenApps = null;
	boolean loaded = false;

	public NotificationCache(Context context) {
		this.context = context;
	}

	public static NotificationCache getInstance() {
		return MainApplication.getInstance().getNotificationMgr();
	}

	/**
	 * Reads the stored state; MainApplication calls it once preferences are set up.
	 */
	public void init() {
		reload();
	}

	/**
	 * Reads the app choice again from preferences (InstalledAppManager calls it when a new
	 * default list arrived).
	 */
	public synchronized void reload() {
		chosenApps = null;
		String stored = PreferenceHelper.getString(KEY_APPS, null);
		if (stored != null) {
			chosenApps = new HashSet<String>();
			for (String name : stored.split(",")) {
				if (name.length() > 0) {
					chosenApps.add(name);
				}
			}
		}
		loaded = true;
	}

	/**
	 * True when the system lets this app's notification listener (NLService) read notifications.
	 */
	public boolean isListenerEnabled() {
		return AndroidUtils.isNotificationListenerEnabled(context, context.getPackageName());
	}

	/**
	 * True when notifications reach the lock screen: the switch is on and the listener has access.
	 */
	public boolean isEnabled() {
		return PreferenceHelper.getBoolean(KEY_ENABLED, true) && isListenerEnabled();
	}

	/**
	 * Same as isEnabled: the guide's notification step is done.
	 */
	public boolean isNotificationEnabled() {
		return isEnabled();
	}

	/**
	 * Same as isEnabled: the notification settings need no attention.
	 */
	public boolean isReady() {
		return isEnabled();
	}

	/**
	 * Turns the in-app switch on or off; system access is granted in the system settings only.
	 */
	public void setEnabled(boolean enabled) {
		PreferenceHelper.putBoolean(KEY_ENABLED, enabled);
	}

	/**
	 * Whether notifications of packageName are shown. Until the user chose apps, the packages of
	 * the default list (InstalledAppManager's whitelist) are.
	 */
	public synchronized boolean isEnabledFor(String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		if (!loaded) {
			reload();
		}
		if (chosenApps != null) {
			return chosenApps.contains(packageName);
		}
		List<String> defaults = InstalledAppManager.getInstance().getWhitelist();
		return defaults != null && defaults.contains(packageName);
	}

	/**
	 * Stores the user's choice for one package (for the notification settings screen). The first
	 * choice starts from the defaults, so the other default apps stay chosen.
	 */
	public synchronized void setEnabledFor(String packageName, boolean enabled) {
		if (!loaded) {
			reload();
		}
		if (chosenApps == null) {
			chosenApps = new HashSet<String>();
			List<String> defaults = InstalledAppManager.getInstance().getWhitelist();
			if (defaults != null) {
				chosenApps.addAll(defaults);
			}
		}
		if (enabled) {
			chosenApps.add(packageName);
		} else {
			chosenApps.remove(packageName);
		}
		PreferenceHelper.putString(KEY_APPS, TextUtils.join(",", chosenApps));
	}

	/**
	 * Keeps a received notification and returns how many distinct notifications its package has
	 * sent since the last clear.
	 */
	public static synchronized int add(NoticeItem item) {
		LinkedHashMap<Long, NoticeItem> items = notices.get(item.packageName);
		if (items == null) {
			items = new LinkedHashMap<Long, NoticeItem>();
			notices.put(item.packageName, items);
		}
		items.put(item.id, item);
		return items.size();
	}

	/**
	 * Forgets a removed notification and returns how many its package has left, or -1 when it was
	 * not kept (received before the last clear, or never shown).
	 */
	public static synchronized int remove(NoticeItem item) {
		LinkedHashMap<Long, NoticeItem> items = notices.get(item.packageName);
		if (items == null || items.remove(item.id) == null) {
			return -1;
		}
		return items.size();
	}

	/**
	 * The most recently posted of the kept notifications of packageName, or null.
	 */
	public static synchronized NoticeItem latest(String packageName) {
		NoticeItem latest = null;
		LinkedHashMap<Long, NoticeItem> items = notices.get(packageName);
		if (items != null) {
			for (NoticeItem item : items.values()) {
				if (latest == null || item.postTime >= latest.postTime) {
					latest = item;
				}
			}
		}
		return latest;
	}

	/**
	 * Forgets every received notification, so the next one of each package counts from 1.
	 */
	public static synchronized void clear() {
		notices.clear();
	}
}
