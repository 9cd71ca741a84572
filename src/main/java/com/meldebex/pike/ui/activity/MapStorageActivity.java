/*
 * Shows a full-screen picture browser with one page per picture category. initView reads the
 * starting series, product, category and picture-class ids from the intent, works out which result
 * page holds the starting picture, and calls loadPhotos. The first successful response builds one
 * tab and one MapFragment per category, gives the fragments to ImagePagerAdapter and links
 * TabLayout and SideViewPager in both directions. MapEvent messages delivered through EventBus
 * carry the visible picture, and their handler keeps imageUrl, shareUrl, fullName and productId
 * current for the download, share and enquiry buttons. The pager listener and the tab click
 * listeners share selectedTabIndex and lastTabIndex to decide whether a category opens at its
 * first or its last picture.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.PhotoData1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.MapEvent;
import com.meldebex.pike.ui.fragment.cars.MapFragment;
import com.meldebex.pike.ui.view.SideViewPager;
import com.meldebex.pike.utils.ImageUtil;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.ShareUtil;
import com.meldebex.pike.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MapStorageActivity extends BaseActivity implements View.OnClickListener {


    private TabLayout tabLayout;

    private SideViewPager pager;
    /**
     * Set once the first successful loadPhotos response has built the tabs and fragments; later
     * responses leave the tabs, fragments and adapter untouched.
     */
    private boolean tabsLoaded = false;
    private ImageButton backButton;
    private ImageButton downloadButton;
    /**
     * 当前viewpager中的页
     */
    private int pagerPosition;

    /**
     * 这组图片的count
     */

    private int count;
    private String categoryId; // 种类ID
    private String productId; // 车型ID
    private String picClassId; // 图片分类ID
    private String fullName;
    private String seriesId;
    private String price; // 价格
    private String queryUrl; // 查询URL
    private String imageUrl; // url
    private String shareUrl;
    /**
     * Pager index of the last settled page; a click on a different tab sets it to -1 so the next
     * onPageSelected treats the move as forward.
     */
    private int selectedTabIndex; // 选中的tab
    private int picSort; // 当前所在的第几张
    private TextView titleView;
    private TextView priceView;
    private TextView indicatorView;
    private ImageButton shareButton;
    private Button enquiryButton;
    private RelativeLayout bottomBar;
    private RelativeLayout topBar;



    private int firstPage = 1;
    /**
     * Result page that holds pagerPosition, derived in initView from pageSize, which is the number
     * of pictures requested per page.
     */
    private int currentPage = 1;
    private int pageSize = 60;
    /**
     * Built in loadPhotos in category order, so index i here, tab i and adapter position i all
     * refer to the same category.
     */
    private List<MapFragment> fragments = new ArrayList<>();
    private ShareUtil shareUtil;
    /**
     * Tab the user was last on; a click on this same tab scrolls its fragment back to the first
     * picture instead of switching categories.
     */
    private int lastTabIndex = -1;
    private View headerView;
    private View footerView;
    private PhotoData1 photoData;
    private List<PhotoData1.DataBean.CategorylistBean> categories; // 分类类型列表
    /**
     * Held so dismissPopups can close them; each reference is reset to null once its popup is
     * dismissed.
     */
    private PopupWindow topPopup;
    private PopupWindow bottomPopup;
    private ImagePagerAdapter pagerAdapter;
    private String PHOTO_LIST_URL = "https://api.example/pic/index/getcate-piclist";

    /**
     * Closes whichever popup is showing and drops its reference; onPause calls it so no popup
     * stays up while the activity is paused.
     */
    private void dismissPopups()
    {
        if (bottomPopup != null && bottomPopup.isShowing())
        {
            bottomPopup.dismiss();
            bottomPopup = null;
        }
        if (topPopup != null && topPopup.isShowing())
        {
            topPopup.dismiss();
            topPopup = null;
        }
    }

    /**
     * 创建底部弹窗视图
     */
    private View createBottomPopupView()
    {
        return View.inflate(context, R.layout.popwindowlayout, null);
    }

    /**
     * 创建顶部弹窗视图
     */
    private View createTopPopupView()
    {
        return View.inflate(context, R.layout.popwindow_top_layout, null);
    }

    /**
     * Creates a full-width popup with a translucent dark background and the given animation, and
     * shows it over the pager from a posted Runnable, so showAtLocation runs after the pager's
     * pending layout; the popup is returned before it is actually shown.
     */
    private PopupWindow showPopup(final View view, final int gravity,
                                  final int animStyle)
    {
        final PopupWindow popup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popup.setAnimationStyle(animStyle);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // For Gravity.TOP the popup is pushed down by the top of the visible display frame, e.g. a
        // frame top of 72 px places it 72 px below the window top; other gravities use no offset.
        if (gravity == Gravity.TOP)
        {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            final int topInset = rect.top;
            findViewById(R.id.pager).post(new Runnable()
            {

                public void run()
                {
                    popup.showAtLocation(pager, gravity, 0,
                            topInset);
                }
            });
        } else
        {
            findViewById(R.id.pager).post(new Runnable()
            {

                public void run()
                {
                    popup.showAtLocation(pager,
                            gravity, 0, 0);
                }
            });
        }
        return popup;
    }

    /**
     * Requests one page of pictures for the current series, product, category and picture class,
     * sending the currentPage argument as the page number; the firstPage argument is not sent. A
     * network error only shows a toast.
     */
    public void loadPhotos(final int firstPage, final int currentPage)
    {

        LogUtils.e("栏目 ");
        // params comes from the base class and is shared, so it is cleared before the six query
        // values are added.
        params.clear();
        params.put("pagesize", pageSize + "");
        params.put("page", currentPage + "");
        params.put("picclassid", picClassId);
        params.put("sid", seriesId);
        params.put("prdid", productId);
        params.put("cid", categoryId);
        HttpLoader.request(PHOTO_LIST_URL, params, PhotoData1.class, 315, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                MyToast.showShortToast(context, getString(R.string.exception_network));
            }

            @Override
            public void onGetResponseSuccess(final int requestCode, RBResponse r) {
                photoData = (PhotoData1) r;

                // 准备viewpager里面的数据源
                categories = photoData.getData().getCategorylist();
                // Only the first response builds tabs and fragments; tabsLoaded is set at the end
                // of this block.
                if (!tabsLoaded) {
                    for (int i = 0; i < categories.size(); i++) {
                        View tabImageLayout = LayoutInflater.from(MapStorageActivity.this).inflate(R.layout.tab_image_layout, tabLayout, false);
                        final TextView tabContent = (TextView) tabImageLayout.findViewById(R.id.tab_title);
                        View view=tabImageLayout.findViewById(R.id.view);
                        // With a single category the title padding is removed.
                        if (photoData.getData().getCategorylist().size() == 1)
                        {
                            tabContent.setPadding(0, 0, 0, 0);
                        }
                        // The first tab hides its R.id.view child, while every later tab shows it.
                        if (i == 0)
                        {
                            view.setVisibility(View.GONE);
                        }else
                        {
                            view.setVisibility(View.VISIBLE);

                        }
                        categories = photoData.getData().getCategorylist();
                        tabContent.setText(categories.get(i).getName());
                        // Tabs are added unselected; the starting tab is selected only after the
                        // adapter is attached.
                        tabLayout.addTab(tabLayout.newTab().setCustomView(tabImageLayout), false);
                        Fragment mapFragment = new MapFragment();
                        Bundle bundle = new Bundle();
                        // The category whose id matches the intent's picclassid becomes the
                        // starting tab, and only its fragment receives the starting picture
                        // position, result page and tab index.
                        if ((picClassId.equals("" + categories.get(i).getId()))) {
                            selectedTabIndex = i;
                            lastTabIndex = selectedTabIndex;
                            bundle.putInt("pagerPosition", pagerPosition);
                            bundle.putInt("page", MapStorageActivity.this.currentPage);
                            bundle.putInt("currentIndex", selectedTabIndex);
                        }
                            // Every fragment gets its tab index, the category query ids and that
                            // category's picture count.
                            bundle.putInt("tab", i);
                            bundle.putString("sid", seriesId);
                            bundle.putString("picclassid", "" + categories.get(i).getId());
                            bundle.putString("cid", categoryId);
                            bundle.putString("prdid", productId);
                            bundle.putInt("count",categories.get(i).getCount());

                        mapFragment.setArguments(bundle);
                        fragments.add((MapFragment) mapFragment);
                    }
                    // Up to five categories are laid out as fixed tabs; six or more make the strip
                    // scrollable.
                    if (photoData.getData().getCategorylist().size() > 5)
                    {
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else
                    {
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    }
                    // 通过反射取得tab的视图以监听对tab的点击
                    for (int i = 0; i < tabLayout.getTabCount(); i++)
                    {

                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        if (tab == null)
                        {
                            // A missing tab or tab view ends the whole response handler here,
                            // before the adapter is attached and before tabsLoaded is set.
                            return;
                        }
                        Class<?> c = tab.getClass();
                        try
                        {
                            // Reads the Tab's private view field by reflection so a click listener
                            // can be attached to it; if the field cannot be read, the exception is
                            // printed and that tab gets no extra listener.
                            Field field = c.getDeclaredField("view");
                            field.setAccessible(true);
                            View tabView = (View) field.get(tab);
                            if (tabView == null)
                            {
                                return;
                            }
                            // The tag carries the tab index into the listener.
                            tabView.setTag(i);

                            tabView.setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    int tabIndex = (Integer) v.getTag();

                                    int size = categories.get(tabIndex).getCount();
                                    // The indicator is reset to picture 1 of the category's count.
                                    String indicator = getString(R.string.viewpager_indicator, 1, size);
                                    indicatorView.setText(indicator);
                                    // Clicking the tab already shown scrolls its fragment back to
                                    // the first picture. Clicking another tab sets
                                    // selectedTabIndex to -1, so when the pager moves to that page
                                    // onPageSelected sees a larger index and opens it at its first
                                    // picture.
                                    if (tabIndex == lastTabIndex)
                                    {
                                        fragments.get(tabIndex).scrollToEdge(true,
                                                size);
                                    } else
                                    {
                                        selectedTabIndex = -1;
                                    }
                                    lastTabIndex = tabIndex;
                                }
                            });

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // The adapter gets the category list for its count and titles, while its pages
                    // come from the fragments list built above.
                    pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), categories);
                    pager.setAdapter(pagerAdapter);

                    // Moves to the starting category before the two-way listeners are attached;
                    // the page listener from initView sees the same index as selectedTabIndex and
                    // scrolls no fragment.
                    pager.setCurrentItem(selectedTabIndex);
                    // These two listeners keep the selected tab and the pager page in step in both
                    // directions.
                    tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
                    pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                    TabLayout.Tab startTab = tabLayout.getTabAt(selectedTabIndex);
                    if (startTab != null)
                    {
                        startTab.select();
                    }
                    tabsLoaded = true;
                }

            }
        });

    }


    /**
     * 点击tab滚动到对应tab时，该tab的第一个
     */
    public void showFirstPageOfTab(int index, int size)
    {
        String key = "第" + (index + 1) + "个tab的第一个";
        // Used when the pager moves forward onto tab index: the indicator shows 1 of size and that
        // tab's fragment scrolls to its first picture. index must be a valid position in
        // fragments.
        String indicator = getString(R.string.viewpager_indicator, 1, size);
        indicatorView.setText(indicator);
        fragments.get(index).scrollToEdge(true, size);

    }

    /**
     * 点击tab向左滑动到上一个tab时，上一个tab的最后一个
     */
    public void showLastPageOfTab(int index, int size)
    {

        String key = "第" + (index + 1) + "个tab的最后一个";

        // Used when the pager moves back: for a category of 40 pictures the indicator shows 40 of
        // 40 and the fragment scrolls to its last picture.
        String indicator = getString(R.string.viewpager_indicator, size, size);
        indicatorView.setText(indicator);
        fragments.get(index).scrollToEdge(false, size);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the sharing library so a share started from onClick can report its
        // outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 下载
            case R.id.downloads:
                // The save runs on a new thread, off the main thread; nothing is saved until a
                // MapEvent has set a non-empty imageUrl.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (imageUrl != null
                                && !imageUrl.equals("")) {
                            ImageUtil.saveImageToGallery(
                                    imageUrl, MapStorageActivity.this);
                        }

                    }
                }).start();

                break;
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_in,
                        R.anim.back_out);
                break;
            // 分享
            case R.id.share:
                // Sharing is skipped until a MapEvent has supplied a non-empty shareUrl; the share
                // title is the picture's full name plus a fixed suffix.
                if (shareUrl != null && !shareUrl.isEmpty()) {
                    shareUtil.share(
                            SHARE_MEDIA.MORE, imageUrl, shareUrl
                            , fullName + "-示例应用",ShareUtil.SPECIAL_TYPE);
                }

                break;
            case R.id.zixun:
                Intent intent = new Intent(context,
                        EnquiryActivity.class);
                // Integer.valueOf throws NumberFormatException if seriesId is null or not a
                // decimal integer; product_id is added only when a product id is known.
                intent.putExtra("bseries_id", Integer.valueOf(seriesId));
                LogUtils.e(productId + "车型");
                if (productId != null)
                {
                    intent.putExtra("product_id", Integer.valueOf(productId));
                }
                startActivity(intent);
                overridePendingTransition(R.anim.open_in,
                        R.anim.open_out);
                break;
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the share API and undoes the EventBus registration made in initView.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each MapEvent. The selected flag turns pager
     * swiping on or off, and the event position becomes the indicator total. A non-null picture
     * refreshes the indicator, title and the values used by download, share and enquiry; e.g.
     * pic_sort 5 with position 30 fills the indicator with 5 and 30.
     */
    public void onEventMainThread(MapEvent e) {
        if (e.isSelected()) {
            pager.setScanScroll(true);
            LogUtils.e("可以滑");
        } else {
            pager.setScanScroll(false);
            LogUtils.e("不可以滑");
        }
        this.count = e.getPosition();
        PhotoData1.DataBean.PiclistBean picture=e.getPicture();
        if (picture!=null)
        {
            picSort=picture.getPic_sort();
            imageUrl=picture.getImgurl();
            shareUrl=picture.getUrls();
            indicatorView.setVisibility(View.VISIBLE);
            String indicator = getString(R.string.viewpager_indicator, picSort, count
            );
            indicatorView.setText(indicator);
            fullName = picture.getFull_name();
            titleView.setText(fullName);
            productId=picture.getPrdid();
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
        dismissPopups();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void initData() {
        // Expects initView to have already set the four button fields; all four clicks go to
        // onClick.
        downloadButton.setOnClickListener(this);
        enquiryButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


    }

    @Override
    public void initView() {
        setContentView(R.layout.image_detail_pager1);
        setSwipeBackEnabled(false);
        pager = (SideViewPager) findViewById(R.id.pager);
        // Keeps up to eight pages on each side of the current page alive.
        pager.setOffscreenPageLimit(8);
        enquiryButton = (Button) findViewById(R.id.zixun);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom);
        topBar = (RelativeLayout) findViewById(R.id.top);
        /**
         * 价格
         */
        priceView = (TextView) findViewById(R.id.tv_price);
        /**
         * 车名
         */
        titleView = (TextView) findViewById(R.id.title);
        /**
         * 返回
         */
        backButton = (ImageButton) findViewById(R.id.back);

        indicatorView = (TextView) findViewById(R.id.indicator);

        /**
         * 分享
         */
        shareButton = (ImageButton) findViewById(R.id.share);
        indicatorView.setVisibility(View.GONE);

        /**
         * 下载
         */
        downloadButton = (ImageButton) findViewById(R.id.downloads);
        tabLayout = (TabLayout) findViewById(R.id.tabs_cn_type);
        // Paired with the unregister call in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);

        // pagerPosition is the starting picture's position across the whole result list, and count
        // is the total used by the indicator.
        pagerPosition = getIntent().getIntExtra("pagerPosition", 0);
        picClassId = getIntent().getStringExtra("picclassid");
        count = getIntent().getIntExtra("count", 0);
        seriesId = getIntent().getStringExtra("sid");
        price = getIntent().getStringExtra("price");
        categoryId = getIntent().getStringExtra("cid");
        productId = getIntent().getStringExtra("prdid");
        queryUrl = getIntent().getStringExtra("queryUrl");
        priceView.setText(price);
        shareUtil = new ShareUtil(this);

        // pagerPosition / pageSize is already integer division, so Math.floor changes nothing:
        // position 130 with 60 per page gives 2 + 1 = page 3, and positions 0 to 59 give page 1.
        currentPage = (int) Math.floor(pagerPosition / pageSize) + 1;
        loadPhotos(firstPage, currentPage);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.popshow_anim_to_on);
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.startAnimation(loadAnimation);

        Animation loadAnimation1 = AnimationUtils.loadAnimation(this, R.anim.popshow_anim_to_down);
        topBar.setVisibility(View.VISIBLE);
        topBar.startAnimation(loadAnimation1);
        // 滑动到最左面就关闭
        pager.setOnSideListener(new SideViewPager.onSideListener()
        {
            @Override
            public void onLeftSide()
            {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
            @Override
            public void onRightSide() {
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageScrollStateChanged(int arg0)
            {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageSelected(int arg0)
            {
                // categories is set by loadPhotos, so this listener depends on the first response
                // arriving before any page is selected.
                int size = categories.get(arg0).getCount();
                // An index above the last settled one is a forward move and opens the new category
                // at its first picture, and a lower index opens it at its last; an equal index
                // changes nothing.
                if (arg0 > selectedTabIndex)
                {
                    // tab左-右滑动，最左面
                    showFirstPageOfTab(arg0, size);
                } else if (arg0 < selectedTabIndex)
                {
                    // tab右-左滑动，最右面
                       showLastPageOfTab(arg0, size);

                }

                // Both indices follow the settled page, so the next swipe and the next tab click
                // compare against it.
                selectedTabIndex = arg0;
                lastTabIndex = selectedTabIndex;

            }
        });
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Every layout set through this activity also gets a black status bar.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black));

    }

    /**
     * Serves the fragments built in loadPhotos by position, while its own categories list sets the
     * page count and titles, so both lists must keep the same length and order.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public List<PhotoData1.DataBean.CategorylistBean> categories;

        public ImagePagerAdapter(FragmentManager fm, List<PhotoData1.DataBean.CategorylistBean> categories) {
            super(fm);
            this.categories = categories;

        }

        @Override
        public int getCount() {
            // With no category list there are no pages.
            return (categories == null) ? 0 : categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }
    }

}
