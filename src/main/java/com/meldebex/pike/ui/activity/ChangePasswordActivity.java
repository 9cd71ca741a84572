/*
 * Checks the three password fields locally, then posts the old and new passwords to the user
 * endpoint with act=modify-password. Locally the old password only has to be present. The new one
 * must pass NetWorkUtils.isPasswordValid and match its confirmation, while the server decides
 * whether the old one is right. On code 200 the caller gets RESULT_OK before the screen closes;
 * any other code leaves the form in place with the server's message.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewStatus;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.NetWorkUtils;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.StringUtils;
import com.meldebex.pike.utils.UIUtils;

/**
 * 修改密码: the old password, checked by the server, and the new one typed twice. The "phoneNum"
 * extra is the bound phone, shown for information. On success the result is RESULT_OK.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    public void initView() {
        setContentView(R.layout.activity_change_password);
        ((TextView) findViewById(R.id.txt_title)).setText("修改密码");
        String phoneNum = getIntent().getStringExtra("phoneNum");
        // Without the extra, the phone view keeps whatever the layout gives it.
        if (phoneNum != null) {
            ((TextView) findViewById(R.id.tv_phone)).setText(StringUtils.formatPhoneNumber(phoneNum));
        }
        oldPasswordEdit = findViewById(R.id.et_old_password);
        newPasswordEdit = findViewById(R.id.et_new_password);
        confirmPasswordEdit = findViewById(R.id.et_confirm_password);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.btn_submit:
                changePassword();
                break;
            default:
                break;
        }
    }

    private void changePassword() {
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        String newPassword = newPasswordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        // Checks run in order and stop at the first failure, so a bad new password is reported
        // before a mismatch with the confirmation.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            MyToast.showShortToast(context, UIUtils.getString(R.string.no_network));
        } else if (oldPassword.isEmpty() || !NetWorkUtils.isPasswordValid(newPassword)) {
            MyToast.showShortToast(context, UIUtils.getString(R.string.password_error));
        } else if (!newPassword.equals(confirmPassword)) {
            MyToast.showShortToast(context, "两次输入的密码不一致");
        } else {
            // Clears the shared params so no key from an earlier request goes out with this one.
            params.clear();
            params.put("act", "modify-password");
            params.put("old_password", oldPassword);
            params.put("password", newPassword);
            HttpLoader.post("https://api.autoapp.example/c4/user-v1/execute", params, NewStatus.class, 413, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    NewStatus status = (NewStatus) response;
                    MyToast.showShortToast(context, status.getMessage());
                    if (status.getCode() == 200) {
                        // The result is set before finish so that it reaches the caller.
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    }
                }

                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {
                    // Network and parse failures get a fixed retry message, not the server's
                    // message.
                    MyToast.showShortToast(context, "修改密码失败，请稍后重试");
                }
            });
        }
    }
}
