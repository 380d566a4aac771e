// Stand-in for the xUtils library (not served by any registry): written for this project from its call sites.
package com.lidroid.xutils.http;

/** A successful (2xx) response passed to RequestCallBack.onSuccess. */
public final class ResponseInfo<T> {

    /** The response body. */
    public final T result;
    public final int statusCode;
    public final String reasonPhrase;

    public ResponseInfo(T result, int statusCode, String reasonPhrase) {
        this.result = result;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }
}
