/*
 * Shows a full-screen pager of web images with an "n/total" counter. The comma-joined url extra is
 * split once into imageUrls, which both the adapter and the page listener read. Each page is a new
 * ImageView loaded by Universal Image Loader, and it is removed again when the pager drops it.
 * Tapping any picture finishes the activity.
 */
package com.meldebex.pike.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meldebex.pike.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The pictures of an article, opened at the one tapped. Extras: image_urls, the article's picture
 * urls joined by commas (as the injected imageload.js sends them), and position, the tapped one.
 * Pictures swipe sideways; a tap closes the page.
 */
public class ShowWebImageActivity extends FragmentActivity {
    private String[] imageUrls;
    private TextView indexView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_web_image);
        // Every part between commas becomes a page: for "a.jpg,b.jpg" the pager has two pages and
        // the counter reads out of 2. The extra must be present.
        imageUrls = getIntent().getStringExtra("image_urls").split(",");
        int position = getIntent().getIntExtra("position", 0);
        indexView = (TextView) findViewById(R.id.tv_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_images);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, because instantiateItem returns the view itself, so a
                // view matches only the object it was returned as.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ShowWebImageActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(imageUrls[position], image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexView.setText((position + 1) + "/" + imageUrls.length);
            }
        });
        pager.setCurrentItem(position);
        // The counter is set by hand for the first page, since setCurrentItem may not fire
        // onPageSelected when the position is already 0. Opening at position 2 of 5 shows 3/5.
        indexView.setText((position + 1) + "/" + imageUrls.length);
    }
}
