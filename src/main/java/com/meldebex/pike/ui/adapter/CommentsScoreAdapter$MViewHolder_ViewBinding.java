/*
 * ButterKnife binding for the score adapter's row holder: the constructor looks up four views in
 * the row and stores them on the holder, and unbind clears them again. The two calls must come in
 * that order; unbinding twice throws.
 */
package com.meldebex.pike.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;

public class CommentsScoreAdapter$MViewHolder_ViewBinding implements Unbinder {
  private CommentsScoreAdapter.MViewHolder target;

  @UiThread
  public CommentsScoreAdapter$MViewHolder_ViewBinding(CommentsScoreAdapter.MViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is missing from
    // the layout, so a layout without these ids fails at bind time.
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.v_buttom = Utils.findRequiredView(source, R.id.v_buttom, "field 'v_buttom'");
    target.tv_txt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tv_txt'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsScoreAdapter.MViewHolder target = this.target;
    // The target is cleared first so a second unbind is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.v_buttom = null;
    target.tv_txt = null;
    target.tv_value = null;
  }
}
