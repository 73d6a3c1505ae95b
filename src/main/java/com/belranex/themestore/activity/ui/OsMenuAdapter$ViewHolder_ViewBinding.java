/*
 * Looks up the three views of a category-menu row by id, stores them in the holder's fields, and
 * clears them on unbind. Every lookup is required, so a layout missing any of the ids fails at
 * bind time instead of leaving a null field.
 */
package com.belranex.themestore.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.R;

public class OsMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OsMenuAdapter.ViewHolder target;

  @UiThread
  public OsMenuAdapter$ViewHolder_ViewBinding(OsMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mllItem = Utils.findRequiredView(source, R.id.menu_item_cl, "field 'mllItem'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.menu_item_iv, "field 'mImageView'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.menu_item_tv, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OsMenuAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllItem = null;
    target.mImageView = null;
    target.mTvName = null;
  }
}
