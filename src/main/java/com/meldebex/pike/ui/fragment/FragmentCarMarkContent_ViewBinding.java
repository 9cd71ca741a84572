/*
 * Wires four views of a FragmentCarMarkContent to its fields and releases them. The constructor
 * looks each view up by id in the given root and requires it to exist; the tabs and the list must
 * also be of the expected class. unbind then clears those same fields.
 */
package com.meldebex.pike.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentCarMarkContent_ViewBinding implements Unbinder {
  private FragmentCarMarkContent target;

  @UiThread
  public FragmentCarMarkContent_ViewBinding(FragmentCarMarkContent target, View source) {
    this.target = target;

    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    // The field name no_datao differs from the id no_data. The quoted name is the one that appears
    // in the error message if the view is missing.
    target.no_datao = Utils.findRequiredView(source, R.id.no_data, "field 'no_datao'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'magicIndicator'", MagicIndicator.class);
    target.lv_item_news = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lv_item_news'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCarMarkContent target = this.target;
    // A second unbind call fails here, because the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_view = null;
    target.no_datao = null;
    target.magicIndicator = null;
    target.lv_item_news = null;
  }
}
