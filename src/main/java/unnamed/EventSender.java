package unnamed;

import android.util.Log;

import com.rendalia.lockscreen.entity.MessageProtocal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends the subscribers' requests of one PushSendTask pass, on the calling thread. A request is a
 * GET of the message's url; its param map, when there is one, holds the request headers (the
 * Twitter pullers put their signed Authorization header there). The body of a 2xx answer goes to
 * onSuccess, any other answer or an I/O failure to onFailure, and onFinish follows either way.
 */
public class EventSender {
    private static final String TAG = "EventSender";
    private int sent;

    public EventSender() {
    }

    public void send(MessageProtocal message, ResultListener listener) {
        if (message == null || message.getUrl() == null) {
            return;
        }
        sent++;
        String body = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(message.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            Map<String, String> headers = message.getParam();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            body = read(ok ? connection.getInputStream() : connection.getErrorStream());
            if (ok) {
                listener.onSuccess(body);
            } else {
                Log.w(TAG, message.getUrlKey() + ": " + status + " " + body);
                listener.onFailure(body);
            }
        } catch (IOException e) {
            Log.w(TAG, message.getUrlKey() + ": " + e);
            listener.onFailure(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        listener.onFinish(body);
    }

    /** Marks the end of a pass ("post") in the log, with the number of requests it sent. */
    public void send(String event) {
        Log.i(TAG, event + ": " + sent + " request(s)");
        sent = 0;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
