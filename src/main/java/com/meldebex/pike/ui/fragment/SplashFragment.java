/*
 * Runs the launch screen. On creation it reads stored launch flags and then takes one of three
 * routes: it shows a privacy-consent dialog, sends a basic-mode user to BaseAPPActivity, or starts
 * the SDKs and requests a start-up ad. The ad response decides what is shown: a video or an image
 * with a five-second countdown, or a plain splash image for one second when no ad comes back.
 * Routes into the main screen end in navigateToMain, which stops the countdown, records the video
 * position and passes a target page to the host MainActivity. Consent choices are stored in shared
 * preferences, so later launches with a recorded version code skip the dialog.
 */
package com.meldebex.pike.ui.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.AdPager;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.BaseAPPActivity;
import com.meldebex.pike.ui.activity.BasePatternActivity;
import com.meldebex.pike.ui.activity.BaseStaticPageActivity;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.dialog.CenterDialog;
import com.meldebex.pike.utils.ADExposureUrlUtils;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.Utils;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.VideoCacheManager;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashFragment extends BaseFragment {
    private RelativeLayout hintLayout;
    /**
     * True until a consent path or the ad path stores is_First as false; it defaults to true when
     * the key is absent.
     */
    public boolean firstLaunch;
    /**
     * Page index handed to MainActivity.onSplashFinished: 1 for show type "14", 2 for "15",
     * otherwise 0.
     */
    private int targetPage;
    private TextView contentText;
    public IjkVideoView videoView;
    private ImageView splashImage,videoCover;
    /**
     * savedVersionCode is the value stored under "code", or 1 when absent; versionCode is the
     * installed version, written back under "code" once consent is given or the ad path runs.
     */
    private int savedVersionCode, versionCode;
    /**
     * Video position read from videoView in navigateToMain just before the hand-off.
     */
    public int playPosition;

    private TextView timerText;
    private RelativeLayout skipLayout;
    private CenterDialog privacyDialog;
  /**
   * URL of the first ad item, set when the ad response has at least one item.
   */
  public   String adUrl;
    private List<AdPager.DataBean> adList;
    private String token;
    private String meldebexToken;
    private CenterDialog basePrivacyDialog;
    /**
     * Read from isBaseAPP in createView; true sends handleLaunch straight to BaseAPPActivity.
     */
    private boolean baseAppEnabled;
    private TimerTask countdownTask;
    /**
     * Seconds left on the ad countdown; each tick lowers it by one and the app is entered at zero.
     */
    private int countdown = 5;
    /**
     * Created with the fragment; once cancelled it cannot schedule tasks again.
     */
    private Timer timer = new Timer();

    private ViewPager guidePager;
    private ImageView adImage;
    private ImageView pageImage;
    /**
     * The guide images; their count sets the last page index checked in setListeners.
     */
    private int[] pageImages = new int[]{R.drawable.page_1, R.drawable.page_2, R.drawable.page_3};

    private View confirmBtn;
    private View cancelBtn;
    /**
     * These link texts must appear verbatim in the dialog string resources, because the clickable
     * spans are placed by searching for them.
     */
    private String privacyLinkText = "《隐私政策》";
    private String agreementLinkText = "《用户协议》";
    private String basicModeLinkText = "【基础功能模式】";
/**
 * Found under R.id.tv_wifi; hidden for image ads and shown when a video ad renders its first
 * frame.
 */
private View pic3Thumb;
    /**
     * Chooses the launch route from state read in createView, so it must run after those fields
     * and views are set. A stored code of 1, which is also the default when nothing was recorded,
     * shows the privacy dialog. Otherwise a user outside basic mode gets the SDKs started and the
     * ad request, and a basic-mode user is sent straight to BaseAPPActivity.
     */
    private void handleLaunch() {
        if (savedVersionCode == 1) {
            // 显示隐私协议
            showPrivacyDialog();
        } else if (!baseAppEnabled) {
            // 进入SDK初始化
            JVerificationInterface.preLogin(getActivity(), 5000, new PreLoginListener() {
                // The pre-login result is ignored, so nothing on this path waits for it.
                @Override
                public void onResult(int code, String content) {
                }
            });
            // Consent was given on an earlier launch, so the SDKs are started again here without a
            // dialog and the stored flags are rewritten.
            UMConfigure.init(context, 1, null);
            Tencent.setIsPermissionGranted(true);
            StatService.setAuthorizedState(getActivity(), true);
            // 记录是否为第一次
            SharedPreferencesUitl.putBoolean(getActivity().getApplicationContext(), "is_First", false);
            // 记录版本号
            SharedPreferencesUitl.putInt(getActivity().getApplicationContext(), "code", versionCode);
            // With the current version stored under "code", later launches stay off the dialog
            // branch unless the installed version code is itself 1.
            SharedPreferencesUitl.putBoolean(getActivity().getApplicationContext(), "privacy_status", true);
            // The guide pager is hidden before the ad request starts.
            guidePager.setVisibility(View.GONE);
            //进入广告
            loadAd();
        } else {
            // Basic mode: data-collection authorisation is turned off before leaving for
            // BaseAPPActivity, and finishing the activity takes the splash off the back stack.
            JCollectionAuth.setAuth(context, false);
            Intent intent = new Intent(getActivity(), BaseAPPActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            getActivity().finish();
        }
    }

    /**
     * Requests the start-up ad with the screen size and shows the first returned item. A network
     * error goes straight to navigateToMain, and an empty or missing list shows the plain splash
     * image for one second. Request code 293 is the one cancelled in onDestroy.
     */
    private void loadAd() {
        // Screen size is sent as "width:height"; for example, a 1080 by 2340 screen sends
        // "1080:2340".
        paramsMap.put("pixel", AppInfoUtil.getScreenWidth(getActivity()) + ":" + AppInfoUtil.getScreenHeight(getActivity()));
        HttpLoader.request("https://api.app.example/c4/data-v1/execute?act=get-ad&pos=start", paramsMap, AdPager.class, 293, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // adList is still null here, so navigateToMain hands off with targetPage 0.
                navigateToMain();
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                AdPager adPager = (AdPager) response;

                // The countdown task is built before the ad type is known. The image branch
                // schedules it at once, and the video branch schedules it on the first rendered
                // frame. With delay 0 and period 1000 ms, ticks at 0, 1, 2, 3 and 4 s show 4, 3,
                // 2, 1 and 0, and the fifth tick enters the app.
                countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Timer runs on its own thread, so view updates are posted to the UI
                        // thread; getActivity() must still be non-null when a tick fires.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                countdown = countdown - 1;
                              // Reaching zero enters the app, and the text is still set to 0
                              // afterwards.
                              if (countdown==0){
                                navigateToMain();
                              }

                                timerText.setText("" + countdown);
                            }
                        });
                    }
                };

                adList = adPager.getData();
                // Only the first item of the list is used, for display, click and exposure alike.
                if (adList != null && adPager.getData().size() > 0) {
                    adUrl = adList.get(0).getUrl();
                    skipLayout.setVisibility(View.VISIBLE);
                    splashImage.setVisibility(View.GONE);
                    //显示视频view
                    if (adList.get(0).getShowtype().equals("14") || adList.get(0).getShowtype().equals("15") || adList.get(0).getShowtype().equals("16")) {
                        //判断是否有缓存
                        if (VideoCacheManager.getInstance(getContext().getApplicationContext()).isCached(adList.get(0).getPic())) {
                            // The cache check only logs; playback starts the same way in both
                            // cases.
                            LogUtils.e(  "已缓存");

                        } else {
                            LogUtils.e(  "未缓存");

                        }
                        playVideoAd(adList.get(0).getPic());
                    } else {
                        // Image ad: the countdown starts immediately, without waiting for the
                        // image to finish loading.
                        pic3Thumb.setVisibility(View.GONE);
                        adImage.setVisibility(View.VISIBLE);
                        videoCover.setVisibility(View.GONE);
                        timer.schedule(countdownTask, 0L, 1000L);
                        // The thumbnail field, not pic, is what the image branch displays.
                        Glide.with(getActivity()).load(adList.get(0).getPic_thumb()).into(new DrawableImageViewTarget(adImage));
                        // An empty URL leaves the image without a click listener. Otherwise a tap
                        // opens the page and enters the app.
                        if (!adList.get(0).getUrl().equals("")) {
                            adImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openWebPage(adList.get(0).getUrl(), adList.get(0).getTitle());
                                    navigateToMain();
                                }
                            });
                        }
                    }
                    // Exposure is reported once per response, for the first item only, when that
                    // item asks for it.
                    if (adList.get(0).isIs_exposure()) {
                        ADExposureUrlUtils.reportExposure(context, adList.get(0).getPvurl());
                    }

                } else {
                    // No ad: the plain splash image is shown, then the app opens after one second.
                    adImage.setVisibility(View.GONE);
                    skipLayout.setVisibility(View.GONE);
                    splashImage.setVisibility(View.VISIBLE);
                    splashImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Posted with a one-second delay, so the UI thread stays free
                            // meanwhile.
                            if (isAdded()) {
                                // navigateToMain needs getActivity(), so the isAdded check skips
                                // it if the fragment was removed during the delay.
                                navigateToMain();
                            }
                        }
                    }, 1000);

                }
            }
        });
    }

    /**
     * Plays the first ad item's video through a caching player. The cover image stays up until the
     * first frame renders, and only then does the countdown start, so loading time is not counted
     * against the five seconds. Until the first tick, the timer text shows a loading message.
     */
    private void playVideoAd(String videoUrl) {
        adImage.setVisibility(View.GONE);
        videoCover.setVisibility(View.VISIBLE);
        timerText.setText("正在加载" );
        // enableCache lets playback use the same video cache that loadAd checks.
        PlayerConfig playerConfig = new PlayerConfig.Builder().enableCache()
                .build();

        videoView.setEnableAudioFocus(false);
        videoView.setPlayerConfig(playerConfig);
        videoView.setUrl(videoUrl);
        videoView.setScreenScale(3);
        videoView.start();
        videoView.setMute(false);
        // Tapping the video opens the first item's page and enters the app.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebPage(adList.get(0).getUrl(), adList.get(0).getTitle());
                navigateToMain();
            }
        });
        videoView.setVideoListener(new VideoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // MEDIA_INFO_VIDEO_RENDERING_START signals that the first frame is on screen.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoCover.setVisibility(View.GONE);
                    pic3Thumb.setVisibility(View.VISIBLE);
                    // A TimerTask can be scheduled only once, and Timer.schedule throws
                    // IllegalStateException for an already scheduled task or a cancelled timer.
                    // The catch keeps a repeated rendering-start event, or one arriving after
                    // navigateToMain or onDestroy, from crashing.
                    try {
                        timer.schedule(countdownTask, 0L, 1000L);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Second consent dialog, offered after the first is declined. Agreeing starts the SDKs and
     * enters the app as the first dialog does, declining finishes the activity, and the basic-mode
     * entry opens BaseAPPActivity. It is built and shown only while the field is null, so a later
     * call with the field set does nothing.
     */
    private void showBasePrivacyDialog() {
        // The builder needs getActivity() and resources, so the method returns when the fragment
        // is detached.
        if (!isAdded())
            return;
        if (basePrivacyDialog == null) {
            basePrivacyDialog = CenterDialog.create(getActivity().getSupportFragmentManager());
            basePrivacyDialog.setLayoutRes(R.layout.layout_dialog_privacy_base)
                    .setViewListener(new CenterDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            TextView contentText = (TextView) v.findViewById(R.id.tv_content);
                            Button cancelBtn = (Button) v.findViewById(R.id.cancel_btn);
                            Button confirmBtn = (Button) v.findViewById(R.id.confirm_btn);
                            TextView baseTv = (TextView) v.findViewById(R.id.tv_base_app);

                            confirmBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Taps that ButtonUtil flags as too quick are dropped before
                                    // any setup runs.
                                    if (ButtonUtil.isFastClick())
                                        return;
                                    basePrivacyDialog.dismiss();
                                    //如果同意，进入app，需初始化sdk
                                    UMConfigure.init(context, 1, null);
                                    Tencent.setIsPermissionGranted(true);
                                    StatService.setAuthorizedState(getActivity(), true);
                                    // Collection authorisation is set back to true here, after the
                                    // decline in showPrivacyDialog set it to false.
                                    JCollectionAuth.setAuth(context, true);
                                    JPushInterface.init(context);
                                    JVerificationInterface.init(context);
                                    JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {
                                        @Override
                                        public void onResult(int code, String content) {
                                        }
                                    });

                                    SharedPreferencesUitl.putBoolean(getActivity().getApplicationContext(), "is_First", false);
                                    // Storing isBaseAPP as false keeps the next launch out of the
                                    // basic-mode branch of handleLaunch.
                                    SharedPreferencesUitl.putBoolean(getActivity().getApplicationContext(), "isBaseAPP", false);
                                    // 记录版本号
                                    SharedPreferencesUitl.putInt(getActivity().getApplicationContext(), "code", versionCode);
                                    // 记录隐私协议状态
                                    SharedPreferencesUitl.putBoolean(getActivity().getApplicationContext(), "privacy_status", true);
                                    // 进入应用

                                    navigateToMain();
                                }
                            });
                            cancelBtn.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (ButtonUtil.isFastClick())
                                                return;
                                            basePrivacyDialog.dismiss();
                                            // No preferences are written on this path, so the
                                            // stored code is unchanged for the next launch.
                                            getActivity().finish();
                                        }
                                    }
                            );
                            // The string resource must contain both link texts; otherwise
                            // lastIndexOf returns -1 and setSpan throws. When a text occurs more
                            // than once, only its last occurrence becomes a link.
                            String baseAPPContent = getString(R.string.base_app_privacy_hint);
                            SpannableStringBuilder spannable = new SpannableStringBuilder(baseAPPContent);
                            final int start = baseAPPContent.lastIndexOf(privacyLinkText);
                            // Opens the privacy page in BaseStaticPageActivity with an empty
                            // title.
                            spannable.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    if (ButtonUtil.isFastClick())
                                        return;
                                    Intent intent = new Intent(getActivity(), BaseStaticPageActivity.class);
                                    intent.putExtra("url", "https://docs.app.example/aboutus/privacy.html");
                                    intent.putExtra("title", "");
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    // Drops the underline and colours the link text.
                                    ds.setUnderlineText(false);
                                    ds.setColor(getResources().getColor(R.color.color_1590e3));
                                }
                            }, start, start + privacyLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Links the basic-mode text to BasePatternActivity; the dialog stays
                            // open behind it.
                            final int baseModeStart = baseAPPContent.lastIndexOf(basicModeLinkText);
                            spannable.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    if (ButtonUtil.isFastClick())
                                        return;
                                    Intent intent1 = new Intent(getActivity(), BasePatternActivity.class);
                                    startActivity(intent1);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setUnderlineText(false);
                                    ds.setColor(getResources().getColor(R.color.color_1590e3));
                                }
                            }, baseModeStart, baseModeStart + basicModeLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // LinkMovementMethod is what lets the ClickableSpans receive taps, and
                            // the white highlight replaces the default tap highlight.
                            contentText.setMovementMethod(LinkMovementMethod.getInstance());
                            contentText.setHighlightColor(getResources().getColor(R.color.white));
                            contentText.setText(spannable);

                            // This entry leaves for BaseAPPActivity without writing isBaseAPP or
                            // the version code.
                            baseTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent1 = new Intent(getActivity(), BaseAPPActivity.class);
                                    startActivity(intent1);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                    getActivity().finish();
                                }
                            });
                        }
                    })
                    .setDimAmount(0.4f)
                    .setCancelOutside(false)
                    .show();
            // Made non-cancelable after show(), so the choice has to come from its buttons.
            basePrivacyDialog.setCancelable(false);
        }
    }

    /**
     * First consent dialog. Agreeing starts the SDKs, stores the consent flags with the current
     * version and enters the app. Declining turns collection authorisation off and opens the
     * basic-mode dialog. Its views are kept in the fragment's fields.
     */
    private void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = CenterDialog.create(getActivity().getSupportFragmentManager());
            privacyDialog.setLayoutRes(R.layout.privacy_dialog_layout)
                    .setViewListener(new CenterDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            // These assign the fragment fields rather than locals.
                            contentText = (TextView) v.findViewById(R.id.tv_content);
                            cancelBtn = v.findViewById(R.id.cancel_btn);
                            confirmBtn = v.findViewById(R.id.confirm_btn);
                            //同意
                            confirmBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    privacyDialog.dismiss();
                                    //如果同意，进入app，需初始化sdk
                                    UMConfigure.init(context, 1, null);
                                    Tencent.setIsPermissionGranted(true);
                                    StatService.setAuthorizedState(getActivity(), true);
                                    JCollectionAuth.setAuth(context, true);
                                    JPushInterface.init(context);
                                    JVerificationInterface.init(context);
                                    JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {
                                        @Override
                                        public void onResult(int code, String content) {
                                        }
                                    });

                                    // After these writes, a later launch finds the current version
                                    // under "code" and isBaseAPP false, so handleLaunch takes the
                                    // ad branch.
                                    SharedPreferencesUitl.putBoolean(getActivity().getApplicationContext(), "is_First", false);
                                    SharedPreferencesUitl.putBoolean(getActivity().getApplicationContext(), "isBaseAPP", false);
                                    // 记录版本号
                                    SharedPreferencesUitl.putInt(getActivity().getApplicationContext(), "code", versionCode);
                                    // 记录隐私协议状态
                                    SharedPreferencesUitl.putBoolean(getActivity().getApplicationContext(), "privacy_status", true);
                                    // 进入应用

                                    navigateToMain();
                                }
                            });
                            //不同意，显示基础功能模式弹窗
                            cancelBtn.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Dismissed before the second dialog is built, so the
                                            // two are not shown at the same time.
                                            privacyDialog.dismiss();
                                            JCollectionAuth.setAuth(context, false);
                                            showBasePrivacyDialog();
                                        }
                                    }
                            );
                            // Both link texts must be in this resource string, or setSpan throws
                            // on the -1 index.
                            String content = getString(R.string.privacy_hint);
                            SpannableStringBuilder spannable = new SpannableStringBuilder(content);
                            final int start = content.lastIndexOf(privacyLinkText);
                            spannable.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    Intent intent = new Intent(getActivity(), BaseStaticPageActivity.class);
                                    intent.putExtra("url", "https://docs.app.example/aboutus/privacy.html");
                                    intent.putExtra("title", "");
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setUnderlineText(false);
                                    ds.setColor(getResources().getColor(R.color.color_1590e3));
                                }
                            }, start, start + privacyLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Links the user-agreement text to the regulations page.
                            final int userStart = content.lastIndexOf(agreementLinkText);
                            spannable.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    Intent intent = new Intent(getActivity(), BaseStaticPageActivity.class);
                                    intent.putExtra("url", "https://docs.app.example/aboutus/regulations.html");
                                    intent.putExtra("title", "");
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setUnderlineText(false);
                                    ds.setColor(getResources().getColor(R.color.color_1590e3));
                                }
                            }, userStart, userStart + agreementLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentText.setMovementMethod(LinkMovementMethod.getInstance());
                            contentText.setHighlightColor(getResources().getColor(R.color.white));
                            contentText.setText(spannable);
                        }
                    })
                    .setDimAmount(0.4f)
                    .setCancelOutside(false)
                    .show();
            privacyDialog.setCancelable(false);
        }
    }

    /**
     * Exit into the main screen from the ad, skip, guide and consent paths. It cancels the
     * countdown first so no further ticks are scheduled, and records the video position. It then
     * maps the first ad's show type to a page: "14" gives 1, "15" gives 2 and saves its pic3
     * thumbnail URL, and anything else, or no ad, gives 0. The host activity must be MainActivity,
     * or the cast throws.
     */
    private void navigateToMain() {
        if (timer != null) {
            timer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        LogUtils.e(videoView.getCurrentPosition()+"时间"+videoView.getDuration());
        playPosition=videoView.getCurrentPosition();
        if (adList != null && adList.size() > 0) {
            // For example, a video ad of type "16" still maps to page 0.
            if (adList.get(0).getShowtype().equals("14")) {
                targetPage = 1;
            } else  if (adList.get(0).getShowtype().equals("15")){
                targetPage = 2;
                pic3ThumbUrl= adList.get(0).getPic3_thumb();
            }else {
                targetPage=0;
            }
           
        }else {
        targetPage=0;
    }
        ((MainActivity) getActivity()).onSplashFinished(targetPage);
    }

    /**
     * Set only when the first ad has show type "15"; it stays empty otherwise.
     */
    public String pic3ThumbUrl ="";

    /**
     * The skip area enters the app at any point of the countdown.
     */
    @Override
    public void setListeners() {
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToMain();
            }
        });


        // On the last guide page, tapping its image enters the app; pageImage holds the image from
        // the most recent instantiateItem call.
        guidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // With three guide images, the last index is 2.
                if (i == pageImages.length - 1) {
                    pageImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            navigateToMain();
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Builds the view, places the hint area below the status bar and reads the stored launch
     * state, then calls handleLaunch, which relies on all of it.
     */
    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.activity_splash, null);

        Utils.setTranslucentStatusBar(getActivity(), false, false);
        Utils.setStatusBarDarkMode(true, getActivity());
        int dataBackgroundHeght = StatusBarUtil.getStatusBarHeight(AutomakerApplication.getAppContext());
        int mOriPadding = (int) getResources().getDimension(R.dimen.base20dp);
        int padding = (int) getResources().getDimension(R.dimen.base5dp);
        adImage = (ImageView) rootView.findViewById(R.id.splash_ad);
        splashImage = (ImageView) rootView.findViewById(R.id.splash_iv);
        skipLayout = (RelativeLayout) rootView.findViewById(R.id.rl_skip);
        hintLayout = (RelativeLayout) rootView.findViewById(R.id.rl_hint);
        pic3Thumb = rootView.findViewById(R.id.tv_wifi);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // For example, with a 72 px status bar and base5dp at 15 px, the top margin is 87 px; the
        // side and bottom margins use base20dp.
        params.topMargin = dataBackgroundHeght + padding;
        params.leftMargin = mOriPadding;
        params.rightMargin = mOriPadding;
        params.bottomMargin = mOriPadding;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        hintLayout.setLayoutParams(params);
        timerText = (TextView) rootView.findViewById(R.id.tv_timer);

        guidePager = (ViewPager) rootView.findViewById(R.id.view_pager);
        videoView = (IjkVideoView) rootView.findViewById(R.id.ijk);
        videoCover = (ImageView) rootView.findViewById(R.id.iv_video);
        // 读取是否首次启动
        firstLaunch = SharedPreferencesUitl.getBoolean(getActivity().getApplicationContext(), "is_First", true);
        // 读取已记录的版本号
        savedVersionCode = SharedPreferencesUitl.getInt(getActivity().getApplicationContext(), "code", 1);
        // 获取当前版本号
        versionCode = AppInfoUtil.getVersionCode(getActivity().getApplicationContext());
        // Keeps up to two pages on each side of the current one alive.
        guidePager.setOffscreenPageLimit(2);
        meldebexToken = SharedPreferencesUitl.getString((AutomakerApplication.getAppContext()), "meldebex_token", "");
        token = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "token", "");
        // 是否基础功能模式
        baseAppEnabled = SharedPreferencesUitl.getBoolean(AutomakerApplication.getAppContext(), "isBaseAPP", false);

            // Runs last, after every field that handleLaunch reads has been set.
            handleLaunch();


        return rootView;
    }


    /**
     * Serves the three guide images; each instantiateItem call overwrites the pageImage field with
     * the image it creates.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as the page object.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with the application context and no parent, so the view is added to the
            // container by hand.
            View view = View.inflate(AutomakerApplication.getAppContext(), R.layout.image_page, null);
            pageImage = (ImageView) view.findViewById(R.id.img_page);
            pageImage.setImageDrawable(getResources().getDrawable(pageImages[position]));
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // The page object is the view itself, so comparing by identity is enough.
            return view == object;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        // With these fields null, the null checks in navigateToMain skip their cancel calls.
        timer = null;
        countdownTask = null;

        privacyDialog = null;

        HttpLoader.cancelRequest(101);
        HttpLoader.cancelRequest(284);
        HttpLoader.cancelRequest(293);
    }

    @Override
    public void onPause() {
        // Forwards the pause to the push SDK after the fragment's own pause.
        super.onPause();
        JPushInterface.onPause(getActivity());
    }

    @Override
    public void onResume() {
        // Forwards the resume to the push SDK before the fragment's own resume.
        JPushInterface.onResume(context);
        super.onResume();
    }

}
