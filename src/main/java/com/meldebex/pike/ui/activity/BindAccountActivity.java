/*
 * Shows which WeChat, Weibo and QQ accounts are linked to the user, and lets the user link or
 * unlink each one through one CheckBox per platform. loadBindStatus resets all three boxes and
 * ticks the ones the server lists. A tap is read after Android has already toggled the box. A
 * newly ticked box starts authorization through the UMeng share SDK and then a bind post, while a
 * newly cleared box opens a confirmation dialog that posts the unbind. Outcomes that change
 * nothing call untick or recheckBox to undo the tap, and successful binds and unbinds reload the
 * status.
 */
package com.meldebex.pike.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.BindData;
import com.meldebex.pike.bean.NewStatus;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Status;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.CustomDialog;
import com.meldebex.pike.ui.view.LoadingDialogUtils;
import com.meldebex.pike.ui.view.SelfDialog;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backImageView;
    private CheckBox wechatCheckBox;
    private CheckBox qqCheckBox;
    private CheckBox sinaCheckBox;
    private CustomDialog confirmDialog;
    private String sessionId;
    private static final String TAG = "BindAccountActivity";

    /**
     * Parameters of the bind-app post only; the status and unbind requests build theirs in the
     * inherited params map instead.
     */
    private HashMap<String, String> requestParams = new HashMap<>();
    private SelfDialog selfDialog;
    /**
     * Loading dialog opened when authorization starts; every callback of authorizeThirdParty
     * closes it, and so does onDestroy.
     */
    private Dialog loadingDialog;
    private int statusBarColor;
    /**
     * Created once in initListener and reused by every confirmUnbind call, which replaces its
     * message and both buttons before building a new confirmDialog.
     */
    private CustomDialog.Builder dialogBuilder;


    /**
     * Fetches the names of the bound platforms and redraws all three boxes from them; binds and
     * unbinds call it again so the boxes match the server.
     */
    private void loadBindStatus() {
        params.clear();
        params.put("act", "get-app-bind");
        HttpLoader.get("https://api.autoapp.example/c4/user-v1/execute", params, BindData.class, 307,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int flag, RBResponse result) {
                        BindData b = (BindData) result;
                        // Every box is first reset to unbound, so a platform missing from the list
                        // ends up unticked, and an empty list leaves all three unbound.
                        qqCheckBox.setText("立即绑定");
                        sinaCheckBox.setText("立即绑定");
                        wechatCheckBox.setText("立即绑定");
                        qqCheckBox.setChecked(false);
                        sinaCheckBox.setChecked(false);
                        wechatCheckBox.setChecked(false);
                        if (b.getData().size() > 0) {

                            // Names are matched exactly as WEIXIN, WEIBO and QQ, and any other
                            // name is skipped; for example the list [QQ] ticks and relabels only
                            // the QQ box.
                            for (String s : b.getData()) {
                                switch (s) {
                                    case "WEIXIN":
                                        wechatCheckBox.setText("已绑定");
                                        wechatCheckBox.setChecked(true);
                                        break;
                                    case "WEIBO":
                                        sinaCheckBox.setText("已绑定");
                                        sinaCheckBox.setChecked(true);
                                        break;
                                    case "QQ":
                                        qqCheckBox.setText("已绑定");
                                        qqCheckBox.setChecked(true);
                                        break;
                                }
                            }
                        }

                    }

                    // On failure the boxes keep whatever state they had, including a tick the user
                    // has just made.
                    @Override
                    public void onGetResponseError(int flag, VolleyError volleyError) {

                    }
                }, false);
    }

    /**
     * Asks the share SDK to authorize the chosen platform and return the user's profile, then
     * posts the returned ids to bind that account; the SDK reports through the four callbacks
     * below.
     */
    private void authorizeThirdParty(SHARE_MEDIA shareMedia) {
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        umShareAPI.getPlatformInfo(this, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Skipped once the activity is finishing, so no dialog is opened for a closing
                // screen.
                if (!isFinishing())
                    loadingDialog = LoadingDialogUtils.createLoadingDialog(BindAccountActivity.this, "加载中...");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.info(map.keySet().toString() + TAG);
                // type starts as weibo and is replaced by the enum name for every other platform:
                // SINA stays weibo, WEIXIN becomes WEIXIN and QQ becomes QQ.
                String type = "weibo";
                String unionId = "";
                String openId = "";
                String name = "";
                String gender = "";
                String iconUrl = "";

                // the server expects "weibo" for the Sina platform
                if (!shareMedia.toString().toLowerCase().equals("sina"))
                    type = shareMedia.toString();
                // Only WeChat sends a unionid, and only when the profile map holds one; otherwise
                // an empty unionid is posted.
                if (shareMedia.toString().toLowerCase().equals("weixin") && map.get("unionid") != null) {
                    unionId = map.get("unionid").toString();
                }

                // The SDK's uid is posted as openid.
                openId = map.get("uid").toString();
                name = map.get("name").toString();
                gender = map.get("gender").toString();
                iconUrl = map.get("iconurl").toString();
                LogUtils.info(name + TAG + shareMedia.toString().toUpperCase() + AppInfoUtil.getVersionName(BindAccountActivity.this));
                requestParams.clear();
                requestParams.put("act", "bind-app");
                requestParams.put("device_id", deviceId);
                requestParams.put("type", type);
                requestParams.put("openid", openId);
                requestParams.put("unionid", unionId);
                HttpLoader.post("https://api.autoapp.example/c4/user-v1/execute",
                        requestParams, Status.class, 306, new HttpLoader.ResponseListener() {
                            @Override
                            public void onGetResponseSuccess(int flag, RBResponse result) {
                                // The server's message is shown whether or not the bind took; the
                                // boxes are refreshed only when the user confirms the dialog.
                                Status s = (Status) result;
                                LoadingDialogUtils.closeDialog(loadingDialog);

                                selfDialog = new SelfDialog(BindAccountActivity.this);
                                selfDialog.setMessage(s.getData().getMsg());
                                selfDialog.setYesOnclickListener("知道了", new SelfDialog.onYesOnclickListener() {

                                    @Override
                                    public void onYesClick() {
                                        loadBindStatus();
                                        selfDialog.dismiss();
                                    }
                                });
                                selfDialog.show();


                            }

                            // Reloading the status after a failed bind clears the tick the tap put
                            // on the box.
                            @Override
                            public void onGetResponseError(int flag, VolleyError volleyError) {
                                LoadingDialogUtils.closeDialog(loadingDialog);
                                MyToast.showShortToast(AutomakerApplication.getAppContext(), "绑定失败");
                                loadBindStatus();
                            }
                        });
            }

            // Closes the loading dialog and reports the failure; no bind request is sent.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LoadingDialogUtils.closeDialog(loadingDialog);
                MyToast.showShortToast(AutomakerApplication.getAppContext(), "授权失败");
                // the box ticked itself on the tap; nothing was bound
                untick(share_media);

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LoadingDialogUtils.closeDialog(loadingDialog);
                // the box ticked itself on the tap; nothing was bound
                untick(share_media);
            }
        });
    }

    /**
     * Asks the user to confirm unlinking the platform named by type (WEIXIN, WEIBO or QQ); on
     * confirmation it posts cancel-bind-third-party with that type.
     */
    private void confirmUnbind(final String type) {
        dialogBuilder.setMessage("是否取消与" + type + "的绑定");
        dialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                params.clear();
                params.put("act", "cancel-bind-third-party");
                params.put("type", type);
                HttpLoader.post("https://api.autoapp.example/c4/user-v1/execute", params,
                        NewStatus.class, 265, new HttpLoader.ResponseListener() {
                            @Override
                            public void onGetResponseSuccess(int flag, RBResponse result) {
                                NewStatus s = (NewStatus) result;
                                confirmDialog.dismiss();
                                // Code 200 reloads the boxes from the server; in both branches the
                                // server's message is shown.
                                if (s.getCode() == 200) {
                                    loadBindStatus();
                                    MyToast.showShortToast(context, s.getMessage());
                                } else
                                    MyToast.showShortToast(context, s.getMessage());

                            }

                            @Override
                            public void onGetResponseError(int flag, VolleyError volleyError) {
                                // A failed request restores the tick that the tap removed.
                                confirmDialog.dismiss();
                                recheckBox(type);
                                MyToast.showShortToast(context, "解绑失败");
                            }
                        });
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling keeps the account bound, so the tick that the tap removed is put
                // back.
                confirmDialog.dismiss();
                recheckBox(type);
            }
        });
        // Each call builds a new dialog from the shared builder; confirmDialog keeps the latest
        // one so the button handlers and onDestroy can dismiss it.
        confirmDialog = dialogBuilder.create();
        confirmDialog.show();
    }

    /**
     * Re-ticks the box for an unbind type; any type other than WEIXIN or WEIBO falls through to
     * the QQ box.
     */
    private void recheckBox(String type) {
        if ("WEIXIN".equals(type))
            wechatCheckBox.setChecked(true);
        else if ("WEIBO".equals(type))
            sinaCheckBox.setChecked(true);
        else
            qqCheckBox.setChecked(true);
    }

    /**
     * Clears the box of a platform whose authorization failed or was cancelled; platforms other
     * than WEIXIN and SINA fall through to the QQ box.
     */
    private void untick(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN)
            wechatCheckBox.setChecked(false);
        else if (platform == SHARE_MEDIA.SINA)
            sinaCheckBox.setChecked(false);
        else
            qqCheckBox.setChecked(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK, which needs it to finish the authorization
        // started by getPlatformInfo and call back the UMAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A CheckBox has already toggled by the time onClick runs, so unchecked now means the user
     * tapped a bound platform (unbind) and checked means an unbound one (bind).
     */
    @Override
    public void onClick(View v) {
        // A tap that ButtonUtil rejects as too fast is undone by toggling the box back, and
        // nothing else runs.
        if (ButtonUtil.isFastClick(-1, 1000L)) {
            if (v instanceof CheckBox)
                ((CheckBox) v).toggle();
            return;
        }
        switch (v.getId()) {
            case R.id.bt_wechat:
                if (!wechatCheckBox.isChecked())
                    confirmUnbind("WEIXIN");
                else
                    authorizeThirdParty(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.bt_sina:
                if (!sinaCheckBox.isChecked())
                    confirmUnbind("WEIBO");
                else
                    authorizeThirdParty(SHARE_MEDIA.SINA);
                break;
            case R.id.bt_qq:
                if (!qqCheckBox.isChecked())
                    confirmUnbind("QQ");
                else
                    authorizeThirdParty(SHARE_MEDIA.QQ);
                break;
            case R.id.imgbtn_left:
                this.finish();
                this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK and closes any dialog still open, so none outlives the window.
        AppInfoUtil.release();
        UMShareAPI.get(this).release();
        if (selfDialog != null)
            selfDialog.dismiss();
        selfDialog = null;
        LoadingDialogUtils.closeDialog(loadingDialog);
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * Connects the three boxes and the back image to onClick, loads the first bind status, and
     * creates the dialog builder that confirmUnbind depends on.
     */
    @Override
    public void initListener() {
        wechatCheckBox.setOnClickListener(this);
        sinaCheckBox.setOnClickListener(this);
        qqCheckBox.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        loadBindStatus();
        dialogBuilder = new CustomDialog.Builder(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_account);
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText("绑定第三方账号");
        backImageView = (ImageView) findViewById(R.id.imgbtn_left);
        wechatCheckBox = (CheckBox) findViewById(R.id.bt_wechat);
        sinaCheckBox = (CheckBox) findViewById(R.id.bt_sina);
        qqCheckBox = (CheckBox) findViewById(R.id.bt_qq);
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");

    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar with the gray color resource.
        statusBarColor = getResources().getColor(R.color.gray);
        StatusBarUtil.setColor(this, statusBarColor, 0);
    }
}
