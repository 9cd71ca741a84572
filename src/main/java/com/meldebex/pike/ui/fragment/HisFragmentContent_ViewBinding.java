/*
 * Binds the four views of HisFragmentContent's layout into its fields by id and clears them in
 * unbind; no_data is looked up as a plain View, the other three with a type check that throws on
 * mismatch.
 */
package com.meldebex.pike.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;

public class HisFragmentContent_ViewBinding implements Unbinder {
  private HisFragmentContent target;

  @UiThread
  public HisFragmentContent_ViewBinding(HisFragmentContent target, View source) {
    this.target = target;

    target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", FrameLayout.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisFragmentContent target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_item_news = null;
    target.loading_view = null;
    target.no_data = null;
    target.tv_data = null;
  }
}
