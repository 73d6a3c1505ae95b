/*
 * Binds the three annotated views of ThemePackageListActivity by id from a root view, and clears
 * them again on unbind.
 */
package com.belranex.themestore.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.R;

public class ThemePackageListActivity_ViewBinding implements Unbinder {
  private ThemePackageListActivity target;

  @UiThread
  public ThemePackageListActivity_ViewBinding(ThemePackageListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemePackageListActivity_ViewBinding(ThemePackageListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another type.
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTvTitleName'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemePackageListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleName = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
