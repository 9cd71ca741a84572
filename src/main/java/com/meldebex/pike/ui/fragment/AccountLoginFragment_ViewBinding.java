/*
 * Connects AccountLoginFragment's seven annotated fields to views found by id under a source view,
 * and clears them again. The constructor requires every id to be present and of the stated type,
 * and unbind nulls the target reference and each field so the views can be released.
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

public class AccountLoginFragment_ViewBinding implements Unbinder {
  private AccountLoginFragment target;

  /**
   * Each lookup throws if its view is missing or of another type, naming the field in the message.
   */
  @UiThread
  public AccountLoginFragment_ViewBinding(AccountLoginFragment target, View source) {
    this.target = target;

    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.login_getPassword = Utils.findRequiredViewAsType(source, R.id.login_getPassword, "field 'login_getPassword'", TextView.class);
    target.login_register_new = Utils.findRequiredViewAsType(source, R.id.login_register_new, "field 'login_register_new'", TextView.class);
    target.but_comment = Utils.findRequiredViewAsType(source, R.id.but_comment, "field 'but_comment'", Button.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLoginFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_agreement = null;
    target.login_getPassword = null;
    target.login_register_new = null;
    target.but_comment = null;
    target.et_phone = null;
    target.et_password = null;
    target.cb = null;
  }
}
