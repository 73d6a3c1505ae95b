/*
 * Fills a plugin-download row holder's image, name, price, type and container fields from a view
 * by id, and nulls them on unbind. Every lookup is optional, so the header view the adapter wraps
 * in this same holder type binds without error and keeps null fields for any ids it lacks.
 */
package com.belranex.themestore.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.R;

public class OsPluginAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OsPluginAdapter.ViewHolder target;

  @UiThread
  public OsPluginAdapter$ViewHolder_ViewBinding(OsPluginAdapter.ViewHolder target, View source) {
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
    OsPluginAdapter.ViewHolder target = this.target;
    // Each binding may be unbound once; a repeat call throws because the target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mllItem = null;
    target.mTvType = null;
  }
}
