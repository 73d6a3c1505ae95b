/*
 * Shows the offer dialog in the R.style.dialog theme; the image is set afterwards with setImageBg,
 * and the caller learns of the buy tap through setListener.
 */
package com.belranex.themestore.huodong;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belranex.themestore.App;
import com.belranex.themestore.R;

/**
 * Gift-pack offer: the promotion's paybg image and a buy button. Buy closes the dialog and
 * reports 1 to the listener.
 */
public class LiBaoDialog extends Dialog {

    private ImageView mImageBg;
    private OnBtnListener mListener;

    public LiBaoDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_li_bao);
        mImageBg = findViewById(R.id.libao_image_bg);
        findViewById(R.id.libao_btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the dialog is already closed when the listener
                // runs; the option value passed is always 1.
                dismiss();
                if (mListener != null) {
                    mListener.onClick(LiBaoDialog.this, 1);
                }
            }
        });
    }

    public void setImageBg(String url) {
        // Uses the application's shared image loader; mImageBg exists once the constructor has
        // run, so call this after construction.
        App.getApplication().getImageLoaderUtil().displayImage(mImageBg, url);
    }

    public void setListener(OnBtnListener listener) {
        this.mListener = listener;
    }

    public interface OnBtnListener {
        void onClick(Dialog dialog, int options);
    }
}
