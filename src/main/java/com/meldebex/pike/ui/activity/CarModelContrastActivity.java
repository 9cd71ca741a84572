/*
 * Shows a car model comparison page in a WebView. The URL and titles come first from the intent,
 * and the list fragment then swaps them through the showContrast callback. Clicking either model
 * label opens a right-hand drawer holding ContrastRightFragment, which gets the price-cut
 * conditions fetched once at start if they have arrived. The drawer stays locked closed except
 * while it is open, and Back closes any open drawer before it leaves the screen.
 */
package com.meldebex.pike.ui.activity;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.JiangJiaTiaoJian;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.fragment.CarModelListFragment;
import com.meldebex.pike.ui.fragment.ContrastRightFragment;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.StatusBarUtil;

public class CarModelContrastActivity extends BaseActivity implements View.OnClickListener,
						CarModelListFragment.ContrastCer {
	// 绑定H5链接的webview
	private WebView webView;
	// 车型名称
	private TextView carNameView;
	// 其他车型
	private TextView otherCarView;
	// +添加车型
	private TextView addCarView;
	private FrameLayout loadingView;
	private FrameLayout rightContainer;
	private DrawerLayout drawerLayout;
	private ContrastRightFragment contrastRightFragment;
	private static final String TAG = "CarModelContrastActivity";
	private String url = "", title = "";
	private String title1 = "";
	private JiangJiaTiaoJian conditions;
	
	/**
	 * The drawer is unlocked while open so it can be swiped shut, and locked closed again
	 * afterwards so it can't be swiped open from the edge.
	 */
	public void initDrawerListener() {
		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

			}

			@Override
			public void onDrawerStateChanged(int newState) {
			}
		});
	}

	@Override
	public void showContrast(String title, String url) {
		loadingView.setVisibility(View.VISIBLE);
		this.title1 = title;
		this.url = url;

		if (title != null) {
			addCarView.setText(title);
			otherCarView.setVisibility(View.VISIBLE);
		} else {
			otherCarView.setVisibility(View.GONE);
		}
		webView.loadUrl(url);
		LogUtils.e(url+TAG);
	}
	
	@Override
	public void onClick(View v) {
		// Both model labels open the drawer; conditions are passed only if the request has already
		// succeeded, but refresh runs every time.
		drawerLayout.openDrawer(Gravity.END);
		
			if(conditions != null) {
				contrastRightFragment.setConditions(conditions);
			}
			contrastRightFragment.refresh();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the drawer inside the right fragment first, then this screen's drawer, and
		// finishes only when neither is open.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			DrawerLayout layout = (DrawerLayout) getContrastRightFragment()
					.getView().findViewById(R.id.car_specifis_drawerlayout);
			if (layout.isDrawerOpen(Gravity.RIGHT)) {
				layout.closeDrawers();
			} else if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				drawerLayout.closeDrawers();
			} else {
				finish();
				overridePendingTransition(R.anim.back_in, R.anim.back_out);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (title1 != null) {
			addCarView.setText(title1);
			otherCarView.setVisibility(View.VISIBLE);
		} else {
			otherCarView.setVisibility(View.GONE);
		}
		// Reloads the page on every resume, including the first one after initView; url is the
		// comparison shown last.
		webView.loadUrl(url);
	}

	@Override
	public void initListener() {
		addCarView.setOnClickListener(this);
		otherCarView.setOnClickListener(this);
		initDrawerListener();
		// The conditions request starts before the fragment is added, and its result is only used
		// on a later drawer click.
		loadJiangJiaCondition();
		contrastRightFragment = new ContrastRightFragment();

		// Added under the tag that getContrastRightFragment uses to look it up.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.duibi_right, contrastRightFragment, "contrastRightFragment").commit();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_contrast);
		webView = (WebView) findViewById(R.id.contrast_wv);
		loadingView = (FrameLayout) findViewById(R.id.loading_view);
		// contrast right fragment
		rightContainer = (FrameLayout) findViewById(R.id.duibi_right);
		// 车型名称
		carNameView = (TextView) findViewById(R.id.tv_car_name);
		// 其他车型
		otherCarView = (TextView) findViewById(R.id.tv_other_car_model);
		// +添加车型
		addCarView = (TextView) findViewById(R.id.tv_add_car_model);
		drawerLayout = (DrawerLayout) findViewById(R.id.duibi_drawerlayout);
		// Locked closed from the start, so only a click on a model label opens the drawer.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		url = this.getIntent().getStringExtra("url");
		title = this.getIntent().getStringExtra("title");
		LogUtils.e(url);
		// May be null if the intent lacks it; onResume then hides the other-model label.
		title1 = this.getIntent().getStringExtra("title1");
		carNameView.setText(title);

		WebSettings settings = webView.getSettings();
		// 启用JavaScript支持
		settings.setJavaScriptEnabled(true);
		// Network images are not loaded, and with LOAD_NO_CACHE each load fetches the page again.
		settings.setBlockNetworkImage(true);
		settings.setUseWideViewPort(false);
		// 不要使用缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String location) {
				super.onPageFinished(view, location);
				// Each finished page hides the loading view, and showContrast shows it again
				// before the next load.
				loadingView.setVisibility(View.GONE);
			}
		});
		initTopBar();
	}

	@Override
	protected void initStatusBar() {
		StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
	}

	public ContrastRightFragment getContrastRightFragment() {
		return (ContrastRightFragment) getSupportFragmentManager().findFragmentByTag("contrastRightFragment");
	}

	public void loadJiangJiaCondition() {
		HttpLoader.request("https://api.autosite.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getjiangjiacondition",
				null, JiangJiaTiaoJian.class, 106, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {
				MyToast.showShortToast(AutomakerApplication.getAppContext(), "请检查您的网络");
			}

			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				// Kept for onClick and handed to the right fragment the next time the drawer
				// opens.
				conditions = (JiangJiaTiaoJian) response;
			}
		}, true);
	}

	public void initTopBar() {
		ImageButton imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		imgbtn_left.setVisibility(View.VISIBLE);
		imgbtn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.back_in,R.anim.back_out);
			}
		});
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("对比");
	}
}
