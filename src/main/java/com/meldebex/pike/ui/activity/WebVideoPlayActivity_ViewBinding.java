/*
 * Binds the views of a WebVideoPlayActivity's layout to that activity's fields, and clears them
 * again. The constructor finds each view by id under a root view, which by default is the window's
 * decor view, and assigns it to the target. unbind nulls the same fields. It works once per
 * binding, because a second call throws.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.NestListView;
import com.dueeeke.videoplayer.player.IjkVideoView;

public class WebVideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and nulled by unbind, which is how a repeated unbind is detected.
   */
  private WebVideoPlayActivity target;

  @UiThread
  public WebVideoPlayActivity_ViewBinding(WebVideoPlayActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebVideoPlayActivity_ViewBinding(WebVideoPlayActivity target, View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is absent or the view has a different
    // type.
    target.mIjkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk, "field 'mIjkVideoView'", IjkVideoView.class);
    target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", TextView.class);
    target.short_summary = Utils.findRequiredViewAsType(source, R.id.short_summary, "field 'short_summary'", TextView.class);
    target.tv_video_date = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'tv_video_date'", TextView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
    target.lv_about_video = Utils.findRequiredViewAsType(source, R.id.lv_about_video, "field 'lv_about_video'", NestListView.class);
    target.imgbtn_right = Utils.findRequiredViewAsType(source, R.id.imgbtn_right, "field 'imgbtn_right'", ImageButton.class);
    // tv_ping is bound as an ImageButton, so the layout's view with this id must be one.
    target.tv_ping = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", ImageButton.class);
    // Bound as a plain View, so any view type is accepted here.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebVideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the check above.
    this.target = null;

    target.mIjkVideoView = null;
    target.video_title = null;
    target.short_summary = null;
    target.tv_video_date = null;
    target.categoryName = null;
    target.lv_about_video = null;
    target.imgbtn_right = null;
    target.tv_ping = null;
    target.loading = null;
  }
}
