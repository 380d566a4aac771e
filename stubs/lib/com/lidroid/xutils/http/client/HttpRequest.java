// Stand-in for the xUtils library (not served by any registry): written for this project from its call sites.
package com.lidroid.xutils.http.client;

/** Holds the HTTP method names HttpUtils.send accepts. */
public final class HttpRequest {

    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD;

        /** True for methods whose parameters go in a request body. */
        public boolean hasBody() {
            return this == POST || this == PUT;
        }
    }

    private HttpRequest() {
    }
}
