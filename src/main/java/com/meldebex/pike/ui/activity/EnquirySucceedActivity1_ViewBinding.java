/*
 * Binds the second enquiry-result screen's title, back button, loading view, series grid and
 * series section to the activity's fields, and nulls them on unbind. Lookups start from the decor
 * view when no source is given. Unbind clears the stored target first, so a repeated call throws
 * instead of running twice.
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
import com.meldebex.pike.ui.view.NoScrollGridView;

public class EnquirySucceedActivity1_ViewBinding implements Unbinder {
    private EnquirySucceedActivity1 target;

    @UiThread
    public EnquirySucceedActivity1_ViewBinding(EnquirySucceedActivity1 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnquirySucceedActivity1_ViewBinding(EnquirySucceedActivity1 target, View source) {
        this.target = target;

        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        // The grid must be a NoScrollGridView in the layout, or the typed lookup fails.
        target.gv_series = Utils.findRequiredViewAsType(source, R.id.gv_series, "field 'gv_series'", NoScrollGridView.class);
        // ll_series is found as a plain View; the activity only changes its visibility.
        target.ll_series = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EnquirySucceedActivity1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_title = null;
        target.imgbtn_left = null;
        target.loading = null;
        target.gv_series = null;
        target.ll_series = null;
    }
}
