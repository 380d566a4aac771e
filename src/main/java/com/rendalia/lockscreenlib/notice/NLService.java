/*
 * Notification listener that turns each posted or removed system notification into a NoticeItem.
 * It sends the item as an in-process local broadcast, with one action for both cases. Posted items
 * carry type 0 and the notification's post time. Removed items carry type 1 and keep postTime's
 * default, the time the item was created.
 */
package com.rendalia.lockscreenlib.notice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import com.rendalia.lockscreenlib.entity.NoticeItem;

@SuppressLint("Override")
public class NLService extends NotificationListenerService {
	private String logTag = this.getClass().getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		Notification notification = sbn.getNotification();
		// A posted event with no notification is dropped without a broadcast; the removal path has
		// no such check.
		if (notification == null) {
			return;
		}
		Intent intent = new Intent("com.avazu.lockscreenlib.KEY_NF_LST_ACTION");
		NoticeItem noticeItem = new NoticeItem();
		noticeItem.id = sbn.getId();
		noticeItem.packageName = sbn.getPackageName();
		noticeItem.notification = notification;
		noticeItem.postTime = sbn.getPostTime();
		intent.putExtra("com.avazu.lockscreenlib.KEY_NF_NOTOCE_BUDLE", noticeItem);
		// LocalBroadcastManager delivers only to receivers registered in this app's process, so no
		// other app gets these items.
		LocalBroadcastManager.getInstance(NLService.this).sendBroadcast(intent);
	}

	/**
	 * Forwards a removed notification the same way, marked with type 1, so NotificationReceiver
	 * takes it off the list.
	 */
	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		Intent intent = new Intent("com.avazu.lockscreenlib.KEY_NF_LST_ACTION");
		NoticeItem noticeItem = new NoticeItem();
		noticeItem.id = sbn.getId();
		noticeItem.packageName = sbn.getPackageName();
		noticeItem.notification = sbn.getNotification();
		noticeItem.type = 1;
		intent.putExtra("com.avazu.lockscreenlib.KEY_NF_NOTOCE_BUDLE", noticeItem);
		LocalBroadcastManager.getInstance(NLService.this).sendBroadcast(intent);
	}
}
