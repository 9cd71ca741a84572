/*
 * Connects SelectCarBrand1's lv, loading and bar fields to views in the inflated layout, and
 * clears them again on unbind.
 */
package com.meldebex.pike.ui.fragment.selectCar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.QuickIndexBar;

public class SelectCarBrand1_ViewBinding implements Unbinder {
  private SelectCarBrand1 target;

  @UiThread
  public SelectCarBrand1_ViewBinding(SelectCarBrand1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, naming the field in the
    // message.
    target.lv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv'", EasyRecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.bar = Utils.findRequiredViewAsType(source, R.id.qib, "field 'bar'", QuickIndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarBrand1 target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.loading = null;
    target.bar = null;
  }
}
