// Stand-in for the Kalle HTTP client's JsonBody (library not served by any registry); written
// from the app's callers. A request body of JSON text, sent as UTF-8 with Content-Type
// application/json.
package com.yanzhenjie.kalle;

import java.nio.charset.StandardCharsets;

public class JsonBody {

    private final String mJson;

    public JsonBody(String json) {
        this.mJson = json;
    }

    public String contentType() {
        return "application/json";
    }

    public byte[] toByteArray() {
        return mJson.getBytes(StandardCharsets.UTF_8);
    }
}
