/*
 * Lets the user edit their nickname and send it to the user service. The field starts with the
 * passed nickname. The right title-bar button checks the name and posts it, and the left button
 * closes the page with the back animation. The post reuses the inherited params map. The page
 * closes only when the server answers with code 200; any other answer, or a network error, leaves
 * the user on the page with a toast.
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
import com.meldebex.pike.utils.StatusBarUtil;

/**
 * 修改昵称: starts with the "nickName" extra (a CharSequence) and saves the edited name through
 * act=modify-user-info; the profile screen reloads it when it shows again.
 */
public class SettingNickNnameActivity extends BaseActivity implements View.OnClickListener {

    private EditText nicknameEdit;

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting_nickname);
        ((TextView) findViewById(R.id.txt_title)).setText("修改昵称");
        nicknameEdit = findViewById(R.id.et_nickname);
        nicknameEdit.setText(getIntent().getCharSequenceExtra("nickName"));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        findViewById(R.id.tv_ridht).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_ridht:
                saveNickname();
                break;
            default:
                break;
        }
    }

    private void saveNickname() {
        String nickname = nicknameEdit.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces counts as empty and nothing is sent.
        if (nickname.isEmpty()) {
            MyToast.showShortToast(context, "请输入昵称");
            return;
        }
        // params comes from the base activity and is shared, so it is cleared first to drop keys
        // left from an earlier request.
        params.clear();
        params.put("act", "modify-user-info");
        params.put("nickname", nickname);
        // 414 is the request code handed back to both callbacks, and the answer is parsed as
        // NewStatus.
        HttpLoader.post("https://api.autoapp.example/c4/user-v1/execute", params, NewStatus.class, 414, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                NewStatus status = (NewStatus) response;
                // The server's message is shown whether the save succeeded or not.
                MyToast.showShortToast(context, status.getMessage());
                if (status.getCode() == 200) {
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.showShortToast(context, "保存失败，请稍后重试");
            }
        });
    }
}
