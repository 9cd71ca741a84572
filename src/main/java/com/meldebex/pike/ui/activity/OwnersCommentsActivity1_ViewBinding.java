/*
 * Connects OwnersCommentsActivity1's annotated fields and click methods to views found by id, and
 * undoes that on unbind. The one-argument constructor uses the window's decor view as the root and
 * passes it to the two-argument form. That form looks up each required view, assigns the fields
 * and attaches debouncing click listeners for back and publish. unbind may run once; it nulls the
 * fields and removes both listeners.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.ChartView;
import com.meldebex.pike.ui.view.ratingbar.BaseRatingBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OwnersCommentsActivity1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private OwnersCommentsActivity1 target;

  /**
   * The two click views are kept so unbind can remove their listeners.
   */
  private View backView;

  private View publishView;

  @UiThread
  public OwnersCommentsActivity1_ViewBinding(OwnersCommentsActivity1 target) {
    // The decor view covers the whole window, including the layout set by setContentView, so
    // binding has to happen after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnersCommentsActivity1_ViewBinding(final OwnersCommentsActivity1 target, View source) {
    this.target = target;

    View view;
    target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tv_title_content'", TextView.class);
    // One view serves both a field and a click method, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.imgbtn_left, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.imgbtn_left, "field 'iv_back'", ImageButton.class);
    backView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so back is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tv_fraction = Utils.findRequiredViewAsType(source, R.id.tv_fraction, "field 'tv_fraction'", TextView.class);
    target.tv_dianp_count = Utils.findRequiredViewAsType(source, R.id.tv_dianp_count, "field 'tv_dianp_count'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", ChartView.class);
    target.rb_star = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rb_star'", BaseRatingBar.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    // The edit button has no field, only the publish click method.
    view = Utils.findRequiredView(source, R.id.ib_edit, "method 'publish'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publish(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnersCommentsActivity1 target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_content = null;
    target.iv_back = null;
    target.tabs = null;
    target.pager = null;
    target.tv_fraction = null;
    target.tv_dianp_count = null;
    target.mChart = null;
    target.rb_star = null;
    target.loading = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
