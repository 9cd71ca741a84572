/*
 * Shows the combined tab of a search: one request fills a header of sections (brand or series
 * card, series tabs, images, videos, news, forum posts), and a paged list of mixed items follows
 * below it. createView inflates the views, reads the keyword and starts loadComposite; its success
 * callback fills the header, adds it to the list adapter and calls onLoadMore, which fetches the
 * list pages through loadMoreResults. Both requests share the params map, the page counter and the
 * keyword, and the click handlers read the stored response in searchData. Header buttons and
 * section items open detail activities or post a SearchTabEvent.
 */
package com.meldebex.pike.ui.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.SearchComposite;
import com.meldebex.pike.bean.SearchCompositeMore;
import com.meldebex.pike.bean.VidoInfoBean;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.BrandPresentationActivity;
import com.meldebex.pike.ui.activity.BrandSpecificsActivity;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.activity.CommunityDetailsActivity;
import com.meldebex.pike.ui.activity.EnquiryActivity;
import com.meldebex.pike.ui.activity.LiveWebViewActivity;
import com.meldebex.pike.ui.activity.MapStorageActivity;
import com.meldebex.pike.ui.activity.NewDetaActivity;
import com.meldebex.pike.ui.activity.ParametersActivity;
import com.meldebex.pike.ui.activity.SearchVideoPlayActivity;
import com.meldebex.pike.ui.adapter.MyFrPagerAdapter;
import com.meldebex.pike.ui.adapter.SearchCompCarSeriesAdapter;
import com.meldebex.pike.ui.adapter.SearchCompImgAdapter;
import com.meldebex.pike.ui.adapter.SearchCompNewsAdapter;
import com.meldebex.pike.ui.adapter.SearchCompPostAdapter;
import com.meldebex.pike.ui.adapter.SearchCompVideoAdapter;
import com.meldebex.pike.ui.adapter.SearchNewsAdapter1;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.eventbus.SearchTabEvent;
import com.meldebex.pike.ui.view.AutoHeightViewPager;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.ui.view.NestListView;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.ui.view.SimplePagerTitleView;
import com.meldebex.pike.utils.MyToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The fragment is its own load-more listener for the list adapter, its own item-click listener for
 * the header grids and lists, and its own click listener for the header buttons; each callback
 * picks its branch by view id.
 */
public class CompositeResultSearchFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Main list adapter: the header is added to it as a header item, and load-more pages append
     * SearchCompositeMore items after it. It is created in createView, so any method that touches
     * it needs createView to have run first.
     */
    private SearchNewsAdapter1 mainAdapter;
    /**
     * Inflated once in initViews. Every view field from seriesLayout to forumList is looked up in
     * this header, not in the fragment's own layout.
     */
    private View headerView;
    private View seriesLayout;
    private TextView seriesNameText;
    private TextView msrpText;
    private TextView enquiryButton;
    private TextView parameterButton;
    /**
     * Posts the delayed height reset of the tab pager. onDestroy sets it to null, which is why
     * initCarSeriesTabs checks it before posting.
     */
    Handler handler = new Handler();
    private View brandLayout;
    private TextView brandMoreText;
    private TextView brandText;
    private ImageView brandIcon;
    private TextView classifySaleText;
    private NoScrollGridView seriesGrid;
    private TextView hotSeriesTitle;
    private TextView forumCorrelationText;
    private TextView videoCorrelationText;
    private TextView newsCorrelationText;
    private TextView imgCorrelationText;
    private View forumLayout;
    private View newsLayout;
    private View videoLayout;
    private View imgLayout;
    private TextView forumMoreText;
    private TextView videoMoreText;
    private TextView newsMoreText;
    private TextView imgMoreText;
    private NoScrollGridView imgGrid;
    private NoScrollGridView videoGrid;
    private NestListView newsList;
    private NestListView forumList;
    /**
     * Shared by every navigation path. Each click overwrites it before starting an activity, so it
     * carries nothing from one click to the next.
     */
    private Intent intent;
    private ImageView seriesImage;
    private TextView rankTagText;
    private TextView scoreText;
    private TextView brandNameText;
    private TextView carModelText;
    private TextView displacementText;
    private View divider;
    private TextView rankText;
    /**
     * Backs seriesGrid. onItemClick reads items from it, and it is only set in the brand branch of
     * loadComposite.
     */
    private SearchCompCarSeriesAdapter seriesAdapter;
    /**
     * Search term from the "q" argument. It is sent as the "code" parameter, highlighted in the
     * section titles and passed to the section adapters.
     */
    private String keyword;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.loading_view)
    FrameLayout loading_view;
    @BindView(R.id.fl_notfound)
    FrameLayout fl_notfound;
    @BindView(R.id.v_divider)
    View v_divider;
    public String searchUrl = "https://api.search.example/c4/search-common/search";
    private View scoreLayout;
    private View rankTagLayout;
    /**
     * Page counter shared by both requests. The first request sends 1, every onLoadMore raises it
     * before fetching, and a failed load-more lowers it by one.
     */
    private int page = 1;

    private MagicIndicator tabIndicator;
    private AutoHeightViewPager contentViewPager;
    private MyFrPagerAdapter tabPagerAdapter;
    /**
     * These lists are only ever appended to. The pager adapter is built over these same lists, so
     * appending and then notifying is how it learns about new tabs.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private Fragment carModelFragment;
    private Fragment sameLevelFragment;
    /**
     * Section sizes from the latest first-page response. Together they decide the not-found view
     * and which header sections are visible.
     */
    private int carSeriesCount, imgCount, videoCount, postCount, newsCount;
    /**
     * Null until the first request succeeds. The click handlers read its first series and first
     * brand entries from it.
     */
    private SearchComposite.DataBeanX searchData;
    private View brandIntroLayout;
    private Fragment seriesFragment;
    /**
     * Any value above zero switches the header to the brand card, and only the first brand entry
     * is displayed.
     */
    private int signCount;
    private SearchCompImgAdapter imgAdapter;
    private SearchCompVideoAdapter videoAdapter;
    private SearchCompNewsAdapter newsAdapter;
    private SearchCompPostAdapter postAdapter;

    /**
     * Loads the first page of the composite search and fills every header section from it. On an
     * error the header stays as it was, a network hint is shown, and the loading view and the
     * list's progress view are hidden.
     */
    private void loadComposite(final int page) {
        // 设置请求参数
        params.clear();
        // params is cleared first so that no key from an earlier request carries over. The page
        // value is read from the field page, which is 1 on the first load.
        params.put("code", keyword.toString());
        params.put("type", "1");
        params.put("page", String.valueOf(this.page));
        params.put("source", "app");
        // 加载搜索数据
        HttpLoader.request(searchUrl, params, SearchComposite.class, 346,
                new HttpLoader.ResponseListener() {

                    @Override
                    public void onGetResponseSuccess(int requestId, RBResponse response) {
                        SearchComposite searchComposite = (SearchComposite) response;
                        searchData = searchComposite.getData();

                        // Each section list is sized without a null check, so the response must
                        // carry all six lists, even when they are empty.
                        carSeriesCount = searchData.getBseriesInfo().size();
                        imgCount = searchData.getImgInfo().size();
                        videoCount = searchData.getVidoInfo().size();
                        postCount = searchData.getPostInfo().size();
                        newsCount = searchData.getStoryInfo().getData().size();
                        signCount = searchData.getSignInfo().size();

                        // signCount is not part of this test. For example, a response with one
                        // brand and the other five lists empty still shows the not-found view, and
                        // the brand card below is hidden because carSeriesCount is 0.
                        if (carSeriesCount == 0 && imgCount == 0 && videoCount == 0 && postCount == 0 && newsCount == 0) {
                            fl_notfound.setVisibility(View.VISIBLE);
                        } else {
                            fl_notfound.setVisibility(View.GONE);
                        }
                        if (carSeriesCount == 0) {
                            v_divider.setVisibility(View.GONE);
                        } else {
                            v_divider.setVisibility(View.VISIBLE);
                        }
                        // Brand results win. With any brand entry, the single-series card is
                        // hidden and the brand card with a grid of its series is shown instead.
                        // The series tabs are built only in the other branch.
                        if (signCount > 0) {
                            seriesLayout.setVisibility(View.GONE);
                            if (carSeriesCount == 0) {
                                brandLayout.setVisibility(View.GONE);
                            } else {
                                brandLayout.setVisibility(View.VISIBLE);
                            }
                            // Only the first brand entry is used. The second line joins classify
                            // and salenum; for example, "SUV" and 12 give "SUV | 在售12款车系".
                            brandText.setText(searchData.getSignInfo().get(0).getSignname());
                            classifySaleText.setText(searchData.getSignInfo().get(0).getClassify() + " | 在售" + searchData.getSignInfo().get(0).getSalenum() + "款车系");
                            ImageLoader.getInstance().displayImage(searchData.getSignInfo().get(0).getLogo(), brandIcon);
                            // A new adapter is built over the series list of each response and
                            // set on the current grid. The image, video, news and forum adapters
                            // follow the same rule.
                            seriesAdapter = new SearchCompCarSeriesAdapter(context, R.layout.search_comp_car_series_item, searchData.getBseriesInfo());
                            seriesGrid.setAdapter(seriesAdapter);
                        } else {
                            brandLayout.setVisibility(View.GONE);
                            if (carSeriesCount > 0) {
                                seriesLayout.setVisibility(View.VISIBLE);
                                // The card shows only the first entry of the series list.
                                seriesNameText.setText(searchData.getBseriesInfo().get(0).getName());
                                msrpText.setText(searchData.getBseriesInfo().get(0).getMsrp());
                                brandNameText.setText(searchData.getBseriesInfo().get(0).getBrandname());
                                carModelText.setText(searchData.getBseriesInfo().get(0).getAddone1());
                                rankText.setText(searchData.getBseriesInfo().get(0).getSalepaihang());
                                // For example, salepaihang "3" gives "同级销量排行第3名". The same value
                                // is also set as the plain rank number above.
                                rankTagText.setText("同级销量排行第" + searchData.getBseriesInfo().get(0).getSalepaihang() + "名");

                                // An empty score hides the score box. Any other value is parsed as
                                // a double and shown with two decimals, so "4.5" becomes "4.50". A
                                // non-numeric value makes parseDouble throw NumberFormatException,
                                // and a null value makes equals throw.
                                if (!searchData.getBseriesInfo().get(0).getZhscore().equals("")) {
                                    Double score = Double.parseDouble(searchData.getBseriesInfo().get(0).getZhscore());
                                    DecimalFormat format = new DecimalFormat("0.00");
                                    String finalScore = format.format(score);
                                    scoreText.setText(finalScore);
                                    scoreLayout.setVisibility(View.VISIBLE);
                                } else {
                                    scoreLayout.setVisibility(View.GONE);
                                }
                                // The displacement text and its divider are shown together. When
                                // the value is empty, the divider hides, but displacementText
                                // keeps whatever text it already had.
                                if (!searchData.getBseriesInfo().get(0).getPailiang().equals("")) {
                                    displacementText.setText(searchData.getBseriesInfo().get(0).getPailiang());
                                    divider.setVisibility(View.VISIBLE);
                                } else {
                                    divider.setVisibility(View.GONE);
                                }
                                ImageLoader.getInstance().displayImage(searchData.getBseriesInfo().get(0).getImg(), seriesImage);
                                // This call comes after searchData has been set, because
                                // initCarSeriesTabs reads bseries_list from it.
                                initCarSeriesTabs();
                            } else {
                                seriesLayout.setVisibility(View.GONE);
                            }
                        }
                        // The image, video, news and forum sections follow one pattern: a
                        // non-empty list shows the section and gets a new adapter, and an empty
                        // list hides the section.
                        if (imgCount > 0) {
                            imgLayout.setVisibility(View.VISIBLE);
                            imgAdapter = new SearchCompImgAdapter(context, R.layout.search_comp_img_item, keyword, searchData.getImgInfo());
                            imgGrid.setAdapter(imgAdapter);
                        } else {
                            imgLayout.setVisibility(View.GONE);
                        }
                        if (videoCount > 0) {
                            videoLayout.setVisibility(View.VISIBLE);
                            videoAdapter = new SearchCompVideoAdapter(context, R.layout.search_comp_video_item, keyword, searchData.getVidoInfo());
                            videoGrid.setAdapter(videoAdapter);
                        } else {
                            videoLayout.setVisibility(View.GONE);
                        }
                        if (newsCount > 0) {
                            newsLayout.setVisibility(View.VISIBLE);
                            newsAdapter = new SearchCompNewsAdapter(context, R.layout.layout_news_single_item, keyword, searchData.getStoryInfo().getData());
                            newsList.setAdapter(newsAdapter);
                        } else {
                            newsLayout.setVisibility(View.GONE);
                        }
                        if (postCount > 0) {
                            forumLayout.setVisibility(View.VISIBLE);
                            postAdapter = new SearchCompPostAdapter(context, R.layout.layout_news_single_item, keyword, searchData.getPostInfo());
                            forumList.setAdapter(postAdapter);
                        } else {
                            forumLayout.setVisibility(View.GONE);
                        }
                        // The header is added on every successful first-page load. It is the
                        // single view inflated in initViews, and onBindView is empty because the
                        // sections were already filled above.
                        mainAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                            @Override
                            public View onCreateView(ViewGroup parent) {
                                return headerView;
                            }

                            @Override
                            public void onBindView(View headerView) {
                            }
                        });
                        // The header goes in above the load-more footer that the list has laid out at
                        // its top, and the list keeps that footer in place, which leaves the header
                        // above the screen. The result opens at its top instead.
                        recyclerView.scrollToPosition(0);
                        // This starts the list part at once: page goes from 1 to 2, and
                        // loadMoreResults fetches page 2 of the same query as SearchCompositeMore
                        // items, so the list under the header begins with page 2.
                        onLoadMore();
                    }

                    @Override
                    public void onGetResponseError(int requestId, VolleyError error) {
                        MyToast.showShortToast(context, "请检查您的网络");
                        loading_view.setVisibility(View.GONE);
                        // Only the success path adds the header, so nothing is added here.
                        // onLoadMore is not called, which leaves page at 1.
                        mainAdapter.clear();
                    }
                });
    }

    /**
     * createView calls getString on these arguments to read the keyword from "q", so args must not
     * be null.
     */
    public static Fragment newInstance(Bundle args) {
        Fragment sub = new CompositeResultSearchFragment();
        sub.setArguments(args);
        return sub;
    }

    /**
     * Sends the same four parameters as the first request, using the current value of page, and
     * parses the reply as SearchCompositeMore. onLoadMore raises page before calling it.
     */
    private void loadMoreResults() {
        params.clear();
        params.put("code", keyword.toString());
        params.put("type", "1");
        params.put("page", String.valueOf(page));
        params.put("source", "app");
        HttpLoader.request(searchUrl, params, SearchCompositeMore.class, 103,
                new HttpLoader.ResponseListener() {

                    @Override
                    public void onGetResponseError(int requestId, VolleyError error) {
                        // A failed page leaves the list unchanged and shows a network hint; the
                        // next load-more asks for the same page again.
                        MyToast.showShortToast(context, "请检查您的网络");
                        loading_view.setVisibility(View.GONE);
                        // For example, when page 3 fails the counter drops back to 2, and the next
                        // onLoadMore raises it to 3 again.
                        page--;
                        mainAdapter.pauseMore();
                    }

                    @Override
                    public void onGetResponseSuccess(int requestId, RBResponse response) {
                        SearchCompositeMore compositeMore = (SearchCompositeMore) response;
                        // Items are appended in arrival order, after the header and the earlier
                        // pages.
                        mainAdapter.addAll(compositeMore.getData());
                        mainAdapter.notifyDataSetChanged();
                        loading_view.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Inflates the header with no parent and caches its views. This must run before bindListeners,
     * loadComposite and the keyword highlighting in createView, since all of them use these
     * fields.
     */
    private void initViews() {
        headerView = View.inflate(context, R.layout.prd_brand_search1, null);
        seriesLayout = headerView.findViewById(R.id.ll_series);
        seriesImage = headerView.findViewById(R.id.iv_series);
        seriesNameText = headerView.findViewById(R.id.tv_series_name);
        msrpText = headerView.findViewById(R.id.tv_series_msrp);
        enquiryButton = headerView.findViewById(R.id.tv_enquiry);
        tabIndicator = headerView.findViewById(R.id.tab_list);
        contentViewPager = headerView.findViewById(R.id.auto_vp);
        parameterButton = headerView.findViewById(R.id.tv_parameter);
        rankText = headerView.findViewById(R.id.tv_num);
        rankTagText = headerView.findViewById(R.id.tv_tag);
        rankTagLayout = headerView.findViewById(R.id.tag_renk);
        scoreLayout = headerView.findViewById(R.id.ll_zh_score);
        scoreText = headerView.findViewById(R.id.tv_zh_score);
        brandNameText = headerView.findViewById(R.id.tv_brandname);
        carModelText = headerView.findViewById(R.id.tv_car_model);
        displacementText = headerView.findViewById(R.id.tv_pailiang);
        divider = headerView.findViewById(R.id.dv);
        brandLayout = headerView.findViewById(R.id.ll_brand);
        brandIntroLayout = headerView.findViewById(R.id.ll_brand_intro);
        brandIcon = headerView.findViewById(R.id.iv_brand_icon);
        brandText = headerView.findViewById(R.id.tv_brand);
        classifySaleText = headerView.findViewById(R.id.tv_dos);
        brandMoreText = headerView.findViewById(R.id.tv_brand_more);
        seriesGrid = headerView.findViewById(R.id.gv_series);
        hotSeriesTitle = headerView.findViewById(R.id.tv_hot_series);
        imgLayout = headerView.findViewById(R.id.ll_img);
        imgGrid = headerView.findViewById(R.id.gv_img);
        imgMoreText = headerView.findViewById(R.id.tv_img_more);
        imgCorrelationText = headerView.findViewById(R.id.tv_img_correlation);
        videoLayout = headerView.findViewById(R.id.ll_video);
        videoGrid = headerView.findViewById(R.id.gv_video);
        videoMoreText = headerView.findViewById(R.id.tv_video_more);
        videoCorrelationText = headerView.findViewById(R.id.tv_video_correlation);
        newsLayout = headerView.findViewById(R.id.ll_news);
        newsList = headerView.findViewById(R.id.lv_news);
        newsMoreText = headerView.findViewById(R.id.tv_news_more);
        newsCorrelationText = headerView.findViewById(R.id.tv_news_correlation);
        forumLayout = headerView.findViewById(R.id.ll_forum);
        forumList = headerView.findViewById(R.id.lv_forum);
        forumMoreText = headerView.findViewById(R.id.tv_forum_more);
        forumCorrelationText = headerView.findViewById(R.id.tv_forum_correlation);
    }

    /**
     * Starts a detail activity with the string extras "id" and "name", then applies the open
     * animation. Callers turn numeric ids into strings with "" + id before calling.
     */
    private void startDetail(Class<?> cls, String id, String name) {
        intent = new Intent(context, cls);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Builds the tabs under the series card from bseries_list. Index 0 gets a CarModelListFragment
     * and index 1 a SeriesSameLevelListFragment, each built with the pager. An empty list leaves
     * the tabs unchanged.
     */
    private void initCarSeriesTabs() {
        if (searchData.getBseries_list().size() > 0) {
            for (int i = 0; i < searchData.getBseries_list().size(); i++) {
                Bundle bundle = new Bundle();
                // Each fragment receives only its own entry's data, stored under the key "list".
                bundle.putParcelableArrayList("list", searchData.getBseries_list().get(i).getData());
                if (i == 0) {
                    carModelFragment = CarModelListFragment.newInstance(bundle, contentViewPager);
                    tabFragments.add(carModelFragment);
                } else if (i == 1) {
                    sameLevelFragment = SeriesSameLevelListFragment.newInstance(bundle, contentViewPager);
                    tabFragments.add(sameLevelFragment);
                }
                // Each entry adds its name to tabTitles.
                tabTitles.add(searchData.getBseries_list().get(i).getName());
            }
            // The pager adapter is created once per pager over the shared title and fragment
            // lists. Later calls only notify it about the appended entries.
            if (tabPagerAdapter == null || contentViewPager.getAdapter() != tabPagerAdapter) {
                tabPagerAdapter = new MyFrPagerAdapter(getChildFragmentManager(), tabTitles, tabFragments);
                contentViewPager.setAdapter(tabPagerAdapter);
            } else {
                tabPagerAdapter.notifyDataSetChanged();
            }
            // A new navigator is created on each call. Its titles come straight from bseries_list,
            // not from tabTitles.
            tabIndicator.setBackgroundColor(context.getResources().getColor(R.color.white));
            final CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getAppContext());
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The number of titles equals the current size of bseries_list.
                    return searchData.getBseries_list().size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY draws the underline at the fixed width set below, 15dp wide and
                    // 2dp high, rather than at the width of the title.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 2));
                    indicator.setLineWidth(UIUtil.dip2px(context, 15));
                    indicator.setColors(Color.parseColor("#1590E3"));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                    titleView.setNormalColor(context.getResources().getColor(R.color.color_050B25));
                    titleView.setSelectedColor(context.getResources().getColor(R.color.color_050B25));
                    titleView.setBold(true);
                    // The selected title is 18sp and the others are 14sp. Both states use the same
                    // color and bold text, so only the size marks the selection.
                    titleView.setTextSize(18);
                    titleView.setmSelectedSize(18);
                    titleView.setmNormalSize(14);
                    titleView.setText(searchData.getBseries_list().get(index).getName());
                    titleView.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // index is captured per title, so each title opens its own
                                    // page.
                                    contentViewPager.setCurrentItem(index);
                                }
                            }
                    );
                    return titleView;
                }
            });

            tabIndicator.setNavigator(commonNavigator);
            // Binds the indicator to the pager, so swiping moves the underline and the selected
            // title.
            ViewPagerHelper.bind(tabIndicator, contentViewPager);
            // Keeps pages up to two positions away from the current one alive, which covers both
            // tab fragments.
            contentViewPager.setOffscreenPageLimit(2);
            contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Each page change passes the newly selected index to resetHeight. The delayed
                    // call below does the same for page 0 once the tabs are set up.
                    contentViewPager.resetHeight(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The handler is null after onDestroy, so a response that arrives late builds the tabs
            // but posts nothing.
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentViewPager.resetHeight(0);
                    }
                }, 100);
            }
        }
    }

    /**
     * Sends header button clicks to onClick and section item clicks to onItemClick. It uses
     * mainAdapter and the header views, so createView must have run first.
     */
    private void bindListeners() {
        enquiryButton.setOnClickListener(this);
        seriesLayout.setOnClickListener(this);
        brandMoreText.setOnClickListener(this);
        imgMoreText.setOnClickListener(this);
        videoMoreText.setOnClickListener(this);
        newsMoreText.setOnClickListener(this);
        forumMoreText.setOnClickListener(this);
        brandIntroLayout.setOnClickListener(this);
        parameterButton.setOnClickListener(this);
        rankTagLayout.setOnClickListener(this);
        mainAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchCompositeMore.DataBean searchMoreData = mainAdapter.getItem(position);
                // An item with sign "article" opens the news detail with its share url, title, id
                // and image. Any other sign opens the community detail with the url and title
                // only. A null sign throws.
                if (searchMoreData.getSign().equals("article")) {
                    intent = new Intent(context, NewDetaActivity.class);
                    intent.putExtra("url", searchMoreData.getShareurl());
                    intent.putExtra("title", searchMoreData.getSharetitle());
                    intent.putExtra("id", "" + searchMoreData.getId());
                    intent.putExtra("imgurl", searchMoreData.getImg());
                } else {
                    intent = new Intent(context, CommunityDetailsActivity.class);
                    intent.putExtra("url", searchMoreData.getShareurl());
                    intent.putExtra("title", searchMoreData.getSharetitle());
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);

            }
        });
        seriesGrid.setOnItemClickListener(this);
        imgGrid.setOnItemClickListener(this);
        videoGrid.setOnItemClickListener(this);
        newsList.setOnItemClickListener(this);
        forumList.setOnItemClickListener(this);
    }

    @Override
    public void refreshData() {
        // Resets paging and binds the listeners but requests no data; createView starts loading.
        // It uses mainAdapter and the header views, so it must run after createView.
        page = 1;
        bindListeners();
    }

    @Override
    public View createView() {
        // Order matters here: bind the views, build the header, read the keyword, create the
        // adapter, set the titles, and only then load, because the load callbacks touch all of
        // these.
        View view = View.inflate(context, R.layout.fragment_composite_result_search, null);
        ButterKnife.bind(this, view);
        initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Bundle bundle = getArguments();
        // A missing "q" becomes an empty keyword, which is sent as the code and highlights
        // nothing.
        keyword = bundle.getString("q", "");
        mainAdapter = new SearchNewsAdapter1(getActivity(), keyword);
        recyclerView.setAdapterWithProgress(mainAdapter);
        // Registers this fragment as the load-more listener, using the given footer layout.
        // Passing null to setNoMore sets no end-of-list view.
        mainAdapter.setMore(R.layout.load_progress_foot, this);
        mainAdapter.setNoMore(null);
        recyclerView.setRefreshing(false);
        //搜索后关键字突出显示
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_0096FF));
        SpannableStringBuilder hotSeries = new SpannableStringBuilder(keyword + "热门车系");
        hotSeries.setSpan(colorSpan, 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hotSeriesTitle.setText(hotSeries);
        SpannableStringBuilder news = new SpannableStringBuilder(keyword + "相关新闻");
        news.setSpan(colorSpan, 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        newsCorrelationText.setText(news);
        SpannableStringBuilder images = new SpannableStringBuilder(keyword + "相关图片");
        images.setSpan(colorSpan, 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        imgCorrelationText.setText(images);
        SpannableStringBuilder video = new SpannableStringBuilder(keyword + "相关视频");
        video.setSpan(colorSpan, 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        videoCorrelationText.setText(video);
        SpannableStringBuilder post = new SpannableStringBuilder(keyword + "相关帖子");
        post.setSpan(colorSpan, 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        forumCorrelationText.setText(post);
        // The first request goes out only after the adapter and every header view exist.
        loadComposite(page);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Every branch except the "more" links reads searchData, so it assumes the first response
        // has arrived and that its first series or brand entry exists.
        switch (view.getId()) {
            case R.id.ll_series:
                // The series id is already a string, while the brand id below is an int that "" +
                // turns into a string.
                String seriresId = searchData.getBseriesInfo().get(0).getId();
                startDetail(CarSpecificsActivity.class, "" + seriresId, searchData.getBseriesInfo().get(0).getName());
                break;
            case R.id.tv_brand_more:
                int brandId = searchData.getSignInfo().get(0).getId();
                startDetail(BrandSpecificsActivity.class, "" + brandId, searchData.getSignInfo().get(0).getSignname());
                break;
            case R.id.tv_enquiry:
                intent = new Intent(context, EnquiryActivity.class);
                // Integer.valueOf parses the string id into an Integer extra; a non-numeric id
                // throws NumberFormatException.
                intent.putExtra("bseries_id", Integer.valueOf(searchData.getBseriesInfo().get(0).getId()));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.tv_parameter:
                intent = new Intent(context, ParametersActivity.class);
                intent.putExtra("param_url", searchData.getBseriesInfo().get(0).getParam());
                intent.putExtra("param_desp_url", searchData.getBseriesInfo().get(0).getParam_desp());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.ll_brand_intro:
                intent = new Intent(context, BrandPresentationActivity.class);
                intent.putExtra("id", searchData.getSignInfo().get(0).getId() + "");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.tv_img_more:
                // Each "more" link posts a SearchTabEvent on the default EventBus with its own
                // number: news 1, images 2, videos 3, forum 4.
                EventBus.getDefault().post(new SearchTabEvent(2));
                break;
            case R.id.tv_video_more:
                EventBus.getDefault().post(new SearchTabEvent(3));
                break;
            case R.id.tv_news_more:
                EventBus.getDefault().post(new SearchTabEvent(1));
                break;
            case R.id.tv_forum_more:
                EventBus.getDefault().post(new SearchTabEvent(4));
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, including the delayed resetHeight. Nulling
        // the handler makes later tab setup skip the post.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the id of the grid or list that was clicked, and reads the item from the
        // matching adapter at the same position.
        switch (parent.getId()) {
            case R.id.gv_series:
                SearchComposite.DataBeanX.BseriesInfoBean seriesInfo = seriesAdapter.getItem(position);
                String seId = seriesInfo.getId();
                startDetail(CarSpecificsActivity.class, "" + seId, seriesInfo.getName());
                break;
            case R.id.gv_img:
                SearchComposite.DataBeanX.ImgInfoBean imgInfo = imgAdapter.getItem(position);
                String imgType = imgInfo.getType();
                intent = new Intent(context, MapStorageActivity.class);
                intent.putExtra("picclassid", "1");
                intent.putExtra("name", imgInfo.getName());
                intent.putExtra("price", imgInfo.getMsrp());
                intent.putExtra("sid", "" + imgInfo.getCatesubclass());
                // A "bseries" image sends prdid "0"; any other type sends its own prdid as a
                // string. A null type throws.
                if (!imgType.equals("bseries")) {
                    intent.putExtra("prdid", "" + imgInfo.getPrdid());
                } else {
                    intent.putExtra("prdid", "0");
                }
                intent.putExtra("cid", "0");
                intent.putExtra("queryUrl", "");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.gv_video:
                VidoInfoBean videoInfo = videoAdapter.getItem(position);
                // A "live" video opens a web view with its app url. Any other type passes the
                // whole bean to the player under "VIDEO".
                if (videoInfo.getVideo_type().equals("live")) {
                    intent = new Intent(context, LiveWebViewActivity.class);
                    intent.putExtra("url", videoInfo.getAppurl());
                } else {
                    intent = new Intent(context, SearchVideoPlayActivity.class);
                    intent.putExtra("VIDEO", videoInfo);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.lv_news:
                SearchComposite.DataBeanX.StoryInfoBean.DataBean dataBean = newsAdapter.getItem(position);
                intent = new Intent(context, NewDetaActivity.class);
                intent.putExtra("url", dataBean.getShareurl());
                intent.putExtra("title", dataBean.getSharetitle());
                intent.putExtra("id", "" + dataBean.getId());
                // The news detail gets the same extras as an "article" item from the main list,
                // with title_pic1 as the image.
                intent.putExtra("imgurl", dataBean.getTitle_pic1());
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.lv_forum:
                // Forum posts open the community detail with the url and title only, the same as
                // non-article items in the main list.
                SearchComposite.DataBeanX.PostInfoBean postInfo = postAdapter.getItem(position);
                intent = new Intent(context, CommunityDetailsActivity.class);
                intent.putExtra("url", postInfo.getShareurl());
                intent.putExtra("title", postInfo.getSharetitle());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The adapter calls this when its load-more footer is reached, and loadComposite calls it
        // once directly. Either way, page is raised before the fetch.
        page = page + 1;
        loadMoreResults();
    }
}
