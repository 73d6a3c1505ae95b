// Stand-in for the Kalle HTTP client's Canceller (library not served by any registry); written
// from the app's callers. Returned by perform(); cancel() stops the request.
package com.yanzhenjie.kalle;

public interface Canceller {

    /**
     * Stops the request. The callback then gets onCancel and onEnd, and no result.
     */
    void cancel();
}
