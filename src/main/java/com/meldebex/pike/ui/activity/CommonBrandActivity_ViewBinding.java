/*
 * Looks up the five views of the brand-list screen by id and stores them in CommonBrandActivity's
 * package-private fields, so that code can use them after ButterKnife.bind. unbind nulls them
 * again.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.QuickIndexBar;

public class CommonBrandActivity_ViewBinding implements Unbinder {
  private CommonBrandActivity target;

  @UiThread
  public CommonBrandActivity_ViewBinding(CommonBrandActivity target) {
    // The decor view is the root of the whole window, so every id below must be present in the
    // layout set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonBrandActivity_ViewBinding(CommonBrandActivity target, View source) {
    this.target = target;

    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // findRequiredViewAsType throws if the id is missing or the view is not a FrameLayout, and its
    // message gives the quoted field name.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.qib = Utils.findRequiredViewAsType(source, R.id.qib, "field 'qib'", QuickIndexBar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonBrandActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtn_left = null;
    target.txt_title = null;
    target.loading = null;
    target.qib = null;
    target.lv = null;
  }
}
