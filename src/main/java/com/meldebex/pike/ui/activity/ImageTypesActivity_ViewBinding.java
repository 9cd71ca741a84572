/*
 * Butter Knife binder for ImageTypesActivity. It looks up each @BindView field by id in the
 * activity's view tree, checks its type, assigns it, and clears all of them on unbind.
 * ButterKnife.bind(this) in initViews runs it, so the layout must already be set.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ImageTypesActivity_ViewBinding implements Unbinder {
  private ImageTypesActivity target;

  @UiThread
  public ImageTypesActivity_ViewBinding(ImageTypesActivity target) {
    // Uses the window's decor view as the root, so any view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageTypesActivity_ViewBinding(ImageTypesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the error
    // names the field given in the string.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs_cn_type, "field 'tabs'", MagicIndicator.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.rl_tabbar = Utils.findRequiredViewAsType(source, R.id.rl_tabbar, "field 'rl_tabbar'", RelativeLayout.class);
    target.view_transparent = Utils.findRequiredView(source, R.id.view_transparent, "field 'view_transparent'");
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTypesActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tv_color = null;
    target.tv_data = null;
    target.tabs = null;
    target.txt_title = null;
    target.imgbtn_left = null;
    target.rl_tabbar = null;
    target.view_transparent = null;
    target.empty = null;
    target.loading = null;
  }
}
