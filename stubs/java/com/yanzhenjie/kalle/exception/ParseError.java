// Stand-in for the Kalle HTTP client's exception of the same name (library not served by any
// registry); written from the app's callers. Reports a reply the registered converter could not turn into a SimpleResponse.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ParseError extends IOException {

    public ParseError(String message, Throwable cause) {
        super(message, cause);
    }
}
