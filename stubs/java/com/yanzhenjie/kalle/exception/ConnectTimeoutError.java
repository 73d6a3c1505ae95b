// Stand-in for the Kalle HTTP client's exception of the same name (library not served by any
// registry); written from the app's callers. Reports a connection that was not made within the connect timeout.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ConnectTimeoutError extends IOException {

    public ConnectTimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
