/*
 * Connects the five view fields of an OsPluginBuyInfoAdapter.ViewHolder to child views of a row,
 * and later releases them. The constructor looks each view up by id as an optional lookup of the
 * stated type, so a missing id leaves that field null instead of failing. unbind nulls every field
 * and may run only once per binding, since a second call finds target already cleared and throws.
 */
package com.belranex.themestore.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.R;

public class OsPluginBuyInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OsPluginBuyInfoAdapter.ViewHolder target;

  @UiThread
  public OsPluginBuyInfoAdapter$ViewHolder_ViewBinding(OsPluginBuyInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findOptionalViewAsType(source, R.id.plugin_image, "field 'mImageView'", RoundedImageView.class);
    target.mTvName = Utils.findOptionalViewAsType(source, R.id.plugin_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findOptionalViewAsType(source, R.id.plugin_price, "field 'mTvPrice'", TextView.class);
    target.mllItem = Utils.findOptionalViewAsType(source, R.id.llItem, "field 'mllItem'", LinearLayout.class);
    target.mTvType = Utils.findOptionalViewAsType(source, R.id.plugin_type, "field 'mTvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OsPluginBuyInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind throw rather than silently
    // run again.
    this.target = null;

    target.mImageView = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mllItem = null;
    target.mTvType = null;
  }
}
