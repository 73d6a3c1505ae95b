/*
 * Kalle callback base that shows a loading dialog for the life of a request and reports failures
 * as localized strings. The dialog is created in the constructor, shown in onStart unless it is
 * already visible, and dismissed in onEnd. getSucceed reads the success type from the subclass's
 * generic argument, and the failure type is String. onException maps the Kalle exception class to
 * a string resource, logs it, and hands a failed SimpleResponse to onResponse, so subclasses
 * handle both results and errors there.
 */
package com.belranex.themestore.http;

import android.app.Dialog;
import android.content.Context;

import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ParseError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.yanzhenjie.loading.dialog.LoadingDialog;
import com.belranex.themestore.R;
import com.belranex.themestore.util.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class DialogCallback<S> extends Callback<S, String> {

    private Context mContext;
    private Dialog mDialog;

    public DialogCallback(Context context) {
        this.mContext = context;
        this.mDialog = new LoadingDialog(mContext);
    }

    @Override
    public Type getSucceed() {
        // Works only when the runtime class directly extends DialogCallback with a concrete type
        // argument, e.g. new DialogCallback<User>(ctx){...} yields User; a raw subclass makes this
        // cast throw ClassCastException.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return type.getActualTypeArguments()[0];
    }

    @Override
    public Type getFailed() {
        return String.class;
    }

    @Override
    public void onStart() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onException(Exception e) {
        int resId;
        // The checks run in this order and the first match wins; ParseError gets its own message
        // here, and any unmatched type falls back to the unknown-error string.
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
        } else if (e instanceof ParseError) {
            resId = R.string.http_exception_parse_error;
        } else {
            resId = R.string.http_exception_unknow_error;
        }
        String message = mContext.getString(resId);
        Logger.e(e);
        // The built response carries only the failure message and no success value, so onResponse
        // sees it as a failure.
        onResponse(SimpleResponse.<S, String>newBuilder()
                .failed(message)
                .build());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
