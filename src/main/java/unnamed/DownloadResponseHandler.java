/*
 * Receives HTTP callbacks for one file download run by DownloadService and turns them into
 * DownloadNotifier calls. It fetches the notification manager and context from the service on each
 * call. Both the success and failure paths stop the service after notifying.
 */
package unnamed;

import com.rendalia.lockscreen.downloadmanager.DownloadService;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class DownloadResponseHandler extends FileAsyncHttpResponseHandler {

    private final AccountKey task;
    private final long startTime;
    /**
     * Starts at 0 and holds the last percent shown. It is used to throttle progress updates.
     */
    private int lastPercent;
    final DownloadService service;

    public DownloadResponseHandler(DownloadService context, File file, AccountKey task, long startTime) {
        super(file);
        this.service = context;
        this.task = task;
        this.startTime = startTime;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        DownloadNotifier.notifyFailure(DownloadService.getNotificationManager(service), DownloadService.getContext(service),
                task.notificationId, "download error,please check network.", task);
        // The service is stopped here because no further callbacks for this task are expected.
        service.stopSelf();
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // Progress is computed in float to avoid integer truncation. For example, 512 of 2048
        // bytes gives 0.25 × 100, which is 25.
        int percent = (int) (bytesWritten * 1.f / totalSize * 100);
        // The notification is redrawn only after a gain of at least 2 points, so going from 25 to
        // 26 is skipped and 27 is shown.
        if (percent - lastPercent >= 2) {
            DownloadNotifier.showProgress(DownloadService.getNotificationManager(service), DownloadService.getContext(service),
                    task.notificationId, task, percent, startTime);
            lastPercent = percent;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        DownloadNotifier.notifySuccess(DownloadService.getNotificationManager(service), DownloadService.getContext(service),
                task.notificationId, task);
        service.stopSelf();
    }

}
