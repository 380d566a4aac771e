package unnamed;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * Receives one wallpaper download of WallPaperSelectListener into its temp file and reports the
 * progress (in steps of at least 2 %), the completed file or the failure.
 */
class WallPaperDownloadHandler extends FileAsyncHttpResponseHandler {

    final WallPaperSelectListener listener;

    private final String url;

    private final File temp;

    private int lastPercent;

    WallPaperDownloadHandler(WallPaperSelectListener listener, String url, File temp) {
        super(temp);
        this.listener = listener;
        this.url = url;
        this.temp = temp;
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        if (totalSize <= 0) {
            return;
        }
        int percent = (int) (bytesWritten * 100L / totalSize);
        if (percent - lastPercent >= 2) {
            lastPercent = percent;
            listener.onProgress(url, percent);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        listener.onSuccess(url, file);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        if (temp.exists()) {
            temp.delete();
        }
        listener.onFailed(url);
    }
}
