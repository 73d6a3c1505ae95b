// Stand-in for the Kalle HTTP client's exception of the same name (library not served by any
// registry); written from the app's callers. Reports a request URL that cannot be parsed or is not http(s).
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class URLError extends IOException {

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
