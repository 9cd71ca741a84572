/*
 * Connects VerticalVideoActivity to its layout: the vertical pager is looked up into
 * mVerticalViewpager, and iv_back taps reach back() through a debouncing listener. unbind clears
 * both and may run once.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.VerticalViewPager;

public class VerticalVideoActivity_ViewBinding implements Unbinder {
  private VerticalVideoActivity target;

  private View backView;

  @UiThread
  public VerticalVideoActivity_ViewBinding(VerticalVideoActivity target) {
    // Without a given source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerticalVideoActivity_ViewBinding(final VerticalVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mVerticalViewpager = Utils.findRequiredViewAsType(source, R.id.verticalviewpager, "field 'mVerticalViewpager'", VerticalViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalVideoActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerticalViewpager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
