package com.rendalia.lockscreen.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreenlib.entity.NoticeItem;

import unnamed.AppInfo;
import unnamed.InstalledAppManager;
import unnamed.NotificationCache;
import unnamed.UpdateManager;

/**
 * Takes the notifications NLService forwards (local broadcast with a NoticeItem extra) and, for
 * the apps the user shows on the lock screen, posts them as type 5 message broadcasts; the
 * NotificationMessageHandler keeps one row per app with the count of its notifications.
 */
public class NotificationReceiver extends BroadcastReceiver {

	public NotificationReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"com.avazu.lockscreenlib.KEY_NF_LST_ACTION".equals(intent.getAction())) {
			return;
		}
		NoticeItem notice = NoticeItem.fromIntent(intent);
		if (notice == null || notice.notification == null || TextUtils.isEmpty(notice.packageName)) {
			return;
		}
		// This app's own notifications, and SMS and calls (the filter list), which reach the list
		// through their own messages, are left out.
		if (context.getPackageName().equals(notice.packageName)
				|| UpdateManager.getNotifiFilters().contains(notice.packageName)) {
			return;
		}
		NotificationCache cache = NotificationCache.getInstance();
		if (!cache.isEnabled() || !cache.isEnabledFor(notice.packageName)) {
			return;
		}
		readTexts(notice);
		if (TextUtils.isEmpty(notice.title) && TextUtils.isEmpty(notice.text)) {
			return;
		}

		int count;
		if (notice.type == 1) {
			// A removed notification (NLService sets type 1): the row shows the app's latest
			// notification left, and goes with the last one (count 0).
			count = NotificationCache.remove(notice);
			if (count < 0) {
				return;
			}
			if (count > 0) {
				notice = NotificationCache.latest(notice.packageName);
			}
		} else {
			count = NotificationCache.add(notice);
		}

		MessageItem item = new MessageItem(5);
		item.setId(notice.id);
		String title = notice.title;
		if (TextUtils.isEmpty(title)) {
			AppInfo appInfo = InstalledAppManager.getInstance().getAppInfo(notice.packageName);
			title = (appInfo != null) ? appInfo.appLabel : notice.packageName;
		}
		item.setTitle(title);
		item.setContent(TextUtils.isEmpty(notice.text) ? notice.subText : notice.text);
		item.setSender(notice.packageName);
		item.setTime(notice.postTime);
		item.setCount(count);
		item.setData(notice);

		Intent message = MessageItem.toIntent(item);
		message.setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
		LocalBroadcastManager.getInstance(context).sendBroadcast(message);
	}

	/**
	 * NLService leaves title and text empty; they come from the notification's extras, the
	 * ticker text standing in for a missing text.
	 */
	static void readTexts(NoticeItem notice) {
		Notification notification = notice.notification;
		Bundle extras = notification.extras;
		if (extras != null) {
			CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
			CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
			CharSequence subText = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
			if (TextUtils.isEmpty(notice.title) && title != null) {
				notice.title = title.toString();
			}
			if (TextUtils.isEmpty(notice.text) && text != null) {
				notice.text = text.toString();
			}
			if (TextUtils.isEmpty(notice.subText) && subText != null) {
				notice.subText = subText.toString();
			}
		}
		if (TextUtils.isEmpty(notice.text) && notification.tickerText != null) {
			notice.text = notification.tickerText.toString();
		}
	}
}
