/*
 * Binds BaseStaticPageActivity's WebView, loading view, back button and title from the decor view
 * or a supplied root, each through a ButterKnife required lookup that throws on a missing id or a
 * wrong type. unbind nulls all four fields and the target, so it works only once and the second
 * call throws IllegalStateException. The activity's initView and initListeners read these fields,
 * so binding must happen before them.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldebex.pike.R;

public class BaseStaticPageActivity_ViewBinding implements Unbinder {

    private BaseStaticPageActivity target;

    @UiThread
    public BaseStaticPageActivity_ViewBinding(BaseStaticPageActivity baseStaticPageActivity) {
        this(baseStaticPageActivity, baseStaticPageActivity.getWindow().getDecorView());
    }

    @UiThread
    public BaseStaticPageActivity_ViewBinding(BaseStaticPageActivity baseStaticPageActivity, View view) {
        this.target = baseStaticPageActivity;
        baseStaticPageActivity.news_detail_wv = Utils.findRequiredViewAsType(view, R.id.news_detail_wv, "field 'news_detail_wv'", WebView.class);
        baseStaticPageActivity.loading_view = Utils.findRequiredView(view, R.id.loading_view, "field 'loading_view'");
        baseStaticPageActivity.imgbtn_left = Utils.findRequiredViewAsType(view, R.id.imgbtn_left, "field 'imgbtn_left'", ImageButton.class);
        baseStaticPageActivity.txt_title = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txt_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseStaticPageActivity base = this.target;
        if (base == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        base.news_detail_wv = null;
        base.loading_view = null;
        base.imgbtn_left = null;
        base.txt_title = null;
    }
}
