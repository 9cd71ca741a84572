package com.meldebex.pike.utils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Register;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.view.CustomDialog;

import java.util.HashMap;

public class ReLogin {
    private CustomDialog loginDialog = null;

    /**
     * Renews the session with the stored token and device id. On success session_id, meldebex_token
     * and token are overwritten in preferences; errors are ignored, leaving the stored values
     * unchanged.
     */
    public void relogin(final Context context){
        relogin(context, null);
    }

    /**
     * Renews the session as above and, once the renewal has succeeded, runs retry (the request
     * that was refused), so that it goes out with the new session.
     */
    public void relogin(final Context context, final Runnable retry){
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("act", "relogin");
        // This is null when no token has been saved.
        params.put("token", SharedPreferencesUitl.getString(context,"token",null));
        params.put("device_id", AppInfoUtil.getDeviceId(context));
        HttpLoader.request("https://api.service.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", params, Register.class, 263, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int returncode, RBResponse response) {
                Register register = (Register) response;
                if (register.getCode() != 200) {
                    return;
                }
                SharedPreferencesUitl.putString(context,"session_id",register.getData().getSession_id());
                SharedPreferencesUitl.putString(context,"meldebex_token",register.getData().getMeldebex_token());
                SharedPreferencesUitl.putString(context,"token",register.getData().getToken());
                if (retry != null) {
                    retry.run();
                }
            }

            @Override
            public void onGetResponseError(int returncode, VolleyError error) {
            }
        });
    }
}
