/*
 * Binds the views of the condition-results layout into a ConditionResultActivity and releases them
 * again. The header buttons, loading frame, result list, condition chips, clear button, filter
 * view, empty view and the two ad images are each looked up by id. A lookup throws if its id is
 * missing or the view has the wrong type. The views come from the activity's decor view, or from
 * an explicit root in the two-argument constructor. unbind nulls every field it filled, so the
 * activity stops pointing at views that are gone.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.FilterView;

public class ConditionResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  private ConditionResultActivity target;

  @UiThread
  public ConditionResultActivity_ViewBinding(ConditionResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionResultActivity_ViewBinding(ConditionResultActivity target, View source) {
    this.target = target;

    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.imgbtn_left_d = Utils.findRequiredViewAsType(source, R.id.imgbtn_left_d, "field 'imgbtn_left_d'", ImageButton.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    // cn_recyclerView is cast to the app's own EasyRecyclerView, so the layout must declare that
    // class for this id.
    target.cn_recyclerView = Utils.findRequiredViewAsType(source, R.id.cn_recyclerView, "field 'cn_recyclerView'", EasyRecyclerView.class);
    target.rv_condition = Utils.findRequiredViewAsType(source, R.id.rv_condition, "field 'rv_condition'", RecyclerView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", FilterView.class);
    // This lookup checks only that the view exists, with no cast, so any View subclass under
    // tv_empty is accepted.
    target.empty = Utils.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.iv_ad_top = Utils.findRequiredViewAsType(source, R.id.iv_ad_top, "field 'iv_ad_top'", ImageView.class);
    target.iv_ad_bottom = Utils.findRequiredViewAsType(source, R.id.iv_ad_bottom, "field 'iv_ad_bottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionResultActivity target = this.target;
    // Throws when unbind runs twice, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.iv_back = null;
    target.imgbtn_left_d = null;
    target.loading = null;
    target.cn_recyclerView = null;
    target.rv_condition = null;
    target.tv_clear = null;
    target.filterView = null;
    target.empty = null;
    target.iv_ad_top = null;
    target.iv_ad_bottom = null;
  }
}
