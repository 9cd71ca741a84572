/*
 * Shows a screen with a back button and a toggle that switches to the reduced news mode. Tapping
 * the toggle shows its selected image, posts a CloseAccountEvent on the default EventBus, starts
 * BaseAPPActivity and finishes, so back from there does not return here. The back button only
 * finishes, with the back animation.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.CloseAccountEvent;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.Utils;

import de.greenrobot.event.EventBus;

public class BasePatternActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.iv_selected)
    ImageView iv_selected;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.iv_selected:
                iv_selected.setImageDrawable(getResources().getDrawable(R.drawable.me_toggle_on_selected));
                EventBus.getDefault().post(new CloseAccountEvent());
                Intent intent = new Intent(this, BaseAPPActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                // Finishing after startActivity keeps this screen off the back stack.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initListeners() {
        // Uses the bound views, so the bind in initView must have run first.
        ib_back.setOnClickListener(this);
        iv_selected.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_base_pattern);
        ButterKnife.bind(this);
    }

    @Override
    protected void setStatusBar() {
        Utils.setStatusBarDarkMode(true, this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
