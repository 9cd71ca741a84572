/*
 * Looks up each view of an EnquiryActivity1 screen by id and stores it in the matching activity
 * field, then sets those fields back to null on unbind. The one-argument constructor searches the
 * activity's window decor view, and the two-argument form searches any root it is given. Every
 * lookup is required: a missing view, or one of the wrong type, makes construction fail with the
 * field named in the message. unbind may run only once.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.RecViewScrollview;

public class EnquiryActivity1_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null marks the bindings as cleared.
   */
  private EnquiryActivity1 activity;

  @UiThread
  public EnquiryActivity1_ViewBinding(EnquiryActivity1 activity) {
    // Searches the whole window, so the content view must be set before this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public EnquiryActivity1_ViewBinding(EnquiryActivity1 activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType fails with the field's name when the id is absent from source, and
    // casts the view to the given class.
    activity.iv_brand_icon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'iv_brand_icon'", ImageView.class);
    activity.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    activity.iv_switchover = Utils.findRequiredViewAsType(source, R.id.iv_switchover, "field 'iv_switchover'", ImageView.class);
    activity.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    activity.tv_model_name = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tv_model_name'", TextView.class);
    activity.tv_msrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
    activity.tv_minprice = Utils.findRequiredViewAsType(source, R.id.tv_minprice, "field 'tv_minprice'", TextView.class);
    activity.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // The field tv_city is bound to the view with id tv_city1.
    activity.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city1, "field 'tv_city'", TextView.class);
    activity.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    activity.ll_impress = Utils.findRequiredViewAsType(source, R.id.ll_impress, "field 'll_impress'", LinearLayout.class);
    activity.ll_dealers = Utils.findRequiredViewAsType(source, R.id.ll_dealers, "field 'll_dealers'", LinearLayout.class);
    activity.rl_dealers = Utils.findRequiredViewAsType(source, R.id.rl_dealers, "field 'rl_dealers'", RecyclerView.class);
    activity.nd_sv = Utils.findRequiredViewAsType(source, R.id.nd_sv, "field 'nd_sv'", RecViewScrollview.class);
    // loading and car_model_loading are bound as plain View with no cast.
    activity.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    activity.car_model_loading = Utils.findRequiredView(source, R.id.car_model_loading, "field 'car_model_loading'");
    activity.fl_enquiry = Utils.findRequiredViewAsType(source, R.id.fl_enquiry, "field 'fl_enquiry'", FrameLayout.class);
    activity.dl_enquiry = Utils.findRequiredViewAsType(source, R.id.dl_enquiry, "field 'dl_enquiry'", DrawerLayout.class);
    activity.lv_car = Utils.findRequiredViewAsType(source, R.id.lv_car, "field 'lv_car'", ListView.class);
    activity.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    activity.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    activity.tv_ad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tv_ad'", TextView.class);
    activity.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
    activity.tv_bottom_query = Utils.findRequiredViewAsType(source, R.id.tv_bottom_query, "field 'tv_bottom_query'", TextView.class);
    activity.ll_unfold = Utils.findRequiredViewAsType(source, R.id.ll_unfold, "field 'll_unfold'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnquiryActivity1 activity = this.activity;
    // A second call throws, because the first call set this.activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Every field set in the constructor is cleared here so the views are not held after unbind;
    // this list must stay in step with the constructor.
    activity.iv_brand_icon = null;
    activity.iv_pic = null;
    activity.iv_switchover = null;
    activity.tv_brand_name = null;
    activity.tv_model_name = null;
    activity.tv_msrp = null;
    activity.tv_minprice = null;
    activity.txt_title = null;
    activity.tv_city = null;
    activity.imgbtn_left = null;
    activity.ll_impress = null;
    activity.ll_dealers = null;
    activity.rl_dealers = null;
    activity.nd_sv = null;
    activity.loading = null;
    activity.car_model_loading = null;
    activity.fl_enquiry = null;
    activity.dl_enquiry = null;
    activity.lv_car = null;
    activity.et_phone = null;
    activity.et_name = null;
    activity.tv_ad = null;
    activity.tv_query = null;
    activity.tv_bottom_query = null;
    activity.ll_unfold = null;
  }
}
