/*
 * Binds the register screen's views to fields of a MeRegisterActivity and clears them again. A
 * constructor looks up each view by resource id under a root view and casts it to the field's
 * type. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * nulls the same fields and works only once per binding object.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.CountDownButton;

public class MeRegisterActivity_ViewBinding implements Unbinder {
    private MeRegisterActivity target;

    @UiThread
    public MeRegisterActivity_ViewBinding(MeRegisterActivity target) {
        // Uses the activity window's decor view as the lookup root, so the activity's content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeRegisterActivity_ViewBinding(MeRegisterActivity target, View source) {
        this.target = target;

        target.register_phone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'register_phone'", EditText.class);
        // The field name and the id differ here: the view with id register_code fills the field
        // me_register_code.
        target.me_register_code = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'me_register_code'", EditText.class);
        target.register_password = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'register_password'", EditText.class);
        target.register_getcode = Utils.findRequiredViewAsType(source, R.id.register_getcode, "field 'register_getcode'", CountDownButton.class);
        target.me_ib_register = Utils.findRequiredViewAsType(source, R.id.me_ib_register, "field 'me_ib_register'", Button.class);
        target.register_user_agreement = Utils.findRequiredViewAsType(source, R.id.register_user_agreement, "field 'register_user_agreement'", TextView.class);
        target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.et_graph_validate = Utils.findRequiredViewAsType(source, R.id.et_graph_validate, "field 'et_graph_validate'", EditText.class);
        target.iv_graph_validate = Utils.findRequiredViewAsType(source, R.id.iv_graph_validate, "field 'iv_graph_validate'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeRegisterActivity target = this.target;
        // The first call nulls target, so a second unbind on the same binding throws instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.register_phone = null;
        target.me_register_code = null;
        target.register_password = null;
        target.register_getcode = null;
        target.me_ib_register = null;
        target.register_user_agreement = null;
        target.imgbtn_left = null;
        target.txt_title = null;
        target.et_graph_validate = null;
        target.iv_graph_validate = null;
    }
}
