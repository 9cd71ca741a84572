// Stand-in for OkGo's StringCallback: an answer read as text.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Told of a request's answer as a String, on the main thread.
 */
public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    /** The request failed: no connection, or a status outside 2xx. */
    public void onError(Response<String> response) {
    }
}
