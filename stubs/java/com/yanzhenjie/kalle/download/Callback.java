// Stand-in for the Kalle HTTP client's download.Callback (library not served by any registry);
// written from the app's callers. Every method is called on the main thread: onStart, then
// onFinish(path) or onException, then onEnd; after a cancel, onCancel and then onEnd.
package com.yanzhenjie.kalle.download;

public interface Callback {

    void onStart();

    void onException(Exception e);

    /**
     * @param path absolute path of the saved file.
     */
    void onFinish(String path);

    void onCancel();

    void onEnd();
}
