/*
 * Binds the list, the empty view and two text views of a FragmentCarsDealers by id from the given
 * root, failing if any is missing or, for the typed ones, of the wrong class. unbind nulls those
 * fields and the stored target.
 */
package com.meldebex.pike.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;

public class FragmentCarsDealers_ViewBinding implements Unbinder {
  private FragmentCarsDealers target;

  @UiThread
  public FragmentCarsDealers_ViewBinding(FragmentCarsDealers target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // empty is bound as a plain View, so any view type at no_data is accepted.
    target.empty = Utils.findRequiredView(source, R.id.no_data, "field 'empty'");
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCarsDealers target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.empty = null;
    target.tv_data = null;
    target.tv_hint = null;
  }
}
