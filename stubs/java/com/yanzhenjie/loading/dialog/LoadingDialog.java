// Stand-in for com.yanzhenjie.loading.dialog.LoadingDialog (com.yanzhenjie:loading 1.0.2, not
// served on Maven Central): a dialog without a title that shows a spinner while a request runs.
package com.yanzhenjie.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
