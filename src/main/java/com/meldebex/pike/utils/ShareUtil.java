/*
 * Builds a share from a URL, a title and a thumbnail, and sends it through the Umeng share SDK. It
 * either sends straight to one platform or opens a share board, whose clicks go to boardListener.
 * The public entry points are share, shareWithCircleThumb and fetchAndShare, which first asks a
 * server for those fields. They store the content in instance fields that later callbacks read:
 * the board listener, shareMiniProgram and generatePoster. When a share finishes, one of four
 * result listeners is chosen by the type code. Three of them request a point award when a session
 * id exists and then report a share count, which is broadcast on EventBus.
 */
package com.meldebex.pike.utils;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarSeriesModelShareInfo;
import com.meldebex.pike.bean.Info;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.ShareInfo;
import com.meldebex.pike.bean.ShareNum;
import com.meldebex.pike.bean.SignIn;
import com.meldebex.pike.bean.WebNewsInfo;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.eventbus.CarMarkShareData;
import com.meldebex.pike.ui.eventbus.ShareData;
import com.meldebex.pike.ui.view.LoadingDialogUtils;
import com.meldebex.pike.ui.view.dialog.BottomDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Builds and opens share actions for one screen. The *_TYPE codes choose the board buttons, the
 * mini-program path, the poster type and which listener handles the result. The share fields are
 * overwritten on every share or shareWithCircleThumb call, so one instance serves one share at a
 * time.
 */
public class ShareUtil {
    /**
     * Each share path compares shareType with these codes in if-else chains. ACTIVITY_TYPE (8)
     * matches no platform branch, so with MORE a board still opens and its copy button works, but
     * a platform click sends nothing.
     */
    public final static int NEWS_TYPE = 0;//新闻
    public final static int VIDEO_TYPE = 1; //视频
    public final static int PRODUCT_TYPE = 2;
    public final static int SPECIAL_TYPE = 3;
    public final static int THREAD_TYPE = 4; //帖子
    public final static int PLATFORM_TYPE = 5;
    public final static int BSERIES_TYPE = 6; //车系
    public final static int MODEL_TYPE = 7;//车型
    public final static int ACTIVITY_TYPE = 8;
    /**
     * Used by generatePoster, requestPermissionAndShare and cancelDrawing. Each new generation
     * overwrites the reference, so only the latest dialog can be closed from here.
     */
    private Dialog loadingDialog;

    /**
     * The host screen. It is the Glide context, the dialog parent, the clipboard source and the
     * owner of every ShareAction, and the instance stays bound to it for its whole life.
     */
    FragmentActivity activity;

    public ShareUtil(FragmentActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Text for SINA shares, built from shareTitle and shareUrl just before sending.
     */
    String sinaText;
    /**
     * A new web card is built in each share call. Its thumbnail is set either directly on the
     * direct path or after the board listener has loaded the bitmap.
     */
    UMWeb webMedia;
    /**
     * Read again by callbacks that run after the board closes, so a new share call in between
     * changes which branch and listener they use.
     */
    int shareType;
    UMImage shareImage;
    String shareUrl;
    String shareTitle;
    /**
     * Never empty after share or shareWithCircleThumb, because an empty value is replaced by a
     * default image. Both the board listener and shareMiniProgram load it as a bitmap.
     */
    String thumbUrl;
    /**
     * The URL image used only for news shared to WEIXIN_CIRCLE.
     */
    String circleThumbUrl;
    /**
     * Read once from preferences when the instance is created, and later changes are not seen. An
     * empty value skips the point-award requests and shows a zero-point dialog instead.
     */
    private String sessionId = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "session_id", "");
    /**
     * A request map held by the application. Every request here clears it first, so keys from an
     * earlier request are not sent again.
     */
    private HashMap<String, String> params = AutomakerApplication.stringCache;
    /**
     * Rebuilt on each board opening, so settings from an earlier board never carry over.
     */
    private ShareBoardConfig boardConfig;
    /**
     * Taken from shareUrl by StringUtils.extractId. It is the id for the poster, count, image and
     * mini-program requests.
     */
    private String shareId;
    private BottomDialog bottomDialog;
    private DrawPictureUtil drawPictureUtil;
    private SeriesModelPictureUtil seriesModelPictureUtil;
    /**
     * Only fetchAndShare sets this. It stays set for later shareWithCircleThumb calls on the same
     * instance, where a non-empty value replaces the title as the web description; share never
     * reads it.
     */
    private String shareDesc = "";
    private Object extraData;
    /**
     * Set only by fetchAndShare and sent as "type" by reportShareCount. After share alone it
     * keeps its initial empty value.
     */
    private String typeName = "";


    //分享面板点击：先加载缩略图，再按平台分享或处理自定义按钮
    private ShareBoardlistener boardListener = new ShareBoardlistener() {
        @Override
        public void onclick(final SnsPlatform snsPlatform, final SHARE_MEDIA platform) {
            // Glide's into() must be called on the main thread, so the whole load is posted there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every board click, including the copy and poster buttons, waits for this
                    // thumbnail load. If thumbUrl fails to load, the copy and poster buttons still
                    // act and a share only shows a failure message.
                    Glide.with(activity)
                            .asBitmap()
                            .load(thumbUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                     // The loaded bitmap replaces the web card's thumbnail before
                                     // any platform-specific send below.
                                     shareImage = new UMImage(activity, resource);
                                    webMedia.setThumb(shareImage);

                                    // A null platform marks a custom button added with addButton
                                    // rather than an SNS platform.
                                    if (platform == null) {
                                        runCustomButton(snsPlatform);
                                        return;
                                    }

                                    // Every dash is replaced, then the URL is appended. Example:
                                    // title "A-B" with URL "u" gives "A-分享来自@Bu".
                                    if (platform.equals(SHARE_MEDIA.SINA)) {
                                        String title = shareTitle.replace("-", "-分享来自@");
                                        sinaText = title + shareUrl;
                                    }

                                    // News to WEIXIN becomes a mini-program card, and
                                    // shareMiniProgram reloads the thumbnail itself. SINA sends
                                    // text plus an image, and other platforms send the web card.
                                    if (shareType == NEWS_TYPE) {
                                        if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                                            shareMiniProgram();
                                        } else if (platform.equals(SHARE_MEDIA.SINA)) {
                                            new ShareAction(activity).setPlatform(platform).withText(sinaText)
                                                    .withMedia(shareImage)
                                                    .setCallback(newsShareListener).share();
                                        } else {
                                            // Only news shared to WEIXIN_CIRCLE swaps in
                                            // circleThumbUrl as a URL image. share sets
                                            // circleThumbUrl to its own thumbnail.
                                            if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                                shareImage = new UMImage(activity, circleThumbUrl);
                                                webMedia.setThumb(shareImage);
                                            }
                                            new ShareAction(activity).setPlatform(platform)
                                                    .withMedia(webMedia)
                                                    .setCallback(newsShareListener).share();
                                        }

                                    } else if (shareType == VIDEO_TYPE) {
                                        // Video sends the web card to every platform, and
                                        // videoShareListener handles the result.
                                        new ShareAction(activity).withMedia(webMedia).setPlatform(platform)//传入平台
                                                .setCallback(videoShareListener)//回调监听器
                                                .share();
                                    } else if (shareType == THREAD_TYPE) {

                                        // On WEIXIN a thread goes out as a mini-program card;
                                        // every other platform gets the web card.
                                        if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                                            shareMiniProgram();
                                        } else {
                                            new ShareAction(activity).withMedia(webMedia).setPlatform(platform)//传入平台
                                                    .setCallback(threadShareListener)//回调监听器
                                                    .share();
                                        }
                                    } else if (shareType == PRODUCT_TYPE || shareType == SPECIAL_TYPE || shareType == PLATFORM_TYPE || shareType == BSERIES_TYPE || shareType == MODEL_TYPE) {

                                        // On WEIXIN only series and model have a mini-program
                                        // path; product, special and platform send the web card
                                        // there too. All five report through productShareListener.
                                        if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                                            if (shareType == BSERIES_TYPE || shareType == MODEL_TYPE) {
                                                shareMiniProgram();
                                            } else {
                                                new ShareAction(activity).setPlatform(platform).withMedia(webMedia)
                                                        .setCallback(productShareListener)
                                                        .share();
                                            }

                                        } else {
                                            new ShareAction(activity).setPlatform(platform).withMedia(webMedia)
                                                    .setCallback(productShareListener)
                                                    .share();
                                        }
                                    }

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // The copy and poster buttons do not need the thumbnail.
                                    if (platform == null) {
                                        runCustomButton(snsPlatform);
                                        return;
                                    }
                                    // Reached only for a real platform, so no share is sent
                                    // without a thumbnail.
                                    MyToast.showShortToast(activity, "分享失败稍后重试");
                                }
                            });


                }
            });
        }
    };


    /**
     * On success it shows a zero-point dialog without a session, or else requests the news award.
     * In both cases it then reports the share count. Errors show the SDK message in a toast, and
     * start and cancel do nothing.
     */
    UMShareListener newsShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            if ("".equals(sessionId)) {
                MyToast.showSignDialog("分享成功", "0", "0");
            } else {
                awardNewsShare();
            }
            // Runs with the shareId stored at share time and the current typeName, whether or not
            // a session exists.
            reportShareCount(shareId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.showShortToast(AutomakerApplication.getAppContext(), "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
    /**
     * Same pattern as newsShareListener, but it requests the award through awardVideoShare.
     */
    UMShareListener videoShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            if ("".equals(sessionId)) {
                MyToast.showSignDialog("分享成功", "0", "0");
            } else {
                awardVideoShare();
            }
            reportShareCount(shareId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.showShortToast(AutomakerApplication.getAppContext(), "失败" + t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Same pattern as newsShareListener, but it requests the award through awardClubShare.
     */
    UMShareListener threadShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            if ("".equals(sessionId)) {
                MyToast.showSignDialog("分享成功", "0", "0");
            } else {
                awardClubShare();
            }
            reportShareCount(shareId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.showShortToast(AutomakerApplication.getAppContext(), "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Handles product, special, platform, series and model results. It shows only a zero-point
     * dialog, with no award request and no count report.
     */
    UMShareListener productShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyToast.showSignDialog("分享成功", "0", "0");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.showShortToast(AutomakerApplication.getAppContext(), "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Posts the session id with "club_share" as the type. On success a missing data object falls
     * back to zero points, and there is no status check as there is in the news and video awards.
     * Errors are silent.
     */
    private void awardClubShare() {
        // Repeats the empty-session check, so this method also shows zero points by itself when
        // called without a session.
        if (sessionId.equals("")) {

            MyToast.showSignDialog("分享成功", "0", "0");
            return;
        }
        params.clear();
        params.put("act", "base");
        params.put("session_id", sessionId);
        params.put("type", "club_share");
        HttpLoader.post("https://api.autoinfo.example/services/mobile/api.php?api=mobile.wscs_v4.integral", params, SignIn.class, 313, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse data) {
                // The cast relies on the response class SignIn passed to HttpLoader.post above.
                SignIn bean = (SignIn) data;
                if (bean.getData() != null) {
                    MyToast.showSignDialog("分享成功", bean.getData().getScore(), bean.getData().getExp());
                } else {
                    MyToast.showSignDialog("分享成功", "0", "0");
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError errorMsg) {
            }
        });
    }


    /**
     * A custom board button (copy link, poster): neither needs the thumbnail.
     */
    private void runCustomButton(SnsPlatform snsPlatform) {
        // Each keyword matches the second argument given to addButton in share and
        // shareWithCircleThumb.
        if (snsPlatform.mKeyword.equals("umeng_text_copy_key")) {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies shareUrl exactly as it was passed to the share call.
            cmb.setText(shareUrl);
            MyToast.showSignDialog("链接已复制成功！", "0", "0");
        } else if (snsPlatform.mKeyword.equals("umeng_Images")) {
            // The poster button appears only on boards for news, thread, model, series and video.
            // These are exactly the types generatePoster maps to a type value.
            generatePoster();
        }
    }

    /**
     * Asks the server for a poster image URL for shareId and the current type, loads the image as
     * a bitmap and hands the URL and bitmap to ShareImageUitl. An empty URL or a request error
     * closes the dialog and shows a failure toast.
     */
    void generatePoster() {
        loadingDialog = LoadingDialogUtils.createLoadingDialog(activity, "正在生成海报...");
        params.clear();
        params.put("act", "get-share");
        params.put("id", shareId);
        // Maps the type code to the server's type word. Any other code sends no type entry.
        if (this.shareType == NEWS_TYPE) {
            this.params.put("type", "news");
        } else if (this.shareType == BSERIES_TYPE) {
            this.params.put("type", "bseries");
        } else if (this.shareType == MODEL_TYPE) {
            this.params.put("type", "model");
        } else if (this.shareType == THREAD_TYPE) {
            this.params.put("type", "thread");
        } else if (this.shareType == VIDEO_TYPE) {
            this.params.put("type", "video");
        }
        HttpLoader.post("https://pk-apis.autoinfo.example/c4/data-v1/execute", params, ShareInfo.class, 333, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse data) {
                final ShareInfo shareInfo = (ShareInfo) data;
                // An empty string means the server made no poster.
                if (!shareInfo.getData().equals("")) {
                    Glide.with(activity)
                            .asBitmap()
                            .load(shareInfo.getData())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    new ShareImageUitl(activity, shareInfo.getData(), resource);
                                }
                            });
                    // Closed right after the image load is started, not when the bitmap arrives.
                    LoadingDialogUtils.closeDialog(loadingDialog);
                } else {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    MyToast.showShortToast(activity, "生成失败稍后重试");
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError errorMsg) {
                LoadingDialogUtils.closeDialog(loadingDialog);
                MyToast.showShortToast(activity, "生成失败稍后重试");
            }
        });


    }

    /**
     * Posts "sharenews" with the session id. Real points are shown only when the response carries
     * data with a true status. Errors are silent.
     */
    private void awardNewsShare() {
        params.clear();
        params.put("act", "sharenews");
        params.put("session_id", sessionId);
        HttpLoader.post("https://api.autoinfo.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", params, SignIn.class, 313, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse data) {
                SignIn bean = (SignIn) data;
                // Like awardClubShare, a missing data object gives zero points. Otherwise
                // isStatus() chooses between real and zero points.
                if (bean.getData() != null && bean.getData().isStatus()) {
                    MyToast.showSignDialog("分享成功", bean.getData().getScore(), bean.getData().getExp());
                } else {
                    MyToast.showSignDialog("分享成功", "0", "0");

                }

            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError errorMsg) {
            }
        });
    }

    /**
     * Public and not final, so a caller can change where the count report is sent before a share
     * finishes.
     */
    public String countShareUrl = "https://pk-apis.autoinfo.example/c4/user-space/count-share";

    /**
     * Reports one share of the given id under typeName and broadcasts the returned total. The
     * parameter hides the field of the same name, and callers pass the field's value.
     */
    private void reportShareCount(String shareId) {
        params.clear();
        params.put("type", typeName);
        params.put("id", shareId);
        HttpLoader.post(countShareUrl, params, ShareNum.class, 361, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse data) {
                ShareNum shareNum = (ShareNum) data;
                // The same count is posted as two event types, so subscribers of either one
                // receive it.
                EventBus.getDefault().post(new ShareData(shareNum.getData().getNum()));
                EventBus.getDefault().post(new CarMarkShareData(shareNum.getData().getNum()));
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError errorMsg) {
            }
        });
    }

    /**
     * Requests the storage permission group, then builds a share image file and sends it to
     * WEIXIN_CIRCLE. News uses DrawPictureUtil filled with story info, while series and model use
     * SeriesModelPictureUtil filled with car info. Only these three types send a request.
     */
    private void requestPermissionAndShare() {
        XXPermissions.with(activity)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        loadingDialog = LoadingDialogUtils.createLoadingDialog(activity, "正在生成图片...");
                        params.clear();
                        // Each branch closes the dialog on its own success, failure or request
                        // error.
                        if (shareType == NEWS_TYPE) {
                            params.put("act", "getnewsinfoforshare");
                            params.put("story_id", shareId);
                            HttpLoader.post("https://api.autoinfo.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", params, Info.class, 333, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseSuccess(int requestCode, RBResponse data) {
                                    final Info info = (Info) data;
                                    // A new drawer is made for each response. The field keeps the
                                    // latest one so cancelDrawing can stop it.
                                    drawPictureUtil = new DrawPictureUtil(activity);
                                    drawPictureUtil.setListener(new DrawPictureUtil.Listener() {
                                        @Override
                                        public void onSuccess(String imagePath) {
                                            // The drawer returns a file path, and the image is
                                            // shared from that file.
                                            UMImage umImage = new UMImage(activity, new File(imagePath));
                                            // QUALITY selects the SDK's quality-based compression
                                            // for this file image.
                                            umImage.compressStyle = UMImage.CompressStyle.QUALITY;
                                            // The image itself is the content. newsShareListener
                                            // then awards points and reports the count, as it does
                                            // for a link share.
                                            new ShareAction(activity).withMedia(umImage).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                    .setCallback(newsShareListener).share();
                                            LoadingDialogUtils.closeDialog(loadingDialog);
                                        }

                                        @Override
                                        public void onFailure() {
                                            LoadingDialogUtils.closeDialog(loadingDialog);
                                            MyToast.showShortToast(activity, "生成失败稍后重试");
                                        }
                                    });
                                    // The listener is attached and the data is set before generate
                                    // is called.
                                    drawPictureUtil.setData(info);
                                    drawPictureUtil.generate();
                                }

                                @Override
                                public void onGetResponseError(int requestCode, VolleyError errorMsg) {
                                    LoadingDialogUtils.closeDialog(loadingDialog);
                                    MyToast.showShortToast(activity, "生成失败稍后重试");

                                }
                            });
                        } else if (shareType == BSERIES_TYPE || shareType == MODEL_TYPE) {
                            params.put("act", "getcarshareinfo");
                            params.put("id", shareId);
                            // Only the series and model types reach this branch, so "model" covers
                            // MODEL_TYPE.
                            if (shareType == BSERIES_TYPE) {
                                params.put("type", "bseries");
                            } else {
                                params.put("type", "model");
                            }
                            HttpLoader.post("http://api.autoinfo.example/services/mobile/api.php?api=mobile.wscs_v5.data", params, CarSeriesModelShareInfo.class, 333, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseSuccess(int requestCode, RBResponse data) {
                                    final CarSeriesModelShareInfo info = (CarSeriesModelShareInfo) data;
                                    // Here the info goes in through the constructor.
                                    // startGeneration runs only after the listener is attached.
                                    seriesModelPictureUtil = new SeriesModelPictureUtil(activity, info);
                                    seriesModelPictureUtil.setListener(new SeriesModelPictureUtil.Listener() {
                                        @Override
                                        public void onSuccess(String imagePath) {
                                            UMImage umImage = new UMImage(activity, new File(imagePath));
                                            umImage.compressStyle = UMImage.CompressStyle.QUALITY;
                                            // Series and model images report through
                                            // productShareListener, so no award or count request
                                            // follows.
                                            new ShareAction(activity).withMedia(umImage).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                    .setCallback(productShareListener).share();
                                            LoadingDialogUtils.closeDialog(loadingDialog);
                                        }

                                        @Override
                                        public void onFailure() {
                                            LoadingDialogUtils.closeDialog(loadingDialog);
                                            MyToast.showShortToast(activity, "生成失败稍后重试");
                                        }
                                    });
                                    seriesModelPictureUtil.startGeneration();
                                }

                                @Override
                                public void onGetResponseError(int requestCode, VolleyError errorMsg) {
                                    LoadingDialogUtils.closeDialog(loadingDialog);
                                    MyToast.showShortToast(activity, "生成失败稍后重试");
                                }
                            });
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A plain denial is silent. A toast appears only when the denial is
                        // permanent.
                        if (never) {
                            MyToast.showShortToast(activity, "没有权限无法保存图片");

                        }
                    }
                });
    }

    /**
     * Sends the current share as a WEIXIN mini-program card. It loads thumbUrl itself, so it also
     * works from the direct path, where no bitmap was loaded. A failed load shows a toast and
     * sends nothing.
     */
    void shareMiniProgram() {
        Glide.with(activity)
                .asBitmap()
                .load(thumbUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Passes 300 and 240 to ImageUtil.scaleBitmap, and the result becomes the
                        // card cover.
                        Bitmap thumb = ImageUtil.scaleBitmap(resource, 300, 240);
                        UMImage image = new UMImage(activity, thumb);
                        UMMin umMin = new UMMin(shareUrl);
//兼容低版本的网页链接
//小程序消息封面图片
                        umMin.setThumb(image);
//标题
                        umMin.setTitle(shareTitle);
//描述
                        umMin.setDescription(shareTitle);

                        // Only NEWS, BSERIES, MODEL and THREAD get a path, and these are exactly
                        // the types that call this method. Example: shareId "123" with
                        // BSERIES_TYPE gives the path "pages/product/series/series?bseriesid=123".
                        if (shareType == NEWS_TYPE) {
                            umMin.setPath("pages/article/detail/detail?article_id=" + shareId);
                        } else if (shareType == BSERIES_TYPE) {
                            umMin.setPath("pages/product/series/series?bseriesid=" + shareId);
                        } else if (shareType == MODEL_TYPE) {
                            umMin.setPath("pages/product/model/model?id=" + shareId);
                        } else if (shareType == THREAD_TYPE) {
                            umMin.setPath("pages/community/thread/thread?id=" + shareId);
                        }

                        umMin.setUserName("YOUR_MINI_PROGRAM_ID");

                        // The listener follows the type. News and thread get their own listeners,
                        // while series and model fall to productShareListener.
                        if (shareType == NEWS_TYPE) {
                            new ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(newsShareListener).share();

                        } else if (shareType == THREAD_TYPE) {
                            new ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(threadShareListener).share();
                        } else {
                            new ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(productShareListener).share();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // No custom-button fallback here, because this method is only called for a
                        // real WEIXIN share.
                        MyToast.showShortToast(activity, "分享失败稍后重试");
                    }
                });
    }

    /**
     * Works like awardNewsShare, but sends "sharevideo" as the act.
     */
    private void awardVideoShare() {
        params.clear();
        params.put("act", "sharevideo");
        params.put("session_id", sessionId);
        HttpLoader.post("https://api.autoinfo.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", params, SignIn.class, 313, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse data) {
                SignIn bean = (SignIn) data;
                if (bean.getData() != null && bean.getData().isStatus()) {
                    MyToast.showSignDialog("分享成功", bean.getData().getScore(), bean.getData().getExp());
                } else {
                    MyToast.showSignDialog("分享成功", "0", "0");
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError errorMsg) {
            }
        });
    }

    /**
     * Stops only a news image drawing. If no DrawPictureUtil was created, the dialog is left as it
     * is, and a series or model drawing keeps running.
     */
    public void cancelDrawing() {
        if (drawPictureUtil != null) {
            drawPictureUtil.cancel();
            LoadingDialogUtils.closeDialog(loadingDialog);
        }
    }

    /**
     * Looks up share fields for the given type and id with a GET request, then shares them through
     * shareWithCircleThumb. sharePic becomes the normal thumbnail, and share_logo becomes the
     * WEIXIN_CIRCLE one. A network error shows a toast and shares nothing.
     */
    public void fetchAndShare(SHARE_MEDIA media, String type, String id, int shareType) {
        // Stored before the request so that reportShareCount can send it after the share
        // completes.
        this.typeName = type;
        this.params.clear();
        this.params.put("act", "get-appcallback");
        this.params.put("type", type);
        this.params.put("id", id);
        HttpLoader.get("https://pk-apis.autoinfo.example/c4/data-v1/execute", params, WebNewsInfo.class, 351, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse model) {
                WebNewsInfo bean = (WebNewsInfo) model;
                String sharetitle = bean.getData().getSharetitle();
                String sharePic = bean.getData().getSharePic();
                String url = bean.getData().getUrl();
                String shareLogo = bean.getData().getShare_logo();
                // Saved in the field and not passed on, because shareWithCircleThumb reads it from
                // there.
                shareDesc = bean.getData().getShare_desc();
                shareWithCircleThumb(media, sharePic, url, sharetitle, shareType, shareLogo);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError errorMsg) {
                MyToast.showShortToast(activity, "请检查网络");
            }
        });
    }

    /**
     * Shares a web page with one thumbnail for every platform. MORE opens a share board and leaves
     * the rest to boardListener. Any other platform is sent at once, with the thumbnail given as a
     * URL image and no wait for a bitmap.
     */
    public void share(final SHARE_MEDIA platform, String thumbUrl, final String shareUrl, final String shareTitle, int shareType) {
        this.thumbUrl = thumbUrl;
        this.shareUrl = shareUrl;
        this.shareType = shareType;
        this.shareTitle = shareTitle;
        // thumbUrl must not be null. An empty value is replaced by a default image.
        if (thumbUrl.equals("")) {
            this.thumbUrl = "https://icon.autoinfo-img.example/app/share_title800.png?2016";
        }
        // Set after the default is applied, so an empty input gives both fields the default.
        this.circleThumbUrl = this.thumbUrl;
        // The extracted id drives the mini-program path, the poster and the count report.
        shareId = StringUtils.extractId(this.shareUrl);
        LogUtils.info(shareId + "截取id");
        webMedia = new UMWeb(shareUrl);
        // Product and platform shares use fixed descriptions; every other type uses the title.
        if (shareType == PRODUCT_TYPE) {
            webMedia.setDescription("我发现了一个值得推荐的商品，快来看看吧");
        } else if (shareType == PLATFORM_TYPE) {
            webMedia.setDescription("国内最专业的汽车资讯平台，让你变成汽车专家。");
        } else {
            webMedia.setDescription(shareTitle);
        }

        webMedia.setTitle(shareTitle);

        // MORE opens a board instead of sharing. The board lists WEIXIN, WEIXIN_CIRCLE, QQ and
        // QZONE plus the custom buttons.
        if (platform.equals(SHARE_MEDIA.MORE)) {
            boardConfig = new ShareBoardConfig();
            boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            boardConfig.setTitleVisibility(false);
            boardConfig.setIndicatorVisibility(false);
            boardConfig.setShareboardBackgroundColor(Color.parseColor("#f9f9f9"));
            boardConfig.setCancelButtonVisibility(false);
            // These five types get both the copy and poster buttons; every other type gets only
            // the copy button.
            if (shareType == NEWS_TYPE || shareType == THREAD_TYPE || shareType == MODEL_TYPE || shareType == BSERIES_TYPE || shareType == VIDEO_TYPE) {
                new ShareAction(activity).withMedia(webMedia)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .addButton(activity.getString(R.string.umeng_text_copy_key), "umeng_text_copy_key", "umeng_copy_icon", "umeng_copy_icon")
                        .addButton(activity.getString(R.string.umeng_Images), "umeng_Images", "umeng_poster_icon", "umeng_poster_icon")
                        .setShareboardclickCallback(boardListener).open(boardConfig);
            } else {
                new ShareAction(activity).withMedia(webMedia)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .addButton(activity.getString(R.string.umeng_text_copy_key), "umeng_text_copy_key", "umeng_copy_icon", "umeng_copy_icon")
                        .setShareboardclickCallback(boardListener).open(boardConfig);
            }
        } else {
            // The direct path gives the thumbnail as a URL image, unlike the board path, which
            // loads a bitmap first.
            shareImage = new UMImage(activity, this.thumbUrl);
            webMedia.setThumb(shareImage);
            // The branches below follow the same type and platform rules as boardListener.
            if (shareType == NEWS_TYPE) {
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram();
                } else if (platform.equals(SHARE_MEDIA.SINA)) {

                    String title = shareTitle.replace("-", "-分享来自@");
                    sinaText = title + shareUrl;
                    new ShareAction(activity).setPlatform(platform).withText(sinaText)
                            .withMedia(shareImage)
                            .setCallback(newsShareListener).share();
                } else {
                    new ShareAction(activity).setPlatform(platform).withMedia(webMedia)
                            .setCallback(newsShareListener).share();
                }

            } else if (shareType == VIDEO_TYPE) {
                new ShareAction(activity).withMedia(webMedia).setPlatform(platform)//传入平台
                        .setCallback(videoShareListener)//回调监听器
                        .share();
            } else if (shareType == THREAD_TYPE) {
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram();
                } else {
                    new ShareAction(activity).withMedia(webMedia).setPlatform(platform)//传入平台
                            .setCallback(threadShareListener)//回调监听器
                            .share();
                }
            } else if (shareType == PRODUCT_TYPE || shareType == SPECIAL_TYPE || shareType == PLATFORM_TYPE) {
                // Product, special and platform send the web card to every platform, including
                // WEIXIN.
                new ShareAction(activity).withMedia(webMedia).setPlatform(platform)
                        .setCallback(productShareListener)
                        .share();
            } else if (shareType == BSERIES_TYPE || shareType == MODEL_TYPE) {
                // Series and model switch to a mini-program card only on WEIXIN.
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram();
                } else {
                    new ShareAction(activity).withMedia(webMedia).setPlatform(platform)
                            .setCallback(productShareListener).share();
                }

            }
        }
    }

    /**
     * Same flow as share, with three differences: it keeps a separate thumbnail for
     * WEIXIN_CIRCLE, uses shareDesc when it is set, and handles WEIXIN_FAVORITE.
     */
    public void shareWithCircleThumb(SHARE_MEDIA platform, String thumbUrl, String shareUrl, String shareTitle, int shareType, String circleThumbUrl) {
        this.thumbUrl = thumbUrl;
        this.circleThumbUrl = circleThumbUrl;
        this.shareUrl = shareUrl;
        this.shareType = shareType;
        this.shareTitle = shareTitle;
        // Only thumbUrl gets the default. An empty circleThumbUrl stays empty.
        if (thumbUrl.equals("")) {
            this.thumbUrl = "https://icon.autoinfo-img.example/app/share_title800.png?2016";
        }
        // With fetchAndShare, this id comes from the server's URL, not from the id argument given
        // there.
        shareId = StringUtils.extractId(this.shareUrl);
        LogUtils.info(shareId + "截取id");
        webMedia = new UMWeb(shareUrl);
        if (shareType == PRODUCT_TYPE) {
            webMedia.setDescription("我发现了一个值得推荐的商品，快来看看吧");
        } else if (shareType == PLATFORM_TYPE) {
            webMedia.setDescription("国内最专业的汽车资讯平台，让你变成汽车专家。");
        } else if (!shareDesc.equals("")) {
            webMedia.setDescription(shareDesc);
        } else {
            webMedia.setDescription(shareTitle);
        }

        webMedia.setTitle(shareTitle);

        // This board matches the MORE board in share.
        if (platform.equals(SHARE_MEDIA.MORE)) {
            boardConfig = new ShareBoardConfig();
            boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            boardConfig.setShareboardBackgroundColor(Color.parseColor("#f9f9f9"));

            boardConfig.setTitleVisibility(false);
            boardConfig.setIndicatorVisibility(false);
            boardConfig.setCancelButtonVisibility(false);
            if (shareType == NEWS_TYPE || shareType == THREAD_TYPE || shareType == MODEL_TYPE || shareType == BSERIES_TYPE || shareType == VIDEO_TYPE) {
                new ShareAction(activity).withMedia(webMedia)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .addButton(activity.getString(R.string.umeng_text_copy_key), "umeng_text_copy_key", "umeng_copy_icon", "umeng_copy_icon")
                        .addButton(activity.getString(R.string.umeng_Images), "umeng_Images", "umeng_poster_icon", "umeng_poster_icon")
                        .setShareboardclickCallback(boardListener).open(boardConfig);
            } else {
                new ShareAction(activity).withMedia(webMedia)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .addButton(activity.getString(R.string.umeng_text_copy_key), "umeng_text_copy_key", "umeng_copy_icon", "umeng_copy_icon")
                        .setShareboardclickCallback(boardListener).open(boardConfig);
            }
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_FAVORITE)) {
            // WEIXIN_FAVORITE also opens a board, but with only WEIXIN and WEIXIN_CIRCLE and no
            // custom buttons. Each shareType gets the same two-item list.
            boardConfig = new ShareBoardConfig();
            boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            boardConfig.setShareboardBackgroundColor(Color.parseColor("#f9f9f9"));
            boardConfig.setTitleVisibility(false);
            boardConfig.setIndicatorVisibility(false);
            boardConfig.setCancelButtonVisibility(false);

            if (shareType == NEWS_TYPE || shareType == THREAD_TYPE || shareType == MODEL_TYPE || shareType == BSERIES_TYPE) {
                new ShareAction(activity).withMedia(webMedia)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(boardListener).open(boardConfig);
            } else {
                new ShareAction(activity).withMedia(webMedia)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(boardListener).open(boardConfig);
            }
        } else {
            // Same direct path as in share, except that news sent to WEIXIN_CIRCLE uses
            // circleThumbUrl.
            shareImage = new UMImage(activity, this.thumbUrl);
            webMedia.setThumb(shareImage);
            if (shareType == NEWS_TYPE) {
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram();
                } else if (platform.equals(SHARE_MEDIA.SINA)) {

                    String title = shareTitle.replace("-", "-分享来自@");
                    sinaText = title + shareUrl;
                    new ShareAction(activity).setPlatform(platform).withText(sinaText)
                            .withMedia(shareImage)
                            .setCallback(newsShareListener).share();
                } else {
                    // Replaces the thumbnail set just above, for this platform only.
                    if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                        shareImage = new UMImage(activity, circleThumbUrl);
                        webMedia.setThumb(shareImage);
                    }
                    new ShareAction(activity).setPlatform(platform).withMedia(webMedia)
                            .setCallback(newsShareListener).share();
                }

            } else if (shareType == VIDEO_TYPE) {
                new ShareAction(activity).withMedia(webMedia).setPlatform(platform)//传入平台
                        .setCallback(videoShareListener)//回调监听器
                        .share();
            } else if (shareType == THREAD_TYPE) {
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram();
                } else {
                    new ShareAction(activity).withMedia(webMedia).setPlatform(platform)//传入平台
                            .setCallback(threadShareListener)//回调监听器
                            .share();
                }
            } else if (shareType == PRODUCT_TYPE || shareType == SPECIAL_TYPE || shareType == PLATFORM_TYPE) {
                new ShareAction(activity).withMedia(webMedia).setPlatform(platform)
                        .setCallback(productShareListener)
                        .share();
            } else if (shareType == BSERIES_TYPE || shareType == MODEL_TYPE) {
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram();
                } else {
                    new ShareAction(activity).withMedia(webMedia).setPlatform(platform)
                            .setCallback(productShareListener).share();
                }

            }
        }
    }

}
