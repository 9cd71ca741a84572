/*
 * Binds the phone-verification activity's views to its fields and clears them again, in the
 * ButterKnife pattern. The constructor looks up each required view under a source view and assigns
 * it into the activity's package-visible fields. Unbind nulls those same fields so the activity
 * stops holding views. It works once per binding: the stored target is cleared first, so a second
 * call finds it null and throws.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;

public class EnquiryPhoneVerificationActivity_ViewBinding implements Unbinder {
    private EnquiryPhoneVerificationActivity target;

    @UiThread
    public EnquiryPhoneVerificationActivity_ViewBinding(EnquiryPhoneVerificationActivity target) {
        // With no source given, lookups start from the window's decor view, so the activity's
        // content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnquiryPhoneVerificationActivity_ViewBinding(EnquiryPhoneVerificationActivity target, View source) {
        this.target = target;

        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
        // loading is looked up as a plain View with no cast, so any view type in the layout is
        // accepted for it.
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
        target.tv_regain = Utils.findRequiredViewAsType(source, R.id.tv_regain, "field 'tv_regain'", Button.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
        target.tv_not_receive = Utils.findRequiredViewAsType(source, R.id.tv_not_receive, "field 'tv_not_receive'", Button.class);
        // et_code must be an EditText in the layout, or the typed lookup fails.
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnquiryPhoneVerificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_title = null;
        target.imgbtn_left = null;
        target.loading = null;
        target.tv_phone_num = null;
        target.tv_regain = null;
        target.tv_next = null;
        target.tv_not_receive = null;
        target.et_code = null;
    }
}
