// Stand-in for the OkGo HTTP client's callback.Callback (library not served by any registry);
// written from the app's callers. convertResponse runs on the request thread with the reply
// text; onSuccess and onError run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    T convertResponse(String body) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
