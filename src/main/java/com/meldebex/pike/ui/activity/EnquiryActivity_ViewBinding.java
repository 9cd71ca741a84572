/*
 * Fills the view fields of an EnquiryActivity from a view tree and clears them again. The
 * one-argument constructor uses the activity's decor view as that tree, and unbind undoes every
 * assignment the two-argument constructor makes. The binding keeps a reference to the activity
 * until unbind runs, and unbind may run only once per binding.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;

/**
 * Binds the views of EnquiryActivity into its fields and clears them again on unbind.
 */
public class EnquiryActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fields; unbind sets it to null, and that null is how a
     * second unbind is caught.
     */
    private EnquiryActivity target;

    /**
     * Looks the views up under the window's decor view, so the content view must already be set.
     */
    @UiThread
    public EnquiryActivity_ViewBinding(EnquiryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing from source or the view has the wrong type.
     */
    @UiThread
    public EnquiryActivity_ViewBinding(EnquiryActivity target, View source) {
        this.target = target;

        target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        // Field and id names match everywhere except here: tv_city is read from the view with id
        // tv_city1, so renaming either one must keep this pairing.
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city1, "field 'tv_city'", TextView.class);
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        target.iv_switchover = Utils.findRequiredViewAsType(source, R.id.iv_switchover, "field 'iv_switchover'", ImageView.class);
        target.tv_model_name = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tv_model_name'", TextView.class);
        target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
        target.ll_dealers = Utils.findRequiredViewAsType(source, R.id.ll_dealers, "field 'll_dealers'", LinearLayout.class);
        // loading and rl_model are bound as plain View with no type check, so a view of any class
        // with these ids is accepted.
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.rl_dealers = Utils.findRequiredViewAsType(source, R.id.rl_dealers, "field 'rl_dealers'", RecyclerView.class);
        target.rl_model = Utils.findRequiredView(source, R.id.rl_model, "field 'rl_model'");
        target.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.iv_delete_phone = Utils.findRequiredViewAsType(source, R.id.iv_delete_phone, "field 'iv_delete_phone'", ImageView.class);
        target.iv_delete_name = Utils.findRequiredViewAsType(source, R.id.iv_delete_name, "field 'iv_delete_name'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnquiryActivity target = this.target;
        // The first call clears this.target before it nulls the fields, so a second call throws
        // here instead of clearing them again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so the activity must not touch these
        // views after unbind; a binding added above needs a matching line below.
        target.imgbtn_left = null;
        target.txt_title = null;
        target.tv_city = null;
        target.iv_pic = null;
        target.iv_switchover = null;
        target.tv_model_name = null;
        target.tv_brand_name = null;
        target.ll_dealers = null;
        target.loading = null;
        target.rl_dealers = null;
        target.rl_model = null;
        target.tv_query = null;
        target.et_phone = null;
        target.et_name = null;
        target.iv_delete_phone = null;
        target.iv_delete_name = null;
    }
}
