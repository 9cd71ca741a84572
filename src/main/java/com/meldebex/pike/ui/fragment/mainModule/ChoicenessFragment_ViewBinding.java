/*
 * Binds ChoicenessFragment's list, loading view and header container from the given root view by
 * ID, and nulls those fields again on unbind. Binding throws if any of the views is missing or if
 * the list has the wrong type. The target reference is dropped on the first unbind, so a second
 * call throws IllegalStateException.
 */
package com.meldebex.pike.ui.fragment.mainModule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;

public class ChoicenessFragment_ViewBinding implements Unbinder {
  private ChoicenessFragment target;

  @UiThread
  public ChoicenessFragment_ViewBinding(ChoicenessFragment target, View source) {
    this.target = target;

    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", EasyRecyclerView.class);
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.ll = Utils.findRequiredView(source, R.id.ll, "field 'll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoicenessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_data = null;
    target.loading_view = null;
    target.ll = null;
  }
}
