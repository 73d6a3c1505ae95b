/*
 * Kalle request callback base that works like DialogCallback but shows no loading dialog, so
 * onStart, onCancel and onEnd do nothing. The success type comes from the subclass's generic
 * argument, and the failure type is String. onException maps the exception class to a localized
 * message, logs the exception, and delivers the message to onResponse as a failed SimpleResponse.
 */
package com.belranex.themestore.http;

import android.content.Context;

import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.belranex.themestore.R;
import com.belranex.themestore.util.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleCallback<S> extends Callback<S, String> {

    private Context mContext;

    public SimpleCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public Type getSucceed() {
        // Requires a subclass with a concrete type argument, e.g. SimpleCallback<List<Theme>>
        // yields List<Theme>; a raw subclass makes this cast throw ClassCastException.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return type.getActualTypeArguments()[0];
    }

    @Override
    public Type getFailed() {
        return String.class;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onException(Exception e) {
        int resId;
        // The first matching class wins; ParseError has no branch here and, like any other
        // unmatched type, gets the unknown-error string.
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
        // Errors reuse onResponse, so subclasses handle them in the same place as results; this
        // response has no success value.
        onResponse(SimpleResponse.<S, String>newBuilder()
                .failed(message)
                .build());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd() {
    }

}
