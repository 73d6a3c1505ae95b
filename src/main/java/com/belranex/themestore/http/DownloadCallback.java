/*
 * Base for download callbacks that turns Kalle download exceptions into a localized message. The
 * final onException(Exception) picks a string resource by exception class, logs the exception, and
 * passes the text to the abstract onException(String) that subclasses implement. Subclasses cannot
 * override the mapping itself.
 */
package com.belranex.themestore.http;

import android.content.Context;

import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.belranex.themestore.R;
import com.belranex.themestore.util.Logger;

public abstract class DownloadCallback extends com.yanzhenjie.kalle.download.SimpleCallback {

    private Context mContext;

    public DownloadCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public final void onException(Exception e) {
        int resId;
        // There is no ParseError branch here, so that error and any other unmatched type get the
        // unknown-error string.
        if (e instanceof NetworkError) {
            resId = R.string.http_exception_network;
        } else if (e instanceof URLError) {
            resId = R.string.http_exception_url;
        } else if (e instanceof HostError) {
            resId = R.string.http_exception_host;
        } else if (e instanceof ConnectTimeoutError) {
            resId = R.string.http_exception_connect_timeout;
        } else if (e instanceof WriteException) {
            resId = R.string.http_exception_write;
        } else if (e instanceof ReadTimeoutError) {
            resId = R.string.http_exception_read_timeout;
        } else {
            resId = R.string.http_exception_unknow_error;
        }
        String message = mContext.getString(resId);
        Logger.e(e);
        onException(message);
    }

    public abstract void onException(String message);

}
