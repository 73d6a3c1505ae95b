/*
 * The constructor looks up five views by id under the given root and assigns them to
 * OsPluginView's fields, failing on any that is missing or of the wrong type; unbind nulls those
 * fields and drops the stored target.
 */
package com.belranex.themestore.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.R;
import com.belranex.themestore.view.DownloadProgressButton;

/**
 * Binds OsPluginView's fields; ButterKnife.bind finds this class by name.
 */
public class OsPluginView_ViewBinding implements Unbinder {
  private OsPluginView target;

  @UiThread
  public OsPluginView_ViewBinding(OsPluginView target, View source) {
    this.target = target;

    // The field text only names the field in the error raised when the view is missing or of
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mBackImage'", ImageView.class);
    target.mProgressButton = Utils.findRequiredViewAsType(source, R.id.progress_button, "field 'mProgressButton'", DownloadProgressButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OsPluginView target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitle = null;
    target.mBackImage = null;
    target.mProgressButton = null;
  }
}
