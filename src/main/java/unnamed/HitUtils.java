/*
 * Helpers that turn hit params and a HitUrl into the strings that get sent.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class HitUtils {

    static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new AssertionError("URL encoding failed for: " + text);
        }
    }

    static String buildHitString(HitUrl url, long now) {
        StringBuilder sb = new StringBuilder();
        sb.append(url.getBaseUrl());

        long queueTime = url.getQueueTime();
        // Queue time is appended only when it is set and not in the future; e.g. now 1500 and
        // queueTime 1000 give "...&qt=500&z=<cacheBuster>", while queueTime 0 gives only the z
        // part.
        if (queueTime > 0) {
            long adjustedQueueTime = now - queueTime;
            if (adjustedQueueTime >= 0) {
                sb.append("&").append("qt").append("=").append(adjustedQueueTime);
            }
        }

        sb.append("&").append("z").append("=").append(url.getCacheBuster());
        return sb.toString();
    }

    // filter all the params whose name starts with "&".
    static Map<String, String> filterHitParams(Map<String, String> params) {
        Map<String, String> filteredParams = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only "&"-prefixed keys with non-null values survive, minus the prefix: "&cid"
            // becomes "cid", while "cid" and a bare "&" are dropped.
            if (entry.getKey().startsWith("&") && entry.getValue() != null) {
                String filteredKey = entry.getKey().substring(1);
                if (!TextUtils.isEmpty(filteredKey)) {
                    filteredParams.put(filteredKey, entry.getValue());
                }
            }
        }

        return filteredParams;
    }
}
