/*
 * Shows a confirmation dialog on the commit tap and, only after the user confirms, posts
 * act=close-account to the user endpoint. ButterKnife fills the title, back and commit fields from
 * the layout. Success is judged by code 200 alone, which posts the event and closes the screen.
 * Any other answer only shows the server's message.
 */
package com.meldebex.pike.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewStatus;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.CloseAccountEvent;
import com.meldebex.pike.ui.view.CustomDialog;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

/**
 * 注销账号. After a confirmation the server deletes the account; on code 200 a CloseAccountEvent
 * is posted, on which the settings and main screens clear the login data, and this screen closes.
 */
public class CloseAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it; each commit tap builds
     * a new dialog that replaces it.
     */
    private CustomDialog confirmDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_close_account);
        // bind fills the @BindView fields from the content view, so it must follow setContentView
        // and come before any of those fields is used.
        ButterKnife.bind(this);
        txt_title.setText("注销账号");
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public void setListeners() {
        imgbtn_left.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_commit:
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("注销后账号将无法恢复，是否确认注销？");
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the request starts, so it is gone while
                        // the request runs.
                        confirmDialog.dismiss();
                        closeAccount();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; nothing is sent.
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog = builder.create();
                confirmDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to delete the logged-in account (act=close-account).
     */
    private void closeAccount() {
        params.clear();
        // params is shared, so it is cleared and holds only the act value for this request.
        params.put("act", "close-account");
        HttpLoader.post("https://api.autoapp.example/c4/user-v1/execute", params, NewStatus.class, 410, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                NewStatus status = (NewStatus) response;
                MyToast.showShortToast(context, status.getMessage());
                if (status.getCode() == 200) {
                    // The event is posted before finish, so subscribers clear the login data while
                    // this screen is closing.
                    EventBus.getDefault().post(new CloseAccountEvent());
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure the screen stays open and the user can tap commit again, which builds
                // a new dialog.
                MyToast.showShortToast(context, "请求失败，请重新操作");
            }
        });
    }
}
