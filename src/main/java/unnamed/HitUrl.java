/*
 * Holds one hit's base URL, cache buster and queue time, together with the protocol to send it
 * with, which starts as https.
 */
package unnamed;

import android.text.TextUtils;

class HitUrl {

    private String baseUrl;
    private final long cacheBuster;
    private final long queueTime;

    private String protocol = "https:";

    HitUrl(String url, long cacheBuster, long queueTime) {
        this.baseUrl = url;
        this.cacheBuster = cacheBuster;
        this.queueTime = queueTime;
    }

    long getCacheBuster() {
        return cacheBuster;
    }

    String getBaseUrl() {
        return baseUrl;
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    long getQueueTime() {
        return queueTime;
    }

    String getProtocol() {
        return protocol;
    }

    void setProtocol(String protocol) {
        if (protocol == null || TextUtils.isEmpty(protocol.trim())) {
            return;
        }

        if (protocol.toLowerCase().startsWith("http:")) {
            this.protocol = "http:";
        }
    }
}
