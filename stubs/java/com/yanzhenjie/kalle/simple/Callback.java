// Stand-in for the Kalle HTTP client's simple.Callback (library not served by any registry);
// written from the app's callers. Every method is called on the main thread: onStart, then
// onResponse or onException, then onEnd; after a cancel, onCancel and then onEnd.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.Type;

public abstract class Callback<S, F> {

    /**
     * The type the converter parses a successful reply into.
     */
    public abstract Type getSucceed();

    /**
     * The type of the failed value.
     */
    public abstract Type getFailed();

    public abstract void onStart();

    public abstract void onResponse(SimpleResponse<S, F> response);

    public abstract void onException(Exception e);

    public abstract void onCancel();

    public abstract void onEnd();
}
