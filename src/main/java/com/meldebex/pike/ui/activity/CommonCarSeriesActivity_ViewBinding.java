/*
 * Binds CommonCarSeriesActivity's four views, including the EasyRecyclerView, into its fields and
 * nulls them on unbind.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;

public class CommonCarSeriesActivity_ViewBinding implements Unbinder {
  private CommonCarSeriesActivity target;

  @UiThread
  public CommonCarSeriesActivity_ViewBinding(CommonCarSeriesActivity target) {
    // Delegates with the window's decor view as the search root, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonCarSeriesActivity_ViewBinding(CommonCarSeriesActivity target, View source) {
    this.target = target;

    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // The layout id is loading but the field is pb_loading. The quoted name in any error message
    // refers to the field, not the id.
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'pb_loading'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCarSeriesActivity target = this.target;
    // Only the first unbind succeeds, and later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtn_left = null;
    target.txt_title = null;
    target.pb_loading = null;
    target.recyclerView = null;
  }
}
