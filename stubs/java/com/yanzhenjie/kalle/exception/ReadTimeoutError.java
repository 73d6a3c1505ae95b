// Stand-in for the Kalle HTTP client's exception of the same name (library not served by any
// registry); written from the app's callers. Reports a reply that did not arrive within the read timeout.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ReadTimeoutError extends IOException {

    public ReadTimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
