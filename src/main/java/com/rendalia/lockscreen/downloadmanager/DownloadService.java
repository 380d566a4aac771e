/*
 * Started service that reads a download task from each start intent, shows a progress
 * notification, and fetches the task's URL asynchronously into the task's file path. The static
 * accessors let DownloadResponseHandler reach this service's notification manager and context.
 * Only the most recently started URL is remembered, and a start for that same URL is ignored.
 */
package com.rendalia.lockscreen.downloadmanager;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.AsyncHttpClient;
import com.rendalia.lockscreen.util.ServerSetting;

import java.io.File;

import unnamed.AccountKey;
import unnamed.DownloadNotifier;
import unnamed.DownloadResponseHandler;

public class DownloadService extends Service {
    private Context context;

    private NotificationManager notificationManager;

    private String lastUrl;

    public static NotificationManager getNotificationManager(DownloadService service) {
        return service.notificationManager;
    }

    public static Context getContext(DownloadService service) {
        return service.context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Null until onCreate runs, so getContext returns null before then.
        context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients only start it with intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        // The system can restart a service with a null intent, in which case nothing is
        // downloaded.
        if (intent != null) {
            AccountKey bean = DownloadNotifier.taskFromIntent(intent);
            // lastUrl is never cleared, so asking again for the URL that was last started is
            // skipped even after that download has finished, until a different URL is started.
            if (null != bean && !bean.url.equals(lastUrl)) {
                startDownload(bean);
            }
        }
        return result;
    }

    /**
     * The task's name is used as the request URL and its category as the destination file path.
     * The URL comes from the update server, so it goes through the server setting as the app's own
     * URLs do.
     */
    private void startDownload(AccountKey task) {
        AsyncHttpClient client = new AsyncHttpClient();
        long startTime = System.currentTimeMillis();
        DownloadNotifier.showProgress(notificationManager, context,
                task.notificationId, task, 0, startTime);
        // Recorded before the request is sent, so an intent with the same URL that arrives while
        // this download is running is dropped.
        lastUrl = task.url;
        // The handler gets the same startTime that was shown in the first progress notification.
        client.get(ServerSetting.resolve(task.url),
                new DownloadResponseHandler(this, new File(task.filePath), task,
                        startTime));
    }
}
