// Stand-in for the Kalle HTTP client's exception of the same name (library not served by any
// registry); written from the app's callers. Reports a host name that does not resolve.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class HostError extends IOException {

    public HostError(String message, Throwable cause) {
        super(message, cause);
    }
}
