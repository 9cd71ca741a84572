/*
 * Binds the enquiry-result screen's title, back button, loading view and dealer list to the
 * activity's fields, and nulls them again on unbind. Without an explicit source, lookups start
 * from the window's decor view. The stored target is cleared before the fields, so a second unbind
 * throws rather than repeating.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;

public class EnquirySucceedActivity_ViewBinding implements Unbinder {
    private EnquirySucceedActivity target;

    @UiThread
    public EnquirySucceedActivity_ViewBinding(EnquirySucceedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnquirySucceedActivity_ViewBinding(EnquirySucceedActivity target, View source) {
        this.target = target;

        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        // rl must be an EasyRecyclerView in the layout; the activity sets its layout manager and
        // adapter right after binding.
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnquirySucceedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_title = null;
        target.imgbtn_left = null;
        target.loading = null;
        target.rl = null;
    }
}
