// Stand-in for the xUtils library (not served by any registry): written for this project from its call sites.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parameters of one request. Body parameters are sent form-encoded (UTF-8) for POST and PUT, and
 * in the query string for other methods; query-string parameters always go in the URL.
 */
public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<String[]> queryParams = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] {name, value});
    }

    /** Body parameters as {name, value} pairs, in the order added. */
    public List<String[]> getBodyParams() {
        return Collections.unmodifiableList(bodyParams);
    }

    /** Query-string parameters as {name, value} pairs, in the order added. */
    public List<String[]> getQueryStringParams() {
        return Collections.unmodifiableList(queryParams);
    }
}
