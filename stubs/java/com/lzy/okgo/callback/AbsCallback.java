// Stand-in for the OkGo HTTP client's callback.AbsCallback (library not served by any
// registry); written from the app's callers. A Callback whose onError does nothing.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
    }
}
