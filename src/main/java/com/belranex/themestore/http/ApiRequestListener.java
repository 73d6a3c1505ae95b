package com.belranex.themestore.http;

/**
 * Result sink for KalleFactory.KallePost. requestCode is the action index that picked the URL.
 */
public interface ApiRequestListener {
    void onSuccess(int requestCode, Object result);
    void onError(int requestCode, String errMsg);
}
