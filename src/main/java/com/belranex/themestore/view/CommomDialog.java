/*
 * A Dialog whose layout, a white rounded column of title, message and button, is built in code
 * when the dialog is created. The setters work before or after that point: each stores its value
 * and, once the views exist, also writes it to them, while createContentView copies the stored
 * values into the new views. A tap on the button goes to the listener given to the constructor,
 * with confirm false.
 */
package com.belranex.themestore.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog with a title, the message and one button; tapping the button calls the
 * OnCloseListener, which decides whether to dismiss. Its views are built in code.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    /**
     * These views are null until onCreate builds them; the setters check for that before writing
     * to them.
     */
    private TextView mTitleTxt;
    private TextView mContentTxt;
    private TextView mNegativeTxt;

    private String mContent;
    private String mTitle;
    private String mNegativeName;
    private OnCloseListener mListener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContent = content;
        this.mListener = listener;
    }

    /**
     * Returns this so that calls can be chained; showTitle hides the title while it is null or
     * empty.
     */
    public CommomDialog setTitle(String title) {
        this.mTitle = title;
        showTitle();
        return this;
    }

    public CommomDialog setContent(String content) {
        this.mContent = content;
        if (mContentTxt != null) {
            mContentTxt.setText(content);
        }
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.mNegativeName = name;
        if (mNegativeTxt != null) {
            mNegativeTxt.setText(name);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        // A touch outside the dialog does not cancel it.
        setCanceledOnTouchOutside(false);
    }

    private View createContentView() {
        Context context = getContext();
        int padding = dp2px(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is 8 dp rather than 16 dp because the button below adds its own 6 dp
        // of padding under its text.
        root.setPadding(padding, padding, padding, dp2px(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(12));
        root.setBackground(bg);

        mTitleTxt = new TextView(context);
        mTitleTxt.setGravity(Gravity.CENTER);
        mTitleTxt.setTextColor(Color.BLACK);
        mTitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleTxt.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(mTitleTxt, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mContentTxt = new TextView(context);
        mContentTxt.setGravity(Gravity.CENTER);
        mContentTxt.setTextColor(Color.rgb(51, 51, 51));
        mContentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentTxt.setText(mContent);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp2px(8);
        root.addView(mContentTxt, contentParams);

        mNegativeTxt = new TextView(context);
        mNegativeTxt.setGravity(Gravity.CENTER);
        mNegativeTxt.setTextColor(Color.rgb(32, 148, 250));
        mNegativeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mNegativeTxt.setPadding(0, dp2px(10), 0, dp2px(6));
        // Until setNegativeButton is called the name is null, and the button shows no text.
        mNegativeTxt.setText(mNegativeName);
        mNegativeTxt.setOnClickListener(this);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp2px(8);
        root.addView(mNegativeTxt, buttonParams);

        // Runs once the views exist, so a title set before onCreate still shows.
        showTitle();
        return root;
    }

    private void showTitle() {
        if (mTitleTxt == null) {
            return;
        }
        mTitleTxt.setText(mTitle);
        mTitleTxt.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
    }

    /**
     * Converts dp to whole pixels, rounded to the nearest. For example, at density 2.625, 10 dp is
     * 26.25; adding 0.5 gives 26.75, which the cast cuts down to 26.
     */
    private int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // The only button is the negative one, so the choice is never a confirm.
        mListener.onClick(this, false);
    }

    /**
     * Receives the dialog so that the listener can dismiss it; confirm tells a confirm choice
     * apart from a cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
