/*
 * Binds the views of AddressActivity by id into its fields. The one-argument constructor looks
 * them up in the activity's window and hands on to the two-argument one, which fills the eight
 * fields. unbind sets the same eight fields back to null and can run only once per binding.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.IndexBar.widget.IndexBar;

/**
 * Binds the views of AddressActivity into its fields and clears them again on unbind.
 */
public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    @UiThread
    public AddressActivity_ViewBinding(AddressActivity target) {
        // Looking up from the decor view searches the whole window, so the activity's content view
        // must already be set or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing from source or the view has the wrong type.
     */
    @UiThread
    public AddressActivity_ViewBinding(AddressActivity target, View source) {
        this.target = target;

        target.dl_city = Utils.findRequiredViewAsType(source, R.id.dl_city, "field 'dl_city'", DrawerLayout.class);
        target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
        target.rl_prv = Utils.findRequiredViewAsType(source, R.id.rl_prv, "field 'rl_prv'", EasyRecyclerView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
        target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
        // loading is bound as a plain View with no type check, so any kind of view with that id
        // fits.
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        // The field name differs from its id: id tvSideBarHint fills the field mTvSideBarHint.
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressActivity target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to every view bound above.
        target.dl_city = null;
        target.imgbtn_left = null;
        target.rl_prv = null;
        target.txt_title = null;
        target.indexBar = null;
        target.lv_city = null;
        target.loading = null;
        target.mTvSideBarHint = null;
    }
}
