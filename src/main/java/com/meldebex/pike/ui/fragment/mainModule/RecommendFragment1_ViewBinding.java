/*
 * Fills fifteen view fields of RecommendFragment1 from the page's root view when constructed, and
 * sets the same fields back to null in unbind. The constructor needs a fully inflated layout,
 * because every lookup is required and fails when its id is absent. unbind works once per binding:
 * the first call clears target, so any later call throws.
 */
package com.meldebex.pike.ui.fragment.mainModule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.HorizontalRecyclerView;
import com.meldebex.pike.ui.view.VpSwipeRefreshLayout;
import com.ms.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RecommendFragment1_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null once unbind has run, which is how a
   * cleared binding is recognised.
   */
  private RecommendFragment1 target;

  @UiThread
  public RecommendFragment1_ViewBinding(RecommendFragment1 target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class; if the view is
    // absent or of another type, it throws, and the quoted field name appears in the message.
    target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    target.iv_nav_add = Utils.findRequiredViewAsType(source, R.id.iv_nav_add, "field 'iv_nav_add'", ImageButton.class);
    // ll_video is bound as a plain View with no cast, so a view of any type with that id is
    // accepted.
    target.ll_video = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.rv_tool = Utils.findRequiredViewAsType(source, R.id.rv_tool, "field 'rv_tool'", HorizontalRecyclerView.class);
    target.sbar_indicator = Utils.findRequiredViewAsType(source, R.id.sbar_indicator, "field 'sbar_indicator'", SeekBar.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", RelativeLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.iv_rich_scan = Utils.findRequiredViewAsType(source, R.id.iv_rich_scan, "field 'iv_rich_scan'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // The field names ad and ad1 differ from their ids iv_ad and iv_ad1, so a rename in the layout
    // must be matched here by id, not by field name.
    target.ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ad'", ImageView.class);
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.iv_ad1, "field 'ad1'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the fields can still be
    // reached after the binding is marked as cleared.
    RecommendFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset here, so the fragment keeps no references to
    // the views once unbound.
    target.iv_menu = null;
    target.iv_nav_add = null;
    target.ll_video = null;
    target.mBanner = null;
    target.mSwipeRefreshLayout = null;
    target.pager = null;
    target.rv_tool = null;
    target.sbar_indicator = null;
    target.search = null;
    target.tabs = null;
    target.iv_rich_scan = null;
    target.tv_search = null;
    target.ad = null;
    target.ad1 = null;
    target.appBarLayout = null;
  }
}
