/*
 * Binds the views of a BrandSpecificsFragment's layout into its fields when the binding is built,
 * and clears them on unbind; each binding serves one target and can be unbound only once.
 */
package com.meldebex.pike.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.NestedScrollWebView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BrandSpecificsFragment_ViewBinding implements Unbinder {
  private BrandSpecificsFragment target;

  @UiThread
  public BrandSpecificsFragment_ViewBinding(BrandSpecificsFragment target, View source) {
    // The target is kept so unbind can reach its fields; setting it to null later marks the
    // binding as cleared.
    this.target = target;

    // Each lookup throws if the id is missing from source or, for the typed lookups, the view has
    // another class; the quoted field name only goes into that error message. no_data, ll_brand
    // and ll_ad are kept as plain Views.
    target.iv_brand_icon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'iv_brand_icon'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.no_data = Utils.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_brand = Utils.findRequiredView(source, R.id.ll_brand, "field 'll_brand'");
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.ll_ad = Utils.findRequiredView(source, R.id.ll_ad, "field 'll_ad'");
    target.wv_ad = Utils.findRequiredViewAsType(source, R.id.wv_ad, "field 'wv_ad'", NestedScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandSpecificsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_brand_icon = null;
    target.magicIndicator = null;
    target.pager = null;
    target.no_data = null;
    target.tv_name = null;
    target.ll_brand = null;
    target.tv_data = null;
    target.ll_ad = null;
    target.wv_ad = null;
  }
}
