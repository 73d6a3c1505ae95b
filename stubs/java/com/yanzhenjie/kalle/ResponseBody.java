// Stand-in for the Kalle HTTP client's reply body (library not served by any registry); written
// from the app's callers. Holds the reply text, read in full on the request thread.
package com.yanzhenjie.kalle;

public class ResponseBody {

    private final String mText;

    public ResponseBody(String text) {
        this.mText = text;
    }

    public String string() {
        return mText;
    }
}
