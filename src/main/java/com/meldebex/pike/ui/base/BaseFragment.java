package com.meldebex.pike.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.activity.ADPageActivity;
import com.meldebex.pike.ui.activity.BaseStaticPageActivity;
import com.meldebex.pike.ui.activity.NewDetaActivity;

import java.util.HashMap;

/**
 * Base of the app's fragments.
 * <p>
 * onCreateView builds the view once, from the first of {@link #createView()},
 * {@link #createContentView()}, {@link #getContentView()} and {@link #initView()} that returns
 * one, and keeps it in {@link #rootView}: when the fragment's view is created again the same view
 * is shown again. Once the view exists (also when a fragment builds it in its own onCreateView),
 * onViewCreated calls these hooks, once: {@link #init()}, {@link #initData()},
 * {@link #initListener()}, {@link #initListeners()}, {@link #setListeners()},
 * {@link #refreshData()}. A fragment overrides the ones it needs, under whichever of the names
 * it uses.
 */
public class BaseFragment extends Fragment {
    /**
     * The activity the fragment is attached to.
     */
    protected Context context;
    /**
     * The activity the fragment is attached to, as an Activity.
     */
    protected Activity activity;
    /**
     * The fragment's view, built once.
     */
    protected View rootView;
    /**
     * The signed-in user's session id, read by the fragment from the preferences.
     */
    protected String sessionId;
    /**
     * Request parameters shared by the fragment's requests: each request clears it and puts its own.
     */
    public HashMap<String, String> params = new HashMap<>();
    /**
     * The same map as {@link #params}, under the name some fragments use.
     */
    protected HashMap<String, String> paramsMap = params;
    /**
     * The same map as {@link #params}, under the name some fragments use.
     */
    protected HashMap<String, String> requestParams = params;

    private boolean hooksCalled;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            View view = createView();
            if (view == null) {
                view = createContentView();
            }
            if (view == null) {
                view = getContentView();
            }
            if (view == null) {
                view = initView();
            }
            rootView = view;
        }
        // A view kept from an earlier onCreateView is still in its old container.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!hooksCalled) {
            hooksCalled = true;
            init();
            initData();
            initListener();
            initListeners();
            setListeners();
            refreshData();
        }
    }

    /**
     * Builds the fragment's view.
     */
    public View createView() {
        return null;
    }

    /**
     * Builds the fragment's view.
     */
    public View createContentView() {
        return null;
    }

    /**
     * Builds the fragment's view.
     */
    public View getContentView() {
        return null;
    }

    /**
     * Builds the fragment's view.
     */
    public View initView() {
        return null;
    }

    /**
     * Sets the fragment up once its view exists.
     */
    public void init() {
    }

    /**
     * Loads the fragment's data once its view exists.
     */
    public void initData() {
    }

    /**
     * Sets the views' listeners.
     */
    public void initListener() {
    }

    /**
     * Sets the views' listeners.
     */
    public void initListeners() {
    }

    /**
     * Sets the views' listeners.
     */
    public void setListeners() {
    }

    /**
     * Starts the fragment's data over, once its view exists.
     */
    public void refreshData() {
    }

    /**
     * Opens the given page of the app.
     */
    public void openActivity(Class<? extends Activity> page) {
        startActivity(new Intent(context, page));
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Opens a web page with the given title bar text.
     */
    public void openWebPage(String url, String title) {
        Intent intent = new Intent(context, BaseStaticPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Opens an ad's page; imgUrl is the ad's picture, which sharing the page shows.
     */
    public void openAd(String url, String imgUrl, String title) {
        Intent intent = new Intent(context, ADPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("imgurl", imgUrl);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Opens a news article; imgUrl and title are what sharing the article shows.
     */
    public void openNewsDetail(String url, String id, String imgUrl, String title, String queryUrl) {
        Intent intent = new Intent(context, NewDetaActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("imgurl", imgUrl);
        intent.putExtra("title", title);
        intent.putExtra("queryUrl", queryUrl);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
}
