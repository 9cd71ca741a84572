/*
 * Links the brand-selection layout to a ConditionSignActivity's annotated fields: title, two
 * header buttons, search button, letter index bar and brand list. Each view is required and cast
 * to the field's type, so a missing id throws while the binding is built. unbind nulls those
 * fields and refuses a second call.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.QuickIndexBar;

public class ConditionSignActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the activity, kept until unbind and set to null there.
   */
  private ConditionSignActivity target;

  @UiThread
  public ConditionSignActivity_ViewBinding(ConditionSignActivity target) {
    // Searches the window's decor view, so the activity's content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionSignActivity_ViewBinding(ConditionSignActivity target, View source) {
    this.target = target;

    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.imgbtn_left_d = Utils.findRequiredViewAsType(source, R.id.imgbtn_left_d, "field 'imgbtn_left_d'", ImageButton.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // The index bar must be the app's QuickIndexBar, because the activity registers its letter
    // listener on it.
    target.qib = Utils.findRequiredViewAsType(source, R.id.qib, "field 'qib'", QuickIndexBar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionSignActivity target = this.target;
    // A null target means unbind has already run, so this call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.iv_back = null;
    target.imgbtn_left_d = null;
    target.tv_search = null;
    target.qib = null;
    target.lv = null;
  }
}
