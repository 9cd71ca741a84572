/*
 * Builds a web-link share of a video page, using the title as both title and description and the
 * cover as thumbnail. The constructor opens the social share board with four platforms and an
 * extra copy button. The board listener either copies the source url to the clipboard or starts a
 * direct share to the picked platform, and the share listener reports that share's outcome.
 * release frees the share SDK and clears the activity, after which board clicks are ignored.
 */
package com.meldebex.pike.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;

import com.meldebex.pike.R;
import com.meldebex.pike.global.AutomakerApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Shares a small video. Making one opens the share board at once: the video page goes out as a web
 * link with its cover and title, and the copy button copies the video's source url.
 */
public class ShareSmallVideoUtil {
    private Activity activity;
    private final UMWeb webMedia;
    private final String sourceUrl;

    public ShareSmallVideoUtil(Activity activity, String picUrl, String url, String title, String sourceUrl) {
        this.activity = activity;
        this.sourceUrl = sourceUrl;
        webMedia = new UMWeb(url);
        webMedia.setTitle(title);
        webMedia.setDescription(title);
        webMedia.setThumb(new UMImage(activity, picUrl));
        ShareBoardConfig boardConfig = new ShareBoardConfig();
        boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        boardConfig.setTitleVisibility(false);
        boardConfig.setIndicatorVisibility(false);
        boardConfig.setShareboardBackgroundColor(Color.parseColor("#f9f9f9"));
        boardConfig.setCancelButtonVisibility(false);
        // boardListener and shareListener are field initialisers, which run before this
        // constructor body, so they are already set although they are declared below.
        new ShareAction(activity).withMedia(webMedia)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton(activity.getString(R.string.umeng_text_copy_key), "umeng_text_copy_key", "umeng_copy_icon", "umeng_copy_icon")
                .setShareboardclickCallback(boardListener).open(boardConfig);
    }

    private final ShareBoardlistener boardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
            // release sets the activity to null, so a click that arrives after it does nothing.
            if (activity == null) {
                return;
            }
            // A null platform is the copy button added above.
            if (platform == null) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies sourceUrl, not the page url that the platforms receive.
                clipboard.setText(sourceUrl);
                MyToast.showSignDialog("链接已复制成功！", "0", "0");
                return;
            }
            // Each click builds a fresh action around the same web media, so every platform gets
            // the same page, title and cover.
            new ShareAction(activity).withMedia(webMedia).setPlatform(platform).setCallback(shareListener).share();
        }
    };

    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            MyToast.showSignDialog("分享成功", "0", "0");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Uses the application context rather than the activity field, so this toast does not
            // depend on release.
            MyToast.showShortToast(AutomakerApplication.getAppContext(), "失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    public void release() {
        // The null check makes a second call do nothing.
        if (activity != null) {
            UMShareAPI.get(activity).release();
            activity = null;
        }
    }
}
