package com.belranex.themestore.mvp;

import android.app.Activity;
import android.content.Context;

import butterknife.ButterKnife;

/**
 * View side of a screen. The constructor binds the subclass's @BindView fields against the
 * activity's content, so they are set before the subclass constructor body runs.
 */
public abstract class BaseView<P extends BasePresenter> {

    /**
     * Kept as the Activity, so getContext gives an activity context rather than the application.
     */
    private final Activity mActivity;
    private final P mPresenter;

    public BaseView(Activity activity, P presenter) {
        this.mActivity = activity;
        this.mPresenter = presenter;
        // Needs the activity's content already set: call after setContentView, or the @BindView
        // lookups find no views.
        ButterKnife.bind(this, activity);
    }

    public Context getContext() {
        return mActivity;
    }

    public P getPresenter() {
        return mPresenter;
    }
}
