/*
 * Moves download tasks between Intents and notifications. startDownload packs a task into extras
 * and starts DownloadService, and taskFromIntent rebuilds the task from those same extras. While
 * the file loads, showProgress redraws one ongoing notification under the task's id. On success or
 * failure, that notification is cancelled and a broadcast carrying the task's extras is sent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.downloadmanager.DownloadService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadNotifier {
    /**
     * Reads the same extra keys that putTaskExtras writes, so the two must change together.
     */
    public static AccountKey taskFromIntent(Intent intent) {
        String path = intent.getStringExtra("path");
        String url = intent.getStringExtra("url");
        int notificitionId = intent.getIntExtra("id",0);
        String title = intent.getStringExtra("title");
        // A missing "id" extra defaults to 0, so 0 counts as no task and the method returns null.
        // Title is not checked and may be null.
        if (path != null && url != null && notificitionId != 0) {
            AccountKey ret = new AccountKey();
            ret.url = url;
            ret.filePath = path;
            ret.notificationId = notificitionId;
            ret.title = title;
            return ret;
        }
        return null;
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatTime(long startTime) {
        // Uses 24-hour time in the device's default time zone. For example, a start time of 2:05
        // pm shows as "14:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(startTime));
    }

    public static void notifySuccess(NotificationManager notificationManager, Context context, int notificitionId, AccountKey task) {
        // The progress notification is cancelled before the broadcast, so no stale progress bar
        // stays on screen once listeners hear of the result.
        notificationManager.cancel(notificitionId);
        sendSuccessBroadcast(context, task);
    }

    public static void showProgress(NotificationManager notificationManager, Context context,
                                    int notificationId, AccountKey task, int progress, long startTime) {
        Notification notification = new Notification(R.drawable.icon_downloading, task.title + " start to download.", System.currentTimeMillis());
        // Assigning the flag replaces any defaults, so the notification is marked only as an
        // ongoing event while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_download_service);
        contentView.setTextViewText(R.id.txtTitle, task.title);
        contentView.setTextViewText(R.id.txtTime, formatTime(startTime));
        contentView.setTextViewText(R.id.txtProgress, progress + "%");
        // The maximum of 100 matches the percent scale that callers pass in.
        contentView.setProgressBar(R.id.pb, 100, progress, false);
        notification.contentView = contentView;
        notificationManager.notify(notificationId, notification);
    }

    public static void notifyFailure(NotificationManager notificationManager, Context context,
                                     int notificitionId, String errorMsg, AccountKey task) {
        notificationManager.cancel(notificitionId);
        sendFailureBroadcast(context, task);
    }

    public static void startDownload(Context context, AccountKey task) {
        Intent intent = new Intent(context, DownloadService.class);
        // The same helper fills service Intents and broadcasts, so receivers read the same keys as
        // taskFromIntent.
        putTaskExtras(intent, task);
        context.startService(intent);
    }

    private static void putTaskExtras(Intent intent, AccountKey task) {
        intent.putExtra("url", task.url);
        intent.putExtra("path", task.filePath);
        intent.putExtra("id", task.notificationId);
        intent.putExtra("title", task.title);
    }

    private static void sendSuccessBroadcast(Context context, AccountKey task) {
        Intent intent = new Intent();
        intent.setAction("ACTION_DOWNLOAD_SUCCESS");
        putTaskExtras(intent,task);
        context.sendBroadcast(intent);
    }
    private static void sendFailureBroadcast(Context context, AccountKey task) {
        Intent intent = new Intent();
        intent.setAction("ACTION_DOWNLOAD_FAILURE");
        putTaskExtras(intent,task);
        context.sendBroadcast(intent);
    }
}
