/*
 * Assigns BaseAPPActivity's three view fields from the activity's decor view, or from a given root
 * view, using ButterKnife required lookups that throw when an id is missing or the view has the
 * wrong type. unbind nulls those fields and the held activity, so a second call finds target null
 * and throws.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;

public class BaseAPPActivity_ViewBinding implements Unbinder {

    private BaseAPPActivity target;

    @UiThread
    public BaseAPPActivity_ViewBinding(BaseAPPActivity mainActivity) {
        // The one-argument form searches the whole window.
        this(mainActivity, mainActivity.getWindow().getDecorView());
    }

    @UiThread
    public BaseAPPActivity_ViewBinding(BaseAPPActivity activity, View view) {
        this.target = activity;
        activity.rl_list = Utils.findRequiredViewAsType(view, R.id.rl_list, "field 'rl_list'", EasyRecyclerView.class);
        activity.loading = Utils.findRequiredView(view, R.id.loading, "field 'loading'");
        activity.tv_exit_base_app = Utils.findRequiredViewAsType(view, R.id.tv_exit_base_app, "field 'tv_exit_base_app'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseAPPActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.rl_list = null;
        activity.loading = null;
        activity.tv_exit_base_app = null;
    }
}
