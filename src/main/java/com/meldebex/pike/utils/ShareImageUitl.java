/*
 * Shows a bottom sheet for sharing one image and acts on the user's choice. The constructor opens
 * the dialog at once, and the dialog's bound views send clicks to onClick, which maps each button
 * to a share platform and then dismisses the dialog. share builds a UMImage from the bitmap, or
 * from the path, and then takes one of two routes. Either it posts the image through ShareAction
 * with shareListener reporting the outcome, or, for the download button mapped to MORE, it asks
 * for storage permission and saves the file at imagePath on a background thread.
 */
package com.meldebex.pike.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.meldebex.pike.R;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.ui.view.dialog.BottomDialog1;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class ShareImageUitl implements View.OnClickListener {

    private FragmentActivity activity;
    /**
     * The download action always saves from this path, even when a bitmap was supplied.
     */
    private String imagePath;
    private final Bitmap bitmap;
    private UMImage shareImage;
    private BottomDialog1 shareDialog;
    private View weixinView;
    private View weixinCircleView;
    private View sinaView;
    private View qqView;
    private View qqZoneView;
    private View copyUrlView;
    private View posterView;
    private View downloadView;
    private View cancelView;
    private ImageView shareImageView;

    /**
     * Opening the dialog is a side effect of construction, so creating an instance is all a caller
     * needs to do.
     */
    public ShareImageUitl(FragmentActivity activity, String uri, Bitmap bitmap) {
        this.activity = activity;
        this.imagePath = uri;
        this.bitmap = bitmap;
        // bitmap may be null; share then shares from imagePath instead.
        showShareDialog();
    }

    /**
     * A denial is only reported by toast when the user chose never to be asked again; an ordinary
     * denial is silent. On grant, the gallery save runs on a new thread, off the main thread.
     */
    private void requestStoragePermission() {
        XXPermissions.with(activity)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean isNeverAsk) {
                        if (isNeverAsk) {
                            MyToast.showShortToast(activity, "没有权限无法保存图片");
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean isTrueAll) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtil.saveImageToGallery(imagePath, activity);
                            }
                        }).start();
                    }
                });
    }

    /**
     * The copy-URL and poster entries are hidden, and the preview shows the bitmap. A dim amount
     * of 1.0 fully darkens what is behind the sheet, and with outside-cancel off, only its buttons
     * close it.
     */
    private void showShareDialog() {
        shareDialog = BottomDialog1.create(activity.getSupportFragmentManager());
        shareDialog.setLayoutRes(R.layout.layout_share_board)
                .setViewListener(new BottomDialog1.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        weixinView = v.findViewById(R.id.tv_weixin);
                        weixinCircleView = v.findViewById(R.id.tv_weixin_circle);
                        sinaView = v.findViewById(R.id.tv_sina);
                        qqView = v.findViewById(R.id.tv_qq);
                        qqZoneView = v.findViewById(R.id.tv_qq_zone);
                        copyUrlView = v.findViewById(R.id.tv_copy_url);
                        posterView = v.findViewById(R.id.tv_poster);
                        downloadView = v.findViewById(R.id.tv_download);
                        cancelView = v.findViewById(R.id.tv_cancel);
                        shareImageView = (ImageView) v.findViewById(R.id.iv_share);

                        weixinView.setOnClickListener(ShareImageUitl.this);
                        weixinCircleView.setOnClickListener(ShareImageUitl.this);
                        sinaView.setOnClickListener(ShareImageUitl.this);
                        qqView.setOnClickListener(ShareImageUitl.this);
                        qqZoneView.setOnClickListener(ShareImageUitl.this);
                        copyUrlView.setVisibility(View.GONE);
                        posterView.setVisibility(View.GONE);
                        downloadView.setOnClickListener(ShareImageUitl.this);
                        cancelView.setOnClickListener(ShareImageUitl.this);
                        shareImageView.setImageBitmap(bitmap);
                    }
                })
                .setDimAmount(1.0f)
                .setCancelOutside(false)
                .setTag("imageShare")
                .show();
    }

    /**
     * A new UMImage is built on every call. For MORE it is not used at all, because that route
     * saves the file instead of sharing.
     */
    public void share(SHARE_MEDIA platform) {
        if (bitmap == null) {
            shareImage = new UMImage(activity, imagePath);
        } else {
            shareImage = new UMImage(activity, bitmap);
        }
        shareImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        if (platform.equals(SHARE_MEDIA.MORE)) {
            requestStoragePermission();
        } else {
            new ShareAction(activity).withMedia(shareImage)
                    .setPlatform(platform)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Only success and error give feedback to the user; start and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            MyToast.showSignDialog("分享成功", "0","0");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            MyToast.showShortToast(AutomakerApplication.getAppContext(), "失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public void onClick(View v) {
        // The cancel button and any unmatched id skip the switch, but the dismiss below still runs
        // for every click.
        switch (v.getId()) {
            case R.id.tv_download:
                share(SHARE_MEDIA.MORE);
                break;
            case R.id.tv_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_qq_zone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_weixin:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_weixin_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_sina:
                share(SHARE_MEDIA.SINA);
                break;
        }

        shareDialog.dismiss();
    }

}
