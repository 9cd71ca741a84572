/*
 * Gives PKActivity's annotated fields the views from its layout. The constructor looks each one up
 * by ID and stores it on the target. unbind releases those fields again. The binding keeps its
 * target only until unbind, so a second call fails.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PKActivity_ViewBinding implements Unbinder {
  private PKActivity target;

  @UiThread
  public PKActivity_ViewBinding(PKActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PKActivity_ViewBinding(PKActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has a different type, and the quoted
    // field name appears in that error.
    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.tv_recommend_name = Utils.findRequiredViewAsType(source, R.id.tv_recommend_name, "field 'tv_recommend_name'", TextView.class);
    // tv_null is a plain View field, so it is looked up without a type check.
    target.tv_null = Utils.findRequiredView(source, R.id.tv_null, "field 'tv_null'");
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.tv_add_car_model = Utils.findRequiredViewAsType(source, R.id.tv_add_car_model, "field 'tv_add_car_model'", TextView.class);
    target.add_view = Utils.findRequiredViewAsType(source, R.id.add_view, "field 'add_view'", SwipeMenuRecyclerView.class);
    target.gv_recommend_car = Utils.findRequiredViewAsType(source, R.id.gv_recommend_car, "field 'gv_recommend_car'", NoScrollGridView.class);
    target.tv_start_contrast = Utils.findRequiredViewAsType(source, R.id.tv_start_contrast, "field 'tv_start_contrast'", TextView.class);
    target.tv_button = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tv_button'", TextView.class);
    target.tv_ridht = Utils.findRequiredViewAsType(source, R.id.tv_ridht, "field 'tv_ridht'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
    target.fl_edit = Utils.findRequiredViewAsType(source, R.id.fl_edit, "field 'fl_edit'", FrameLayout.class);
    target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PKActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.tv_recommend_name = null;
    target.tv_null = null;
    target.iv_back = null;
    target.tv_add_car_model = null;
    target.add_view = null;
    target.gv_recommend_car = null;
    target.tv_start_contrast = null;
    target.tv_button = null;
    target.tv_ridht = null;
    target.tv_all = null;
    target.tv_delete = null;
    target.ll_recommend = null;
    target.fl_edit = null;
    target.rl_edit = null;
  }
}
