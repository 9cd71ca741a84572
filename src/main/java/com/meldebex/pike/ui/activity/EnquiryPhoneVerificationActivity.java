/*
 * Reads the phone number saved under "phone_enquiry" and locks the resend button for 60 seconds as
 * soon as the page opens. A resend asks the server for a new code and restarts the lock only on a
 * 200 answer. Submitting sends the typed code to the server; on a 200 answer it forwards this
 * page's own intent extras unchanged to the success page and closes this one. Both requests use
 * the inherited params map and clear it before each use.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.PriceInquiry;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;

/**
 * Verifies the enquiry's phone number with the SMS code that the enquiry submit had sent. The
 * extras of the enquiry form (bseries_id, product_id, seller_id, auto_type, price) are passed on
 * to EnquirySucceedActivity once the code is accepted. tv_regain asks for a new code after a
 * 60 second wait; tv_not_receive goes back to the form to check the number.
 */
public class EnquiryPhoneVerificationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.tv_phone_num)
    TextView tv_phone_num;
    @BindView(R.id.tv_regain)
    Button tv_regain;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_not_receive)
    Button tv_not_receive;
    @BindView(R.id.et_code)
    EditText et_code;

    /**
     * Empty when nothing is stored under "phone_enquiry"; sent as-is in both requests.
     */
    private String phone;
    /**
     * Holds the single running countdown; it is replaced each time a lock starts and cancelled in
     * onDestroy, so its callbacks stop touching the views of a destroyed page.
     */
    private CountDownTimer timer;
    private String priceInquiryUrl = "https://api.autoportal.example/services/common/api.php?api=common.PriceInquiry";

    @Override
    public void initViews() {
        setContentView(R.layout.activity_enquiry_phone_verification);
        ButterKnife.bind(this);
        txt_title.setText("验证手机号");
        phone = SharedPreferencesUitl.getString(context, "phone_enquiry", "");
        tv_phone_num.setText(phone);
        // The enquiry submit has just sent a code, so the resend button starts locked.
        startCountDown();
    }

    @Override
    public void setListeners() {
        imgbtn_left.setOnClickListener(this);
        tv_regain.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_not_receive.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_regain:
                sendCode();
                break;
            case R.id.tv_next:
                checkCode();
                break;
            // Both the not-received button and back close the page without sending a request.
            case R.id.tv_not_receive:
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    /**
     * Disables tv_regain for 60 seconds, showing the seconds left.
     */
    private void startCountDown() {
        tv_regain.setEnabled(false);
        // Cancels any earlier timer so that two timers never write to the button; a stale timer
        // finishing early would otherwise re-enable it mid-wait.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so at 59,999 ms left the text shows 59.
                tv_regain.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                tv_regain.setText("重新获取");
                tv_regain.setEnabled(true);
            }
        }.start();
    }

    private void sendCode() {
        // Clearing the shared map drops the code entry that an earlier checkCode left behind.
        params.clear();
        params.put("act", "sendCode");
        params.put("mobile", phone);
        HttpLoader.request(priceInquiryUrl, params, PriceInquiry.class, 330, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int request, RBResponse response) {
                PriceInquiry answer = (PriceInquiry) response;
                if (answer.getCode() == 200) {
                    // Only a 200 answer restarts the wait; any other code shows the server's
                    // message and leaves the button enabled.
                    startCountDown();
                } else {
                    MyToast.showShortToast(context, answer.getMessage());
                }
            }

            @Override
            public void onGetResponseError(int request, VolleyError error) {
                MyToast.showShortToast(context, "请检查您的网络");
            }
        });
    }

    private void checkCode() {
        String code = et_code.getText().toString().trim();
        // Empty or whitespace-only input is rejected here, without a request.
        if (code.isEmpty()) {
            MyToast.showShortToast(context, "请输入验证码");
            return;
        }
        // Shown only for the check request; both callbacks hide it again.
        loading.setVisibility(View.VISIBLE);
        params.clear();
        params.put("act", "checkCode");
        params.put("mobile", phone);
        params.put("code", code);
        HttpLoader.request(priceInquiryUrl, params, PriceInquiry.class, 331, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int request, RBResponse response) {
                loading.setVisibility(View.GONE);
                PriceInquiry answer = (PriceInquiry) response;
                if (answer.getCode() == 200) {
                    Intent intent = new Intent(context, EnquirySucceedActivity.class);
                    // Copies every extra this page received, which are the form fields the success
                    // page needs.
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    // Finished after the next page starts, so going back from the success page
                    // skips this page.
                    finish();
                } else {
                    MyToast.showShortToast(context, answer.getMessage());
                }
            }

            @Override
            public void onGetResponseError(int request, VolleyError error) {
                loading.setVisibility(View.GONE);
                MyToast.showShortToast(context, "请检查您的网络");
            }
        });
    }
}
