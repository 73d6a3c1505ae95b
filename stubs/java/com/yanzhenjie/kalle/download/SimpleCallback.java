// Stand-in for the Kalle HTTP client's download.SimpleCallback (library not served by any
// registry); written from the app's callers. A download Callback with empty onStart, onCancel
// and onEnd; onException and onFinish are left to write.
package com.yanzhenjie.kalle.download;

public abstract class SimpleCallback implements Callback {

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd() {
    }
}
