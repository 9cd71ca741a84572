/*
 * Runs a phone-and-password login screen whose clicks all pass through one onClick switch; the
 * login button proceeds only when the agreement box is ticked. login() checks the network and both
 * fields, fills the inherited params map and posts it with HttpLoader behind a loading dialog. On
 * code 200 the response's token, session id, meldebex token and username go into
 * SharedPreferences, a LoginEvent and a HomeRefreshEvent are posted on the default EventBus, and
 * the host activity finishes.
 */
package com.meldebex.pike.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Register;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.BackPasswordActivity;
import com.meldebex.pike.ui.activity.MeRegisterActivity;
import com.meldebex.pike.ui.activity.BaseStaticPageActivity;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;
import com.meldebex.pike.ui.eventbus.LoginEvent;
import com.meldebex.pike.ui.view.LoadingDialogUtils;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.NetWorkUtils;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.UIUtils;

import de.greenrobot.event.EventBus;

public class AccountLoginFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.login_getPassword)
    TextView login_getPassword;
    @BindView(R.id.login_register_new)
    TextView login_register_new;

    @BindView(R.id.but_comment)
    Button but_comment;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.cb)
    CheckBox cb;

    /**
     * Read once in createView and sent as device_id with every login request.
     */
    private String deviceId;
    private Intent intent;

    private Register register;

    private String phone;
    private String password;
    //加载框
    private Dialog loadingDialog;

    /**
     * Inflates the layout, binds the annotated views, then caches the device id; the bound fields
     * stay null until ButterKnife.bind runs here.
     */
    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_account_login, null);
        ButterKnife.bind(this, rootView);
        deviceId = AppInfoUtil.getDeviceId(getActivity());
        return rootView;
    }

    /**
     * Makes this fragment the click listener for the four clickable views; the checkbox and text
     * fields get none.
     */
    @Override
    public void initData() {
        but_comment.setOnClickListener(this);
        login_getPassword.setOnClickListener(this);
        login_register_new.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.but_comment:
                // Login is blocked until the agreement box is checked; otherwise a toast asks the
                // user to tick it.
                if(cb.isChecked()){
                    but_comment.setFocusable(false);
                    login();
                } else {
                    MyToast.showShortToast(context, "请阅读协议，并确认勾选");
                }
                break;
            // This case and the next two each start an activity and then call
            // overridePendingTransition, so the open_in/open_out animation applies to that launch.
            case R.id.login_getPassword:
                intent = new Intent(getActivity(), BackPasswordActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                break;
            case R.id.login_register_new:
                intent = new Intent(getActivity(), MeRegisterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                break;
            case R.id.tv_agreement:
                intent = new Intent(getActivity(), BaseStaticPageActivity.class);
                // The static page activity receives its address and header text through the url
                // and title extras.
                intent.putExtra("url", "https://static.example/aboutus/service.html");
                intent.putExtra("title", "服务协议");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in,R.anim.open_out);
                break;
        }
    }
    /**
     * Inputs are trimmed, so whitespace-only entries count as empty. Checks run in order: network,
     * phone, password, each stopping with a toast before any request is built.
     */
    private void login(){
        phone = et_phone.getText().toString().trim();
        password = et_password.getText().toString().trim();

        boolean flag = NetWorkUtils.isNetworkAvailable(getActivity());
        if (flag){
            if (phone.isEmpty()){
                MyToast.showShortToast(context,"请输入正确账户");
                return;
            }
            if (password.isEmpty()){
                MyToast.showShortToast(context, UIUtils.getString(R.string.password_error));
                return;
            }
            // params is inherited and reused, so it is cleared first to drop keys left by an
            // earlier request.
            params.clear();
            params.put("act","login");
            params.put("device_id",deviceId);
            params.put("mobile",phone);
            params.put("password",password);
            params.put("source","app");
            // Kept in a field so both callbacks and onDestroy can close it.
            loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(),"加载中...");
            //c4/user-v1/execute
            HttpLoader.post("https://api.example/c4/user-v1/execute", params, Register.class, 257, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    // Cast to Register because Register.class was passed as the parse target; the
                    // dialog closes before the code is checked, so it goes away on either outcome.
                    register = (Register) response;
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    if (register.getCode() == 200){
                        // Only code 200 counts as success; the four values are saved under fixed
                        // keys before either event is posted.
                        SharedPreferencesUitl.putString(context,"token",register.getData().getToken());
                        SharedPreferencesUitl.putString(context,"session_id",register.getData().getSession_id());
                        SharedPreferencesUitl.putString(context,"meldebex_token",register.getData().getMeldebex_token());
                        SharedPreferencesUitl.putString(context,"user_name",register.getData().getUsername());
                        MyToast.showShortToast(context,"恭喜您登录成功");
                        // A LoginEvent and a HomeRefreshEvent of type 4 with count -1 are posted,
                        // then the verification SDK's auth page is dismissed.
                        EventBus.getDefault().post(new LoginEvent("更新"));
                        EventBus.getDefault().post(new HomeRefreshEvent(4,-1,false,""));
                        JVerificationInterface.dismissLoginAuthActivity();
                        // The response arrives asynchronously and the fragment may be detached by
                        // then, so getActivity can be null and finishing is skipped.
                        if (getActivity() != null) {
                            getActivity().finish();

                            getActivity().overridePendingTransition(R.anim.back_in, R.anim.back_out);
                        }
                    } else {
                        // Any other code shows the server's message and leaves the screen open.
                        MyToast.showShortToast(context, register.getMessage());
                    }
                }

                // On a Volley error the dialog closes and a generic failure toast shows; no
                // preferences or events are touched.
                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    MyToast.showShortToast(context, "登录失败，请稍后重试");
                }
            });
        } else {
            MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
        }
    }

    /**
     * Closes the loading dialog if the fragment is destroyed while a request is still pending.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialogUtils.closeDialog(loadingDialog);
    }
}
