/*
 * Hosts the shopping cart fragment under a titled bar whose back button closes the page with the
 * back animation.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.fragment.mainModule.ShoppingCartFragment;

/**
 * The shopping cart screen: a title bar over ShoppingCartFragment.
 */
public class ShoppingCartActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_shopping_cart);
        ((TextView) findViewById(R.id.txt_title)).setText("购物车");
        // The fragment is added only when the container is empty. When the activity is recreated,
        // the fragment manager restores the old cart, so this check keeps a second cart from being
        // stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new ShoppingCartFragment()).commit();
        }
    }

    @Override
    public void setListeners() {
        findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }
}
