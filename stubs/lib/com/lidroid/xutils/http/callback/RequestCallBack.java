// Stand-in for the xUtils library (not served by any registry): written for this project from its call sites.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Receives the outcome of HttpUtils.send on the main thread. Only String results are produced
 * (the response body decoded with the response charset, UTF-8 by default).
 */
public abstract class RequestCallBack<T> {

    /** Called for a 2xx response. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /**
     * Called when no response arrived (code 0, msg is the error message) or the status was not 2xx
     * (code is the status, msg is the response body, or the reason phrase if the body is empty).
     */
    public abstract void onFailure(HttpException error, String msg);
}
