/*
 * Shows a push message as a banner added to the current activity's content view for a fixed time,
 * and removes it either when a main-thread timer fires or when the banner is tapped. There is one
 * lazily created shared instance. show first hides any earlier banner, then builds and attaches
 * the new one and starts the timer. hide cancels the timer and detaches the current view. The tap
 * handler clears the system notification by id and, for messages of type "comments_zan", opens
 * NewsCommentsActivity.
 */
package com.meldebex.pike.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.MessageBean;
import com.meldebex.pike.ui.activity.NewsCommentsActivity;

/**
 * The in-app banner for a push message that arrives while the app is open: the sender's round
 * photo, name and message over the bottom of the current screen for 10 seconds. A tap closes it and
 * clears the system notification; a "comments_zan" message also opens the comments of the story.
 * One shared instance; the screen clears context, activity and view when it is destroyed.
 */
public class PushToast {
    /**
     * How long the banner stays up: 10 × 1000 = 10000 ms.
     */
    private static final long SHOW_MILLIS = 10 * 1000;
    private static PushToast instance;
    /**
     * Set through init. It is used to clear the notification, and the code falls back to the
     * activity when init was never called.
     */
    public Context context;
    public Activity activity;
    public View view;
    /**
     * Bound to the main looper, so the delayed hide always runs on the UI thread that adds and
     * removes the view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One runnable instance is kept so that removeCallbacks in hide can cancel the exact timer
     * that show posted.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Synchronized so two threads calling at the same time cannot each create their own instance.
     */
    public static synchronized PushToast getInstance() {
        if (instance == null) {
            instance = new PushToast();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void show(final Activity activity, final MessageBean messageBean, final int notificationId) {
        // Detaches the previous banner and cancels its timer, so the old timer cannot remove the
        // new banner early.
        hide();
        this.activity = activity;
        // Inflated without a parent; the layout parameters come from the params passed to addView
        // below.
        view = View.inflate(activity, R.layout.layout_notification_message, null);
        final ImageView imageView = view.findViewById(R.id.iv_image);
        TextView nameText = view.findViewById(R.id.tv_name);
        TextView typeText = view.findViewById(R.id.tv_type);
        TextView contentText = view.findViewById(R.id.tv_content);
        nameText.setText(messageBean.getTo_use());
        typeText.setText(messageBean.getAlert());
        // Messages of type "comments_zan" show no content line; the name and alert lines are shown
        // for every type.
        contentText.setVisibility("comments_zan".equals(messageBean.getType()) ? View.GONE : View.VISIBLE);
        // The photo loads asynchronously into a custom target and is shown as a circle when the
        // bitmap arrives.
        Glide.with(activity).asBitmap().load(messageBean.getTo_photo()).centerCrop().into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                RoundedBitmapDrawable circular = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                circular.setCircular(true);
                imageView.setImageDrawable(circular);
            }

            // Left empty; the round drawable is not removed when the load is cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                // Uses the context from init when it is set, otherwise the activity, to clear the
                // system notification with this id.
                JPushInterface.clearNotificationById(context != null ? context : activity, notificationId);
                if ("comments_zan".equals(messageBean.getType())) {
                    // The extras carry the story's id, share URL, title and small image to the
                    // comments screen.
                    Intent intent = new Intent(activity, NewsCommentsActivity.class);
                    intent.putExtra("id", messageBean.getId());
                    intent.putExtra("shareUrl", messageBean.getUrl());
                    intent.putExtra("title", messageBean.getTitle());
                    intent.putExtra("imgurl", messageBean.getSmall());
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Lifts the banner above the bottom edge by the base56dp dimension.
        params.bottomMargin = (int) activity.getResources().getDimension(R.dimen.base56dp);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        handler.postDelayed(hideRunnable, SHOW_MILLIS);
    }

    private void hide() {
        handler.removeCallbacks(hideRunnable);
        // Removes the view only while it is attached, so calling hide twice, or after the timer
        // has fired, does nothing.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
