/*
 * Binds the activity's views by resource id into its fields, and clears them again. The
 * one-argument constructor searches the window's decor view. Each view is looked up as required,
 * so a missing id fails at bind time. unbind sets every field to null and throws if it is called a
 * second time.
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

public class ThemePackageDetailActivity_ViewBinding implements Unbinder {
  private ThemePackageDetailActivity target;

  @UiThread
  public ThemePackageDetailActivity_ViewBinding(ThemePackageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemePackageDetailActivity_ViewBinding(ThemePackageDetailActivity target, View source) {
    this.target = target;

    target.mTvThemePackageName = Utils.findRequiredViewAsType(source, R.id.theme_package_name, "field 'mTvThemePackageName'", TextView.class);
    target.mIvBtnMore = Utils.findRequiredViewAsType(source, R.id.main_more, "field 'mIvBtnMore'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.themepackage_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.themepackage_recyclerview, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.realprice, "field 'mTvRealPrice'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mTvPrice'", TextView.class);
    // The buy button is bound as a plain View, so no type cast is checked.
    target.mBtnView = Utils.findRequiredView(source, R.id.buy_btn, "field 'mBtnView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemePackageDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvThemePackageName = null;
    target.mIvBtnMore = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvRealPrice = null;
    target.mTvPrice = null;
    target.mBtnView = null;
  }
}
