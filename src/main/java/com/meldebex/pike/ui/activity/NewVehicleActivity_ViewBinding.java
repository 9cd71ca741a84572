/*
 * Binds NewVehicleActivity's annotated view fields: the constructor looks up each id under a root
 * view and stores the result in the activity's matching field, and unbind clears those fields
 * again.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewVehicleActivity_ViewBinding implements Unbinder {
  private NewVehicleActivity target;

  @UiThread
  public NewVehicleActivity_ViewBinding(NewVehicleActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewVehicleActivity_ViewBinding(NewVehicleActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    target.tabs_type = Utils.findRequiredViewAsType(source, R.id.tabs_type, "field 'tabs_type'", MagicIndicator.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Stored as a plain View, so no type check is done.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.iv_ad_top = Utils.findRequiredViewAsType(source, R.id.iv_ad_top, "field 'iv_ad_top'", ImageView.class);
    target.iv_ad_bottom = Utils.findRequiredViewAsType(source, R.id.iv_ad_bottom, "field 'iv_ad_bottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVehicleActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.iv_back = null;
    target.tabs_type = null;
    target.recyclerView = null;
    target.loading = null;
    target.iv_ad_top = null;
    target.iv_ad_bottom = null;
  }
}
