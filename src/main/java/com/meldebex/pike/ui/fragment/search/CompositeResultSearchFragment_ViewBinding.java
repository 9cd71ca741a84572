/*
 * Fills four view fields of CompositeResultSearchFragment (the result list, the loading and
 * not-found frames, and a divider) from the root view, and nulls them in unbind. Every lookup is
 * required, so a missing id throws during construction.
 */
package com.meldebex.pike.ui.fragment.search;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;

public class CompositeResultSearchFragment_ViewBinding implements Unbinder {
  private CompositeResultSearchFragment target;

  @UiThread
  public CompositeResultSearchFragment_ViewBinding(CompositeResultSearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", FrameLayout.class);
    target.fl_notfound = Utils.findRequiredViewAsType(source, R.id.fl_notfound, "field 'fl_notfound'", FrameLayout.class);
    // v_divider is bound untyped, as a plain View.
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CompositeResultSearchFragment target = this.target;
    // A second unbind finds target null and throws, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading_view = null;
    target.fl_notfound = null;
    target.v_divider = null;
  }
}
