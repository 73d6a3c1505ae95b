package com.belranex.themestore.http;

/**
 * Result sink for KalleFactory.KallePost. RequestCode is the action index that picked the URL.
 */
public interface ApiRequestListener {
    void onSuccess(int RequestCode, Object result);
    void onError(int RequestCode, String result);
}
