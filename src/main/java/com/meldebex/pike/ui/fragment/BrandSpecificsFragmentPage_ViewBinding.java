/*
 * Binds BrandSpecificsFragmentPage's recyclerView field to the required EasyRecyclerView with that
 * id, throwing if it is missing or of another type; unbind nulls the field and the target and
 * throws IllegalStateException if called a second time.
 */
package com.meldebex.pike.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;

public class BrandSpecificsFragmentPage_ViewBinding implements Unbinder {
  private BrandSpecificsFragmentPage target;

  @UiThread
  public BrandSpecificsFragmentPage_ViewBinding(BrandSpecificsFragmentPage target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandSpecificsFragmentPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
