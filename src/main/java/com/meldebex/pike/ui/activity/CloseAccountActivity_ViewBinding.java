/*
 * Binds the three views of the close-account screen into fields of CloseAccountActivity and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and unbind
 * may run only once per binding.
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

public class CloseAccountActivity_ViewBinding implements Unbinder {
  private CloseAccountActivity target;

  @UiThread
  public CloseAccountActivity_ViewBinding(CloseAccountActivity target) {
    // Using the decor view lets the lookups find any view in the activity's window, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseAccountActivity_ViewBinding(CloseAccountActivity target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.imgbtn_left = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseAccountActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.imgbtn_left = null;
    target.tv_commit = null;
  }
}
