/*
 * Connects the views in CarSpecificsActivity's layout to that activity's fields, and later
 * releases them. One constructor looks up each listed id under a root view, casts it to the
 * field's type and assigns it directly onto the activity. The other constructor supplies the
 * window's decor view as that root. A single unbind call drops the activity reference and sets
 * each of those fields back to null, so the activity no longer holds the views. The order must be:
 * construct, then unbind exactly once, because a second unbind throws.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.DrawableCenterTextView;
import com.meldebex.pike.ui.view.NestListView;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.ui.view.RecViewScrollview;
import com.dueeeke.videoplayer.widget.MarqueeTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * As an Unbinder, its only operation after construction is unbind. Because the constructor assigns
 * the activity's fields directly from another class in the same package, those fields cannot be
 * private.
 */
public class CarSpecificsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs. unbind treats null here as the sign that the
   * bindings were already cleared.
   */
  private CarSpecificsActivity boundActivity;

  /**
   * Uses the activity's decor view as the search root, so the activity's content layout must
   * already be installed. Otherwise the required lookups below find nothing and throw. The
   * UiThread mark is there because construction walks the view hierarchy.
   */
  @UiThread
  public CarSpecificsActivity_ViewBinding(CarSpecificsActivity boundActivity) {
    // Delegates to the two-argument constructor, so both entry points bind the same fields with
    // the same checks.
    this(boundActivity, boundActivity.getWindow().getDecorView());
  }

  /**
   * Accepts any root view to search under, so a caller can bind against a hierarchy other than the
   * window's. Every id looked up below must exist somewhere in that root's subtree.
   */
  @UiThread
  public CarSpecificsActivity_ViewBinding(CarSpecificsActivity boundActivity, View view) {
    // The activity reference is stored before any lookup. If a later lookup throws, the
    // constructor never returns, so unbind cannot be called, and the fields assigned before the
    // failure stay set on the activity.
    this.boundActivity = boundActivity;

    // Each findRequiredViewAsType call finds the id under view and casts the result to the given
    // class. It throws IllegalStateException if the id is absent or the view is of another type,
    // and the quoted string names the field in that message. The lookups run top to bottom, so the
    // first missing or mistyped id stops the binding there.
    boundActivity.ll_type = Utils.findRequiredViewAsType(view, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    boundActivity.ll_type1 = Utils.findRequiredViewAsType(view, R.id.ll_type1, "field 'll_type1'", LinearLayout.class);
    // The custom scroll container is checked by class like any platform widget, so a layout that
    // swaps it for a plain ScrollView fails the cast.
    boundActivity.sl = Utils.findRequiredViewAsType(view, R.id.sl, "field 'sl'", RecViewScrollview.class);
    boundActivity.ll = Utils.findRequiredViewAsType(view, R.id.ll, "field 'll'", RelativeLayout.class);
    boundActivity.ib_back = Utils.findRequiredViewAsType(view, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    boundActivity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    boundActivity.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", FrameLayout.class);
    boundActivity.iv_titleimg = Utils.findRequiredViewAsType(view, R.id.iv_titleimg, "field 'iv_titleimg'", ImageView.class);
    boundActivity.tv_car_name = Utils.findRequiredViewAsType(view, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    boundActivity.tv_top_news = Utils.findRequiredViewAsType(view, R.id.tv_top_news, "field 'tv_top_news'", TextView.class);
    // tv_parameter is bound as an ImageView, so the layout's view with that id must be an
    // ImageView or a subclass of it.
    boundActivity.tv_parameter = Utils.findRequiredViewAsType(view, R.id.tv_parameter, "field 'tv_parameter'", ImageView.class);
    // Custom view classes from the app's ui.view package, here and below, are checked the same
    // way. A layout that uses a plain TextView for this id fails the cast.
    boundActivity.pic_num = Utils.findRequiredViewAsType(view, R.id.pic_num, "field 'pic_num'", DrawableCenterTextView.class);
    boundActivity.tv_video = Utils.findRequiredViewAsType(view, R.id.tv_video, "field 'tv_video'", DrawableCenterTextView.class);
    boundActivity.tv_msrp = Utils.findRequiredViewAsType(view, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
    boundActivity.tv_unit = Utils.findRequiredViewAsType(view, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    boundActivity.tv_model = Utils.findRequiredViewAsType(view, R.id.tv_model, "field 'tv_model'", TextView.class);
    // Library widgets, such as this tag flow layout and later the year indicator, countdown timer
    // and marquee text, are cast exactly like platform ones. The layout must declare these classes
    // for these ids.
    boundActivity.flow_layout = Utils.findRequiredViewAsType(view, R.id.flow_layout, "field 'flow_layout'", TagFlowLayout.class);
    boundActivity.tv_article = Utils.findRequiredViewAsType(view, R.id.tv_article, "field 'tv_article'", TextView.class);
    boundActivity.tv_article1 = Utils.findRequiredViewAsType(view, R.id.tv_article1, "field 'tv_article1'", TextView.class);
    boundActivity.tv_price = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tv_price'", TextView.class);
    boundActivity.tv_price1 = Utils.findRequiredViewAsType(view, R.id.tv_price1, "field 'tv_price1'", TextView.class);
    boundActivity.tv_comments = Utils.findRequiredViewAsType(view, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    boundActivity.tv_comments1 = Utils.findRequiredViewAsType(view, R.id.tv_comments1, "field 'tv_comments1'", TextView.class);
    boundActivity.tv_peer_car = Utils.findRequiredViewAsType(view, R.id.tv_peer_car, "field 'tv_peer_car'", TextView.class);
    boundActivity.tv_peer_car1 = Utils.findRequiredViewAsType(view, R.id.tv_peer_car1, "field 'tv_peer_car1'", TextView.class);
    boundActivity.tv_dealers = Utils.findRequiredViewAsType(view, R.id.tv_dealers, "field 'tv_dealers'", TextView.class);
    boundActivity.tv_dealers1 = Utils.findRequiredViewAsType(view, R.id.tv_dealers1, "field 'tv_dealers1'", TextView.class);
    boundActivity.ll_electrocar = Utils.findRequiredViewAsType(view, R.id.ll_electrocar, "field 'll_electrocar'", LinearLayout.class);
    boundActivity.tv_horsepower = Utils.findRequiredViewAsType(view, R.id.tv_horsepower, "field 'tv_horsepower'", TextView.class);
    boundActivity.tv_horsepower1 = Utils.findRequiredViewAsType(view, R.id.tv_horsepower1, "field 'tv_horsepower1'", TextView.class);
    boundActivity.tv_endurance = Utils.findRequiredViewAsType(view, R.id.tv_endurance, "field 'tv_endurance'", TextView.class);
    boundActivity.tv_endurance1 = Utils.findRequiredViewAsType(view, R.id.tv_endurance1, "field 'tv_endurance1'", TextView.class);
    boundActivity.tv_fast_charge = Utils.findRequiredViewAsType(view, R.id.tv_fast_charge, "field 'tv_fast_charge'", TextView.class);
    boundActivity.tv_fast_charge1 = Utils.findRequiredViewAsType(view, R.id.tv_fast_charge1, "field 'tv_fast_charge1'", TextView.class);
    boundActivity.tv_trickle_charge = Utils.findRequiredViewAsType(view, R.id.tv_trickle_charge, "field 'tv_trickle_charge'", TextView.class);
    boundActivity.tv_trickle_charge1 = Utils.findRequiredViewAsType(view, R.id.tv_trickle_charge1, "field 'tv_trickle_charge1'", TextView.class);
    // A MagicIndicator found under this id is stored as is; how its tabs are filled is up to the
    // activity after binding.
    boundActivity.tabs_year = Utils.findRequiredViewAsType(view, R.id.tabs_year, "field 'tabs_year'", MagicIndicator.class);
    boundActivity.lv_specifics = Utils.findRequiredViewAsType(view, R.id.lv_specifics, "field 'lv_specifics'", NestListView.class);
    boundActivity.iv_cars_collect = Utils.findRequiredViewAsType(view, R.id.iv_cars_collect, "field 'iv_cars_collect'", ImageView.class);
    boundActivity.tv_query = Utils.findRequiredViewAsType(view, R.id.tv_query, "field 'tv_query'", TextView.class);
    boundActivity.iv_cars_share = Utils.findRequiredViewAsType(view, R.id.iv_cars_share, "field 'iv_cars_share'", ImageView.class);
    boundActivity.iv_vr = Utils.findRequiredViewAsType(view, R.id.iv_vr, "field 'iv_vr'", ImageView.class);
    boundActivity.ll_coupon = Utils.findRequiredViewAsType(view, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    // A RecyclerView needs its layout manager and adapter set by the activity; binding only
    // supplies the reference.
    boundActivity.rv_coupon = Utils.findRequiredViewAsType(view, R.id.rv_coupon, "field 'rv_coupon'", RecyclerView.class);
    boundActivity.timer = Utils.findRequiredViewAsType(view, R.id.timer, "field 'timer'", SnapUpCountDownTimerView.class);
    boundActivity.iv_ad = Utils.findRequiredViewAsType(view, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    boundActivity.ll_ad = Utils.findRequiredViewAsType(view, R.id.ll_ad, "field 'll_ad'", LinearLayout.class);
    boundActivity.iv_oneself_ad = Utils.findRequiredViewAsType(view, R.id.iv_oneself_ad, "field 'iv_oneself_ad'", ImageView.class);
    boundActivity.ll_oneself_ad = Utils.findRequiredViewAsType(view, R.id.ll_oneself_ad, "field 'll_oneself_ad'", LinearLayout.class);
    boundActivity.ll_top_news = Utils.findRequiredViewAsType(view, R.id.ll_top_news, "field 'll_top_news'", LinearLayout.class);
    boundActivity.tag = Utils.findRequiredViewAsType(view, R.id.tag, "field 'tag'", LinearLayout.class);
    boundActivity.ll_collect = Utils.findRequiredViewAsType(view, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    boundActivity.tv_tag_title = Utils.findRequiredViewAsType(view, R.id.tv_tag_title, "field 'tv_tag_title'", TextView.class);
    boundActivity.gv_recommend_car = Utils.findRequiredViewAsType(view, R.id.gv_recommend_car, "field 'gv_recommend_car'", NoScrollGridView.class);
    boundActivity.lv_about_information = Utils.findRequiredViewAsType(view, R.id.lv_about_information, "field 'lv_about_information'", NestListView.class);
    boundActivity.tv_bottom_pk = Utils.findRequiredViewAsType(view, R.id.tv_bottom_pk, "field 'tv_bottom_pk'", TextView.class);
    boundActivity.car_badge = Utils.findRequiredViewAsType(view, R.id.car_badge, "field 'car_badge'", TextView.class);
    boundActivity.rl_pk = Utils.findRequiredViewAsType(view, R.id.rl_pk, "field 'rl_pk'", RelativeLayout.class);
    boundActivity.rl_live = Utils.findRequiredViewAsType(view, R.id.rl_live, "field 'rl_live'", RelativeLayout.class);
    boundActivity.tv_live_state = Utils.findRequiredViewAsType(view, R.id.tv_live_state, "field 'tv_live_state'", TextView.class);
    boundActivity.tv_live_doc = Utils.findRequiredViewAsType(view, R.id.tv_live_doc, "field 'tv_live_doc'", MarqueeTextView.class);
    // findRequiredView skips the cast and returns a plain View, so only the id's presence is
    // checked here, and the field must have a type that accepts a View. The same holds for
    // ll_ad_top, ll_ad_top1 and ll_last_price_query.
    boundActivity.ll_ail_query = Utils.findRequiredView(view, R.id.ll_ail_query, "field 'll_ail_query'");
    boundActivity.ll_ad_top = Utils.findRequiredView(view, R.id.ll_ad_top, "field 'll_ad_top'");
    // Each top ad slot is bound as an unchecked container plus an ImageView with a checked cast,
    // so only the image ids are tied to a widget class.
    boundActivity.iv_ad_top = Utils.findRequiredViewAsType(view, R.id.iv_ad_top, "field 'iv_ad_top'", ImageView.class);
    boundActivity.ll_ad_top1 = Utils.findRequiredView(view, R.id.ll_ad_top1, "field 'll_ad_top1'");
    boundActivity.iv_ad_top1 = Utils.findRequiredViewAsType(view, R.id.iv_ad_top1, "field 'iv_ad_top1'", ImageView.class);
    boundActivity.tv = Utils.findRequiredViewAsType(view, R.id.tv, "field 'tv'", TextView.class);
    boundActivity.ll_apply = Utils.findRequiredViewAsType(view, R.id.ll_apply, "field 'll_apply'", LinearLayout.class);
    boundActivity.ll_promotion = Utils.findRequiredViewAsType(view, R.id.ll_promotion, "field 'll_promotion'", LinearLayout.class);
    boundActivity.ll_promotion_title = Utils.findRequiredViewAsType(view, R.id.ll_promotion_title, "field 'll_promotion_title'", LinearLayout.class);
    boundActivity.tv_promotion_tag = Utils.findRequiredViewAsType(view, R.id.tv_promotion_tag, "field 'tv_promotion_tag'", TextView.class);
    boundActivity.tv_promotion_content = Utils.findRequiredViewAsType(view, R.id.tv_promotion_content, "field 'tv_promotion_content'", TextView.class);
    boundActivity.tv_hint = Utils.findRequiredViewAsType(view, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    boundActivity.lv_promotion = Utils.findRequiredViewAsType(view, R.id.lv_promotion, "field 'lv_promotion'", NestListView.class);
    boundActivity.ll_entrance = Utils.findRequiredViewAsType(view, R.id.ll_entrance, "field 'll_entrance'", LinearLayout.class);
    boundActivity.ll_last_price_query = Utils.findRequiredView(view, R.id.ll_last_price_query, "field 'll_last_price_query'");
    boundActivity.tv_last_price = Utils.findRequiredViewAsType(view, R.id.tv_last_price, "field 'tv_last_price'", TextView.class);
    // This is the last lookup, so reaching the end means every id was found with a matching type
    // and all fields on the activity are set.
    boundActivity.tv_add_shopping = Utils.findRequiredViewAsType(view, R.id.tv_add_shopping, "field 'tv_add_shopping'", TextView.class);
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this version, so these fields
   * still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first, while the copy is still used below to
    // null the activity's fields.
    CarSpecificsActivity boundActivity = this.boundActivity;
    // Guards against a second call. After the first unbind the field is null, so calling again
    // throws instead of silently repeating the work.
    if (boundActivity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity fields, so even if something below failed, a retry would hit the
    // guard rather than run twice.
    this.boundActivity = null;

    // Nulls exactly the fields the constructor assigned, in the same order, so the activity keeps
    // no reference to these views afterwards. Any code that reads them after this point gets null.
    boundActivity.ll_type = null;
    boundActivity.ll_type1 = null;
    boundActivity.sl = null;
    boundActivity.ll = null;
    boundActivity.ib_back = null;
    boundActivity.tv_title = null;
    boundActivity.loading = null;
    boundActivity.iv_titleimg = null;
    boundActivity.tv_car_name = null;
    boundActivity.tv_top_news = null;
    boundActivity.tv_parameter = null;
    boundActivity.pic_num = null;
    boundActivity.tv_video = null;
    boundActivity.tv_msrp = null;
    boundActivity.tv_unit = null;
    boundActivity.tv_model = null;
    boundActivity.flow_layout = null;
    boundActivity.tv_article = null;
    boundActivity.tv_article1 = null;
    boundActivity.tv_price = null;
    boundActivity.tv_price1 = null;
    boundActivity.tv_comments = null;
    boundActivity.tv_comments1 = null;
    boundActivity.tv_peer_car = null;
    boundActivity.tv_peer_car1 = null;
    boundActivity.tv_dealers = null;
    boundActivity.tv_dealers1 = null;
    boundActivity.ll_electrocar = null;
    boundActivity.tv_horsepower = null;
    boundActivity.tv_horsepower1 = null;
    boundActivity.tv_endurance = null;
    boundActivity.tv_endurance1 = null;
    boundActivity.tv_fast_charge = null;
    boundActivity.tv_fast_charge1 = null;
    boundActivity.tv_trickle_charge = null;
    boundActivity.tv_trickle_charge1 = null;
    // Library views such as the indicator, list and timer are released like the rest. Any
    // listeners or timers the activity started on them are not stopped here.
    boundActivity.tabs_year = null;
    boundActivity.lv_specifics = null;
    boundActivity.iv_cars_collect = null;
    boundActivity.tv_query = null;
    boundActivity.iv_cars_share = null;
    boundActivity.iv_vr = null;
    boundActivity.ll_coupon = null;
    boundActivity.rv_coupon = null;
    boundActivity.timer = null;
    boundActivity.iv_ad = null;
    boundActivity.ll_ad = null;
    boundActivity.iv_oneself_ad = null;
    boundActivity.ll_oneself_ad = null;
    boundActivity.ll_top_news = null;
    boundActivity.tag = null;
    boundActivity.ll_collect = null;
    boundActivity.tv_tag_title = null;
    boundActivity.gv_recommend_car = null;
    boundActivity.lv_about_information = null;
    boundActivity.tv_bottom_pk = null;
    boundActivity.car_badge = null;
    boundActivity.rl_pk = null;
    boundActivity.rl_live = null;
    boundActivity.tv_live_state = null;
    boundActivity.tv_live_doc = null;
    // These fields were bound without a type check but are cleared the same way as every other
    // field.
    boundActivity.ll_ail_query = null;
    boundActivity.ll_ad_top = null;
    boundActivity.iv_ad_top = null;
    boundActivity.ll_ad_top1 = null;
    boundActivity.iv_ad_top1 = null;
    boundActivity.tv = null;
    boundActivity.ll_apply = null;
    boundActivity.ll_promotion = null;
    boundActivity.ll_promotion_title = null;
    boundActivity.tv_promotion_tag = null;
    boundActivity.tv_promotion_content = null;
    boundActivity.tv_hint = null;
    boundActivity.lv_promotion = null;
    boundActivity.ll_entrance = null;
    boundActivity.ll_last_price_query = null;
    boundActivity.tv_last_price = null;
    // After this final assignment the binding holds nothing and cannot be reused. A new instance
    // has to be constructed to bind the activity again.
    boundActivity.tv_add_shopping = null;
  }
}
