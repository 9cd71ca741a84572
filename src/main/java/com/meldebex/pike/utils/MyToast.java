/*
 * Shows brief messages over the app: text toasts, a centered custom-layout toast, a sign result
 * toast with two optional "+N" rows, and view notices added straight to an Activity's
 * WindowManager. showShortToast, showAppToast and showCustomToast take the application context
 * from AutomakerApplication and reuse a static Toast. If showing throws, they post a fresh plain
 * toast to the main Looper instead. The sign toast and the message notice share overlayHandler,
 * which runs on the main thread: it cancels the sign toast after 1000 ms and removes an untapped
 * notice after 10 s. Each window view is removed from the same manager it was added to.
 */
package com.meldebex.pike.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.MessageBean;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.jpush.Logger;
import com.meldebex.pike.ui.activity.NewsCommentsActivity;
import com.meldebex.pike.utils.framework.Assert;

/**
 * Toasts are cached in static fields and reused, so a new call replaces the text of the one on
 * screen instead of queuing another. toast is shared by the short, app and long variants, and
 * overlayToast serves the sign dialog.
 */
public class MyToast {

    /**
     * Each Toast is null until first use and then kept for the life of the process. The context
     * that created it stays with it, so toast may hold a caller's context if showLongToast ran
     * first.
     */
    private static Toast toast, customToast,overlayToast;
    /**
     * Written by showShortToast and showCustomToast just before use and read again by their
     * main-thread fallback runnables.
     */
    private static Context appContext;
    /**
     * Bound to the main Looper, so its posted tasks run on the UI thread whatever thread calls
     * showSignDialog or showMessageNotification.
     */
    private static final Handler overlayHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so removeCallbacks in showSignDialog can find and drop the cancel
     * from an earlier call. It is only posted after overlayToast has been set.
     */
    private static final Runnable overlayCancel = new Runnable() {
        @Override
        public void run() {
            overlayToast.cancel();
        }
    };

    /**
     * context is used to resolve resId, so it must not be null here.
     */
    public static void showShortResToast(Context context, int resId) {
        showShortToast(context, context.getString(resId));
    }

    /**
     * Inflates toast_show with content, adds it centered to manager and removes it 1000 ms later.
     * The removal goes through a Handler on the calling thread's Looper, so the caller must run on
     * a thread that has one, normally the main thread.
     */
    public static void showWindowToast(Context context, WindowManager manager, String content){
        final View showNotificationView = View.inflate(context, R.layout.toast_show, null);
        TextView tv_toast = showNotificationView.findViewById(R.id.tv_toast);
        tv_toast.setText(content);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity= Gravity.CENTER;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width= WindowManager.LayoutParams.WRAP_CONTENT;
        lp.format= PixelFormat.TRANSLUCENT;
        // Apps may no longer add toast windows, so this is an application window: manager must be
        // an Activity's.
        lp.type=WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not focusable and not touchable, so taps pass through to the activity beneath. The
        // screen is kept on while the view is shown.
        lp.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        manager.addView(showNotificationView,lp);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.removeView(showNotificationView);
            }
        },1000);
    }

    public static void showShortToast(Context context, final String content) {
        appContext = AutomakerApplication.getAppContext();
        Assert.notNull(appContext, "Context cant be NULL!");
        try {
            // Duration is set on every call because showLongToast may have left LENGTH_LONG on the
            // same shared toast.
            if (toast == null) {
                toast = Toast.makeText(appContext, content, Toast.LENGTH_SHORT);
            }
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(content);
            toast.show();
        } catch (Exception e) {
            // If showing fails, the toast is shown again on the main thread's Looper, which
            // Toast needs, so the toast can still be displayed.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(appContext, content,
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e2) {
                        // A second failure is only logged, so callers never see an exception from
                        // this method.
                        Logger.debug("error", e2.toString());
                    }
                }
            });
        }
    }

    public static void showAppToast(final String content) {
        final Context context = AutomakerApplication.getAppContext();
        Assert.notNull(context, "Context cant be NULL!");
        try {
            if (toast == null) {
                toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            }
            // Duration is reset here for the same reason as in showShortToast, since the long
            // variant shares this toast.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(content);
            toast.show();
        } catch (Exception e) {
            // This fallback posts the toast to the main thread's Looper rather than to the
            // calling thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, content,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Fills dialog_sign with msg and "+platform", "+global". A value exactly equal to "0" hides
     * its row, so platform "5", global "0" shows only "+5". Both strings must be non-null. The
     * result is shown on overlayToast, and any pending cancel is replaced, so each call is
     * cancelled a full 1000 ms after itself.
     */
    public static void showSignDialog(String msg, String platform, String global) {

        //自定义Layout
        View toastRoot = View.inflate(AutomakerApplication.getAppContext(), R.layout.dialog_sign, null);
        TextView tx,tx1,ty,ty1,msgtx;
        tx = toastRoot.findViewById(R.id.tv_x);
        tx1 = toastRoot.findViewById(R.id.tv_x1);
        ty = toastRoot.findViewById(R.id.tv_y);
        ty1 = toastRoot.findViewById(R.id.tv_y1);
        msgtx = toastRoot.findViewById(R.id.tipTextView);
        tx.setText("+" + platform);
        ty.setText("+" + global);
        msgtx.setText(msg);
        if (platform.equals("0")){
            tx1.setVisibility(View.GONE);
            tx.setVisibility(View.GONE);
        }
        if (global.equals("0")){
            ty1.setVisibility(View.GONE);
            ty.setVisibility(View.GONE);
        }
        // The toast is reused across calls. setView below swaps in the freshly inflated layout
        // each time, replacing the previous content.
        if (overlayToast == null) {
             overlayToast = new Toast(AutomakerApplication.getAppContext());
        }

        //设置Toast位置
        overlayToast.setGravity(Gravity.CENTER, 0, 0);

        //设置显示时间
        overlayToast.setDuration(Toast.LENGTH_SHORT);

        //让Toast显示为我们自定义的样子
        overlayToast.setView(toastRoot);

        overlayToast.show();
        // Removing before posting means quick repeated calls leave only one pending cancel, timed
        // from the latest call.
        overlayHandler.removeCallbacks(overlayCancel);
        overlayHandler.postDelayed(overlayCancel,1000);
    }

    /**
     * Each call inflates a new toast_show view with content and puts it on the cached customToast.
     * makeText only supplies the Toast instance, because its default view is replaced. On failure,
     * a plain-text toast is posted to the main Looper.
     */
    public static void showCustomToast(Context context, final String content) {
        appContext = AutomakerApplication.getAppContext();
        try {
            if (customToast == null) {
                customToast = Toast.makeText(appContext, content, Toast.LENGTH_SHORT);
            }
            customToast.setDuration(Toast.LENGTH_SHORT);
            View showNotificationView = View.inflate(appContext, R.layout.toast_show, null);
            TextView tv_toast = (TextView)showNotificationView.findViewById(R.id.tv_toast);
            tv_toast.setText(content);
            customToast.setGravity(Gravity.CENTER,0,0);
            customToast.setView(showNotificationView);
            customToast.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(appContext, content,
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e2) {
                        Logger.debug("error", e2.toString());
                    }
                }
            });
        }
    }

    /**
     * context is used to resolve resId, so it must not be null here.
     */
    public static void showLongResToast(Context context, int resId) {
        showLongToast(context, context.getString(resId));
    }

    /**
     * Unlike the short variants, there is no catch here, so an exception from show reaches the
     * caller. If the shared toast does not exist yet, it is built with this context.
     */
    public static void showLongToast(Context context, final String content) {
        Assert.notNull(context, "Context cant be NULL!");
        if (toast == null) {
            toast = Toast.makeText(context, content,Toast.LENGTH_LONG);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(content);
        toast.show();
    }

    /**
     * Builds a bottom notice from messageBean (name, alert text, round avatar) and adds it to
     * manager above the bottom edge. A tap or a 10 s timer removes it. context must be an Activity
     * because a tap casts it. messageBean.getType() must be non-null.
     */
    public static void showMessageNotification(final Context context, final WindowManager manager, final MessageBean messageBean, final int notificationId){
        final View showNotificationView = View.inflate(context, R.layout.layout_notification_message, null);
        final ImageView imageView = showNotificationView.findViewById(R.id.iv_image);
        TextView tv_name = showNotificationView.findViewById(R.id.tv_name);
        TextView tv_type = showNotificationView.findViewById(R.id.tv_type);
        TextView tv_content = showNotificationView.findViewById(R.id.tv_content);
        ImageView iv_r = showNotificationView.findViewById(R.id.iv_r);

        // The dimension is converted to pixels and truncated to int. Used as lp.y with BOTTOM
        // gravity, it lifts the notice that far off the bottom edge.
        int deltaY = (int) context.getResources().getDimension(R.dimen.base56dp);

        tv_name.setText(messageBean.getTo_use());
        tv_type.setText(messageBean.getAlert());

        ((RequestBuilder) Glide.with(context).asBitmap().load(messageBean.getTo_photo()).centerCrop()).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap bitmap) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });

        // Visibility is set in both branches so the layout's own default never decides it. The
        // content line is hidden only for "comments_zan".
        if (messageBean.getType().equals("comments_zan")){//点赞
            tv_content.setVisibility(View.GONE);
        }else {
            tv_content.setVisibility(View.VISIBLE);
        }

        showNotificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click removes the notice's window and clears the pushed notification by
                // notificationId; only "comments_zan" opens the comments screen.
                manager.removeView(showNotificationView);
                JPushInterface.clearNotificationById(context,notificationId);
                if (messageBean.getType().equals("comments_zan")) {//点赞
                    // NewsCommentsActivity receives the item through the extras "id", "shareUrl",
                    // "title" and "imgurl".
                    Intent intent = new Intent(context, NewsCommentsActivity.class);
                    intent.putExtra("id", messageBean.getId());
                    intent.putExtra("shareUrl", messageBean.getUrl());
                    intent.putExtra("title", messageBean.getTitle());
                    intent.putExtra("imgurl", messageBean.getSmall());
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            }
        });
        // A toast's window takes no touch, so the notice gets a touchable window of its own from
        // manager, which must be an Activity's.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        lp.y = deltaY;
        manager.addView(showNotificationView, lp);
        // 1000*10 = 10,000 ms, so the notification is removed after 10 seconds unless a tap removed
        // it first.
        overlayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The attachment check skips views a tap has already removed. Calling removeView
                // on a view that is no longer in the manager would throw IllegalArgumentException.
                if (showNotificationView.isAttachedToWindow()) {
                    manager.removeView(showNotificationView);
                }
            }
        },1000*10);
    }
}
