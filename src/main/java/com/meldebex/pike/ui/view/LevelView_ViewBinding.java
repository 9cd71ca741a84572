/*
 * Connects a LevelView to the views in its layout. The two-argument constructor looks up each id
 * under source and stores the view, cast to the field's type, in the matching field of the target;
 * unbind sets all those fields back to null. The target is held only from construction until the
 * first unbind, and a second unbind throws.
 */
package com.meldebex.pike.ui.view;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;

/**
 * Fills the strip's view fields from its inflated layout in one pass and clears them again in
 * unbind.
 */
public class LevelView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it to reach the fields and also to tell
   * whether the bindings are still live.
   */
  private LevelView target;

  @UiThread
  public LevelView_ViewBinding(LevelView target) {
    // Used when the strip itself is the root of its inflated layout, so the ids are looked up in
    // the strip's own view tree.
    this(target, target);
  }

  @UiThread
  public LevelView_ViewBinding(LevelView target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing under source or the view has a different
    // type. The quoted field name goes into that error, so a layout without any of these ids fails
    // here instead of later on a null field.
    target.gv_child = Utils.findRequiredViewAsType(source, R.id.gv_child, "field 'gv_child'", GridView.class);
    // Ids 1 to 9 are bound as four sets of nine fields: ll_, tv_, iv_ and iv_icon.
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
    target.ll_5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll_5'", LinearLayout.class);
    target.ll_6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll_6'", LinearLayout.class);
    target.ll_7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll_7'", LinearLayout.class);
    target.ll_8 = Utils.findRequiredViewAsType(source, R.id.ll_8, "field 'll_8'", LinearLayout.class);
    target.ll_9 = Utils.findRequiredViewAsType(source, R.id.ll_9, "field 'll_9'", LinearLayout.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
    target.tv_8 = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tv_8'", TextView.class);
    target.tv_9 = Utils.findRequiredViewAsType(source, R.id.tv_9, "field 'tv_9'", TextView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.iv_4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv_4'", ImageView.class);
    target.iv_5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv_5'", ImageView.class);
    target.iv_6 = Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'iv_6'", ImageView.class);
    target.iv_7 = Utils.findRequiredViewAsType(source, R.id.iv_7, "field 'iv_7'", ImageView.class);
    target.iv_8 = Utils.findRequiredViewAsType(source, R.id.iv_8, "field 'iv_8'", ImageView.class);
    target.iv_9 = Utils.findRequiredViewAsType(source, R.id.iv_9, "field 'iv_9'", ImageView.class);
    target.iv_icon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'iv_icon1'", ImageView.class);
    target.iv_icon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'iv_icon2'", ImageView.class);
    target.iv_icon3 = Utils.findRequiredViewAsType(source, R.id.iv_icon3, "field 'iv_icon3'", ImageView.class);
    target.iv_icon4 = Utils.findRequiredViewAsType(source, R.id.iv_icon4, "field 'iv_icon4'", ImageView.class);
    target.iv_icon5 = Utils.findRequiredViewAsType(source, R.id.iv_icon5, "field 'iv_icon5'", ImageView.class);
    target.iv_icon6 = Utils.findRequiredViewAsType(source, R.id.iv_icon6, "field 'iv_icon6'", ImageView.class);
    target.iv_icon7 = Utils.findRequiredViewAsType(source, R.id.iv_icon7, "field 'iv_icon7'", ImageView.class);
    target.iv_icon8 = Utils.findRequiredViewAsType(source, R.id.iv_icon8, "field 'iv_icon8'", ImageView.class);
    target.iv_icon9 = Utils.findRequiredViewAsType(source, R.id.iv_icon9, "field 'iv_icon9'", ImageView.class);
    // The last two fields are single views outside the numbered sets.
    target.tv_level_search = Utils.findRequiredViewAsType(source, R.id.tv_level_search, "field 'tv_level_search'", TextView.class);
    target.ll_child = Utils.findRequiredViewAsType(source, R.id.ll_child, "field 'll_child'", LinearLayout.class);
  }

  /**
   * An override of unbind has to call this one; otherwise the fields stay set and the target stays
   * held.
   */
  @Override
  @CallSuper
  public void unbind() {
    LevelView target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the strip once this call returns.
    this.target = null;

    // Nulling every field drops the strip's references to the inflated views. Any LevelView code
    // that reads these fields after unbind gets null.
    target.gv_child = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.ll_5 = null;
    target.ll_6 = null;
    target.ll_7 = null;
    target.ll_8 = null;
    target.ll_9 = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.tv_8 = null;
    target.tv_9 = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_4 = null;
    target.iv_5 = null;
    target.iv_6 = null;
    target.iv_7 = null;
    target.iv_8 = null;
    target.iv_9 = null;
    target.iv_icon1 = null;
    target.iv_icon2 = null;
    target.iv_icon3 = null;
    target.iv_icon4 = null;
    target.iv_icon5 = null;
    target.iv_icon6 = null;
    target.iv_icon7 = null;
    target.iv_icon8 = null;
    target.iv_icon9 = null;
    target.tv_level_search = null;
    target.ll_child = null;
  }
}
