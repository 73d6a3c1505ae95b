// Stand-in for the Kalle HTTP client's exception of the same name (library not served by any
// registry); written from the app's callers. Reports a connection that failed or broke off for any other network reason.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class NetworkError extends IOException {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
