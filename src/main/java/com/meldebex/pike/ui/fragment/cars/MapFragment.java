/*
 * Pages through one category's pictures in a ViewPager, fetching them 60 at a time. The list
 * starts at the page that holds the requested picture. Swiping onto the last loaded picture
 * appends the next page, and reaching index 0 prepends the page before while keeping the shown
 * picture in place. One loading flag lets only one fetch run at a time in either direction, and
 * each shown picture is posted as a MapEvent with the category count and an at-edge flag.
 */
package com.meldebex.pike.ui.fragment.cars;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.PhotoData1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.eventbus.MapEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The pictures of one category in the full-screen browser, swiped one by one. Arguments: "sid",
 * "picclassid", "cid", "prdid", "count" (pictures in the category), and for the category the
 * browser opened on, "pagerPosition" (the picture to start at) and "page" (its 60-picture page).
 * The shown picture is posted as a MapEvent; the event lets the browser swipe on to the next
 * category only at the first or the last picture.
 */
public class MapFragment extends BaseFragment {
    private static final int PAGE_SIZE = 60;
    private static final String PHOTO_LIST_URL = "https://api.example/pic/index/getcate-piclist";
    private final List<PhotoData1.DataBean.PiclistBean> pictures = new ArrayList<>();
    private ViewPager vp_pictures;
    private PictureAdapter adapter;
    private int count;
    private int firstPage;
    /**
     * nextPage is the page the next append fetches and firstPage is the lowest page loaded so far,
     * so pictures holds pages firstPage to nextPage - 1.
     */
    private int nextPage;
    private int startIndex;
    /**
     * Both loaders share this flag: while a request is in flight, further calls return at once
     * rather than queue, so a swipe made during a fetch does not fetch again.
     */
    private boolean loading;
    private boolean visibleToUser;

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_map, null);
        vp_pictures = (ViewPager) view.findViewById(R.id.vp_pictures);
        count = getArguments().getInt("count", 0);
        firstPage = getArguments().getInt("page", 1);
        nextPage = firstPage;
        // Converts the category-wide position to an index within the first loaded page:
        // pagerPosition 130 on page 3 gives 130 - 2 * 60 = 10.
        startIndex = getArguments().getInt("pagerPosition", 0) - (firstPage - 1) * PAGE_SIZE;
        adapter = new PictureAdapter();
        vp_pictures.setAdapter(adapter);
        vp_pictures.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                postCurrent();
                // At the last loaded picture the next page is fetched, and at index 0 the previous
                // one; each call does nothing when no page is left in that direction.
                if (position == pictures.size() - 1) {
                    loadPictures();
                }
                if (position == 0) {
                    loadPreviousPictures();
                }
            }
        });
        return view;
    }

    @Override
    public void initData() {
        loadPictures();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // The hint can arrive before createView, while adapter is still null; visibleToUser is
        // kept so that the first load posts only if the page is showing.
        if (isVisibleToUser && adapter != null) {
            postCurrent();
        }
    }

    /**
     * Shows the first picture of the category, or the last loaded one, when the browser swipes into
     * this category from the left or from the right.
     */
    public void scrollToEdge(boolean first, int size) {
        if (vp_pictures != null && pictures.size() > 0) {
            vp_pictures.setCurrentItem(first ? 0 : Math.min(size, pictures.size()) - 1, false);
            postCurrent();
        }
    }

    /**
     * Loads the next page of the category's pictures, while some are missing.
     */
    private void loadPictures() {
        // The first call always goes, because nextPage equals firstPage. Later calls stop once the
        // fetched pages cover count: with count 130 and firstPage 1, after pages 1 to 3 nextPage
        // is 4, and 3 * 60 = 180 >= 130.
        if (loading || (nextPage > firstPage && (nextPage - 1) * PAGE_SIZE >= count)) {
            return;
        }
        loading = true;
        putPageParams(nextPage);
        HttpLoader.request(PHOTO_LIST_URL, params, PhotoData1.class, 316, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                loading = false;
                List<PhotoData1.DataBean.PiclistBean> page = ((PhotoData1) response).getData().getPiclist();
                // Captured before addAll, so the jump to startIndex happens only for the first
                // batch and not for each appended page.
                boolean first = pictures.isEmpty();
                if (page != null && page.size() > 0) {
                    pictures.addAll(page);
                    nextPage++;
                    adapter.notifyDataSetChanged();
                }
                if (first && pictures.size() > 0) {
                    // startIndex is clamped into the loaded range, so a short first page still
                    // shows its last picture; landing on index 0 is checked here so the earlier
                    // page is requested.
                    vp_pictures.setCurrentItem(Math.max(0, Math.min(startIndex, pictures.size() - 1)), false);
                    if (visibleToUser) {
                        postCurrent();
                    }
                    if (vp_pictures.getCurrentItem() == 0) {
                        loadPreviousPictures();
                    }
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                loading = false;
            }
        });
    }

    /**
     * The params of a request for this page of the category's pictures.
     */
    private void putPageParams(int page) {
        // params is reused by this fragment's requests, so it is cleared before each page's keys
        // are written.
        params.clear();
        params.put("pagesize", PAGE_SIZE + "");
        params.put("page", page + "");
        params.put("picclassid", getArguments().getString("picclassid"));
        params.put("sid", getArguments().getString("sid"));
        params.put("prdid", getArguments().getString("prdid"));
        params.put("cid", getArguments().getString("cid"));
    }

    /**
     * Loads the page before the first loaded one, when the browser opened past page one.
     */
    private void loadPreviousPictures() {
        if (loading || firstPage <= 1) {
            return;
        }
        loading = true;
        putPageParams(firstPage - 1);
        HttpLoader.request(PHOTO_LIST_URL, params, PhotoData1.class, 316, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                loading = false;
                List<PhotoData1.DataBean.PiclistBean> page = ((PhotoData1) response).getData().getPiclist();
                if (page != null && page.size() > 0) {
                    // Prepending shifts every index by the page length, so the current item is
                    // moved by page.size() to stay on the same picture: index 0 with 60 prepended
                    // becomes 60.
                    int current = vp_pictures.getCurrentItem();
                    pictures.addAll(0, page);
                    firstPage--;
                    adapter.notifyDataSetChanged();
                    vp_pictures.setCurrentItem(current + page.size(), false);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                loading = false;
            }
        });
    }

    private void postCurrent() {
        if (pictures.isEmpty()) {
            return;
        }
        int index = vp_pictures.getCurrentItem();
        // The first edge is index 0 while page 1 is loaded. The last edge is the local index of
        // the category's final picture, count - 1 - (firstPage - 1) * 60; with count 130 and
        // firstPage 2 that is 69, which is picture 129.
        boolean atEdge = (index == 0 && firstPage == 1) || index >= count - 1 - (firstPage - 1) * PAGE_SIZE;
        EventBus.getDefault().post(new MapEvent(pictures.get(index), count, atEdge));
    }

    private class PictureAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged, which
            // prepending needs because the existing pages move to new positions.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(container.getContext()).load(pictures.get(position).getImgurl()).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
