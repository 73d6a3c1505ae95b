// Stand-in for the OkGo HTTP client's entry point (library not served by any registry); written
// from the app's callers: get(url) only.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public final class OkGo {

    private OkGo() {
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
