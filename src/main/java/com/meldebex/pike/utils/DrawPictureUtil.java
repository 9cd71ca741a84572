/*
 * Builds a share picture of a news story without showing it: generate loads the cover and then the
 * mini-program code through Glide, draw stacks both pictures with the title, author, date and
 * summary in an unattached LinearLayout, renders it to a bitmap and saves it, and the path or the
 * failure goes to the Listener. A generation counter lets only the latest generate act, and cancel
 * plus the cancelled flag stop a running one from reporting.
 */
package com.meldebex.pike.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meldebex.pike.bean.Info;

import java.io.IOException;

/**
 * Draws a news story into one long share picture, the sibling of SeriesModelPictureUtil: the cover
 * on top, then the title, author and date, the summary, and the mini-program code at the bottom.
 * generate loads both pictures first; the file path or the failure goes to the Listener. The
 * views are never attached to a window; they are measured and laid out by hand.
 */
public class DrawPictureUtil {
    private final FragmentActivity activity;
    private Listener listener;
    private Info.DataBean data;
    private Bitmap cover;
    /**
     * Set by cancel and cleared by the next generate; draw and fail check it, so a load that ends
     * after cancel reports nothing.
     */
    private boolean cancelled;
    /**
     * Counts generate calls; each load callback remembers its own number and ignores itself once a
     * newer generate has started.
     */
    private int generation;

    public DrawPictureUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setData(Info info) {
        this.data = info.getData();
    }

    /**
     * Loads the cover, then the code picture, then draws. A failed load reports onFailure.
     */
    public void generate() {
        cancelled = false;
        // Example: two quick calls give run 1 and run 2; when the first call's cover arrives,
        // generation is 2, so it returns and only run 2 goes on to draw.
        final int run = ++generation;
        if (data == null) {
            // With no data set there is nothing to draw, so the failure is reported at once
            // without loading.
            fail();
            return;
        }
        Glide.with(activity).asBitmap().load(data.getImg()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (run != generation) {
                    return;
                }
                // Kept in a field because draw reads the cover only after the second load has
                // finished.
                cover = resource;
                Glide.with(activity).asBitmap().load(data.getShare_pic_url()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap code, @Nullable Transition<? super Bitmap> transition) {
                        if (run != generation) {
                            return;
                        }
                        draw(code);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (run != generation) {
                            return;
                        }
                        fail();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (run != generation) {
                    return;
                }
                fail();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Stops a running generate: its result is dropped and the listener is not called.
     */
    public void cancel() {
        cancelled = true;
        // The listener is dropped as well, so a later generate reports only after setListener is
        // called again.
        listener = null;
    }

    private void draw(Bitmap code) {
        if (cancelled) {
            return;
        }
        int width = AppInfoUtil.getScreenWidth(activity);
        int padding = UIUtils.dp2px(15);
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.setPadding(padding, padding, padding, padding);

        ImageView coverView = new ImageView(activity);
        // Lets the cover keep its aspect ratio when stretched to the full content width.
        coverView.setAdjustViewBounds(true);
        coverView.setImageBitmap(cover);
        container.addView(coverView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(text(data.getTitle(), 20, Color.BLACK, padding));
        container.addView(text(data.getAuthor() + "  " + data.getStory_date(), 13, Color.GRAY, padding / 2));
        container.addView(text(data.getShort_summary(), 15, Color.DKGRAY, padding));
        ImageView codeView = new ImageView(activity);
        codeView.setImageBitmap(code);
        int codeSize = UIUtils.dp2px(100);
        LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(codeSize, codeSize);
        codeParams.topMargin = padding;
        container.addView(codeView, codeParams);

        // Width is fixed to the screen width and height is left unspecified, so the picture grows
        // to fit all the text; layout must follow, or the children have no positions and draw
        // nothing.
        container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
        // The bitmap takes exactly the measured size, so its height follows the story's length.
        Bitmap bitmap = Bitmap.createBitmap(container.getMeasuredWidth(), container.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        try {
            String path = ImageUtil.saveBitmapToFile(bitmap);
            if (listener != null) {
                listener.onSuccess(path);
            }
        } catch (IOException e) {
            e.printStackTrace();
            fail();
        }
    }

    /**
     * The size goes through TextView.setTextSize(float), which reads it as sp; topMargin sets the
     * gap above each line of text.
     */
    private TextView text(String content, int sizeSp, int color, int topMargin) {
        TextView textView = new TextView(activity);
        textView.setText(content);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Skipped after cancel or with no listener, so a cancelled run never reports onFailure.
     */
    private void fail() {
        if (!cancelled && listener != null) {
            listener.onFailure();
        }
    }

    public interface Listener {
        void onSuccess(String imagePath);

        void onFailure();
    }
}
