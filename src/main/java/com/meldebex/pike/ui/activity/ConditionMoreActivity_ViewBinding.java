/*
 * Copies the views of the condition-list layout into the matching fields of a
 * ConditionMoreActivity, and later clears those fields. The one-argument constructor searches the
 * activity window's decor view. The two-argument constructor searches any root view it is given.
 * Because every lookup is required, the content view has to be set before the binding is built, or
 * the lookup of the first missing id throws.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;

public class ConditionMoreActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which marks the binding as cleared.
   */
  private ConditionMoreActivity target;

  @UiThread
  public ConditionMoreActivity_ViewBinding(ConditionMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionMoreActivity_ViewBinding(ConditionMoreActivity target, View source) {
    this.target = target;

    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.imgbtn_left_d = Utils.findRequiredViewAsType(source, R.id.imgbtn_left_d, "field 'imgbtn_left_d'", ImageButton.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.rv_condition = Utils.findRequiredViewAsType(source, R.id.rv_condition, "field 'rv_condition'", RecyclerView.class);
    // The field name and the layout id differ here: the field lv is filled from lv_more.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_more, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionMoreActivity target = this.target;
    // A second call to unbind fails loudly here instead of doing nothing, because the first call
    // already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing our own reference first means a failure in the field resets below cannot leave a
    // binding that looks live.
    this.target = null;

    target.tv_title_content = null;
    target.iv_back = null;
    target.imgbtn_left_d = null;
    target.tv_search = null;
    target.tv_clear = null;
    target.rv_condition = null;
    target.lv = null;
  }
}
