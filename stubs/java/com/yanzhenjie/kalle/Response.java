// Stand-in for the Kalle HTTP client's Response (library not served by any registry); written
// from the app's callers. The raw reply the registered Converter turns into a SimpleResponse.
package com.yanzhenjie.kalle;

import java.util.List;
import java.util.Map;

public class Response {

    private final int mCode;
    private final Map<String, List<String>> mHeaders;
    private final ResponseBody mBody;

    public Response(int code, Map<String, List<String>> headers, ResponseBody body) {
        this.mCode = code;
        this.mHeaders = headers;
        this.mBody = body;
    }

    public int code() {
        return mCode;
    }

    public Map<String, List<String>> headers() {
        return mHeaders;
    }

    public ResponseBody body() {
        return mBody;
    }
}
