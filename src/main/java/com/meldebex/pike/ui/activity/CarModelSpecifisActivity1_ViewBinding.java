/*
 * Looks up each view of CarModelSpecifisActivity1's screen by resource id and stores it in the
 * matching field of that activity. unbind then sets all of those fields back to null. The
 * constructor must run after the activity's layout is in place, because every lookup searches the
 * given root view and is required to succeed. The binding keeps the activity in target from
 * construction until unbind, and unbind can clear it only once.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarModelSpecifisActivity1_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private CarModelSpecifisActivity1 target;

  @UiThread
  public CarModelSpecifisActivity1_ViewBinding(CarModelSpecifisActivity1 target) {
    // Uses the window's decor view as the search root. It contains the layout set with
    // setContentView, so this form works only once that layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarModelSpecifisActivity1_ViewBinding(CarModelSpecifisActivity1 target, View source) {
    this.target = target;

    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_msrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
    target.tv_wan = Utils.findRequiredViewAsType(source, R.id.tv_wan, "field 'tv_wan'", TextView.class);
    target.tv_min_price = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'tv_min_price'", TextView.class);
    target.tv_pk = Utils.findRequiredViewAsType(source, R.id.tv_pk, "field 'tv_pk'", TextView.class);
    target.tv_type1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tv_type1'", TextView.class);
    target.tv_type11 = Utils.findRequiredViewAsType(source, R.id.tv_type11, "field 'tv_type11'", TextView.class);
    target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
    target.tv_type22 = Utils.findRequiredViewAsType(source, R.id.tv_type22, "field 'tv_type22'", TextView.class);
    target.tv_type3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'tv_type3'", TextView.class);
    target.tv_type33 = Utils.findRequiredViewAsType(source, R.id.tv_type33, "field 'tv_type33'", TextView.class);
    target.tv_parameter = Utils.findRequiredViewAsType(source, R.id.tv_parameter, "field 'tv_parameter'", TextView.class);
    target.ll_full_payment = Utils.findRequiredViewAsType(source, R.id.ll_full_payment, "field 'll_full_payment'", LinearLayout.class);
    target.tv_full_payment = Utils.findRequiredViewAsType(source, R.id.tv_full_payment, "field 'tv_full_payment'", TextView.class);
    target.ll_loans = Utils.findRequiredViewAsType(source, R.id.ll_loans, "field 'll_loans'", LinearLayout.class);
    target.tv_down_payment = Utils.findRequiredViewAsType(source, R.id.tv_down_payment, "field 'tv_down_payment'", TextView.class);
    target.tv_yuegong = Utils.findRequiredViewAsType(source, R.id.tv_yuegong, "field 'tv_yuegong'", TextView.class);
    // loading is fetched without a cast, so any view type carrying this id is accepted.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
    target.tv_bottom_pk = Utils.findRequiredViewAsType(source, R.id.tv_bottom_pk, "field 'tv_bottom_pk'", TextView.class);
    target.car_badge = Utils.findRequiredViewAsType(source, R.id.car_badge, "field 'car_badge'", TextView.class);
    target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    target.rl_pk = Utils.findRequiredViewAsType(source, R.id.rl_pk, "field 'rl_pk'", RelativeLayout.class);
    // pager and tabs are only looked up here. Nothing in this binding connects the ViewPager to
    // the MagicIndicator.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target and clears it before touching any field. A repeated unbind then fails with
    // IllegalStateException instead of running twice.
    CarModelSpecifisActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity no longer holds these views, and any use of these fields after
    // unbind sees null.
    target.imgbtn_left = null;
    target.tv_title = null;
    target.tv_address = null;
    target.iv_share = null;
    target.iv_title = null;
    target.tv_name = null;
    target.tv_msrp = null;
    target.tv_wan = null;
    target.tv_min_price = null;
    target.tv_pk = null;
    target.tv_type1 = null;
    target.tv_type11 = null;
    target.tv_type2 = null;
    target.tv_type22 = null;
    target.tv_type3 = null;
    target.tv_type33 = null;
    target.tv_parameter = null;
    target.ll_full_payment = null;
    target.tv_full_payment = null;
    target.ll_loans = null;
    target.tv_down_payment = null;
    target.tv_yuegong = null;
    target.loading = null;
    target.ll_collect = null;
    target.tv_query = null;
    target.tv_bottom_pk = null;
    target.car_badge = null;
    target.iv_follow = null;
    target.rl_pk = null;
    target.pager = null;
    target.tabs = null;
    target.iv_map = null;
  }
}
