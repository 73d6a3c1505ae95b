/*
 * Binds V2CategoryMenuActivity's recycler view and empty view by id and clears both fields on
 * unbind; the activity's other views are looked up with findViewById.
 */
package com.belranex.themestore.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belranex.themestore.R;

public class V2CategoryMenuActivity_ViewBinding implements Unbinder {
  private V2CategoryMenuActivity target;

  @UiThread
  public V2CategoryMenuActivity_ViewBinding(V2CategoryMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public V2CategoryMenuActivity_ViewBinding(V2CategoryMenuActivity target, View source) {
    this.target = target;

    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.v2_category_theme_recyclerview, "field 'swipeMenuRecyclerView'", RecyclerView.class);
    // The empty view is bound as a plain View, so no type check is made, but a missing id still
    // throws.
    target.emptyView = Utils.findRequiredView(source, R.id.recyclerview_empty_layout, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    V2CategoryMenuActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuRecyclerView = null;
    target.emptyView = null;
  }
}
