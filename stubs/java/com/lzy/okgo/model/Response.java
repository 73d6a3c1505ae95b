// Stand-in for the OkGo HTTP client's model.Response (library not served by any registry);
// written from the app's callers (huodong/Proxy, huodong/BaseCallBack, activity/base/*). The
// outcome of a request: the converted body on success, the exception on failure.
package com.lzy.okgo.model;

public final class Response<T> {

    private final int mCode;
    private final T mBody;
    private final Throwable mException;

    public Response(int code, T body, Throwable exception) {
        this.mCode = code;
        this.mBody = body;
        this.mException = exception;
    }

    /**
     * What Callback.convertResponse made of the reply; null on failure.
     */
    public T body() {
        return mBody;
    }

    /**
     * The HTTP status code; -1 when no reply arrived.
     */
    public int code() {
        return mCode;
    }

    /**
     * Why the request failed; null on success.
     */
    public Throwable getException() {
        return mException;
    }
}
