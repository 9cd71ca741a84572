/*
 * Binds the six views of FynamicLoginFragment's layout into its fields by id and clears them again
 * in unbind. ButterKnife's findRequiredViewAsType throws when an id is missing from the source
 * view or the view has another type, naming the field in the message.
 */
package com.meldebex.pike.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.CountDownButton;

public class FynamicLoginFragment_ViewBinding implements Unbinder {
  private FynamicLoginFragment target;

  @UiThread
  public FynamicLoginFragment_ViewBinding(FynamicLoginFragment target, View source) {
    this.target = target;

    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.but_comment = Utils.findRequiredViewAsType(source, R.id.but_comment, "field 'but_comment'", Button.class);
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", CountDownButton.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FynamicLoginFragment target = this.target;
    // A second call throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_agreement = null;
    target.but_comment = null;
    target.get_code = null;
    target.et_phone = null;
    target.et_code = null;
    target.cb = null;
  }
}
