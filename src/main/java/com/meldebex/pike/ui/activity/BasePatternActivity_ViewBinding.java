/*
 * Assigns BasePatternActivity's back button and toggle from the decor view or a given root, using
 * ButterKnife required lookups that throw if a view is missing or has the wrong type. unbind nulls
 * both fields and the target, and calling it a second time throws IllegalStateException.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;

public class BasePatternActivity_ViewBinding implements Unbinder {
  private BasePatternActivity target;

  @UiThread
  public BasePatternActivity_ViewBinding(BasePatternActivity basePatternActivity) {
    this(basePatternActivity, basePatternActivity.getWindow().getDecorView());
  }

  @UiThread
  public BasePatternActivity_ViewBinding(BasePatternActivity basePatternActivity, View view) {
    this.target = basePatternActivity;
    basePatternActivity.ib_back = Utils.findRequiredViewAsType(view, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    basePatternActivity.iv_selected = Utils.findRequiredViewAsType(view, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePatternActivity basePatternActivity = this.target;
    // A null target marks bindings that were already cleared.
    if (basePatternActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      basePatternActivity.ib_back = null;
      basePatternActivity.iv_selected = null;
    }
  }
}
