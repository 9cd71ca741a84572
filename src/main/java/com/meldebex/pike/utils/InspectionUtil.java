/*
 * Marks and unmarks items as favorites or follows through one mobile user API, switching the given
 * icon between the collect11 (marked) and collect1 (unmarked) drawables. Every request method
 * fills the shared static params map with act, session_id, id and type, then sends it with
 * HttpLoader and decodes the reply as a Status. The check methods ask for the current state first.
 * They then either only draw the icon or call the matching add or remove method, which toggles the
 * state. A reply code of 202 triggers ReLogin and then reruns the same check with the same
 * arguments.
 */
package com.meldebex.pike.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Status;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.view.CustomDialog;

import java.util.HashMap;

public class InspectionUtil {
    /**
     * Only dismissDialog reads or clears dialog and context here, and it resets both together.
     */
    public static CustomDialog dialog;
    public static Context context;
    /**
     * One map shared by every request method; each method clears and refills it right before
     * sending, so its contents belong to the most recent caller.
     */
    private static HashMap<String, String> params = new HashMap<>();
    /**
     * Holds the last reply decoded by requestFavoriteStatus; it is overwritten on every favorite
     * check.
     */
    private static Status status;


    /***
     * 当前缩略图是否被收藏
     */
    public static void checkFavorite(Context context, ImageButton iv_avatar, String id, String type, boolean send) {
        final String session_id = SharedPreferencesUitl.getString(context, "session_id", "");

        // requestFavoriteStatus sends whatever params holds, so these puts must come before that
        // call.
        params.clear();
        params.put("act", "checkfavorite");
        params.put("session_id", session_id);
        params.put("id", id);
        params.put("type", type);
        requestFavoriteStatus(context, iv_avatar, id, type, send);

    }

    /**
     * Toggles the follow state rather than only showing it: a true status leads to delMyCar and a
     * false one to doFocus.
     */
    public static void checkFocus(Context context, ImageView iv_avatar, String id, String type) {
        final String session_id = SharedPreferencesUitl.getString(context, "session_id", "");
        params.clear();
        params.put("act", "checkfocus");
        params.put("session_id", session_id);
        params.put("id", id);
        params.put("type", type);

        HttpLoader.request("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0",
                params, Status.class, 160,
                new HttpLoader.ResponseListener() {

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        Status status = (Status) response;
                        // On 202 the user is logged in again and the Runnable repeats this check
                        // with the same icon, id and type once relogin succeeds.
                        if (status.getCode() == 202) {
                            new ReLogin().relogin(context, new Runnable() {
                                @Override
                                public void run() {
                                    checkFocus(context, iv_avatar, id, type);
                                }
                            });
                        } else if (status.getData().getStatus()) {
                            // The icon is set to marked first; delMyCar switches it to unmarked
                            // only if the removal reply reports success.
                            iv_avatar.setImageResource(R.drawable.collect11);
                            delMyCar(context, iv_avatar, id, type);
                        } else {
                            iv_avatar.setImageResource(R.drawable.collect1);
                            doFocus(context, iv_avatar, id, type);
                        }

                    }

                    // A failed check shows nothing and leaves the icon as it was.
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {

                    }
                }, false);
    }


    /***
     * 收藏车型
     */
    public static void doFavorite(Context context, final ImageButton iv_avatar, String id, String type) {
        // Adds a favorite; the icon turns to collect11 only when the reply's data status is true,
        // and a false status changes nothing and shows no message.
        final String session_id = SharedPreferencesUitl.getString(context, "session_id", "");
        params.clear();
        params.put("act", "dofavorite");
        params.put("session_id", session_id);
        params.put("id", id);
        params.put("type", type);
        HttpLoader.request("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0",
                params, Status.class, 158,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        Status status = (Status) response;
                        if (status.getData().getStatus()) {

                            iv_avatar.setImageResource(R.drawable.collect11);
                            // A missing score or exp is shown as "0". For example, score "5" with
                            // exp null shows "5" and "0", and both null shows "0" and "0".
                            if (status.getData().getScore() != null || status.getData().getExp() != null) {
                                String score = null;
                                String exp = null;
                                if (status.getData().getScore() != null) {
                                    score = status.getData().getScore();
                                } else {
                                    score = "0";
                                }
                                if (status.getData().getExp() != null) {
                                    exp = status.getData().getExp();
                                } else {
                                    exp = "0";
                                }
                                MyToast.showSignDialog("收藏成功", score, exp);
                            } else {
                                MyToast.showSignDialog("收藏成功", "0", "0");
                            }
                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        MyToast.showCustomToast(context, "请求失败，请重新操作");

                    }
                }, false);
    }


    public static void doFocus(Context context, final ImageView iv_avatar, final String id, final String type) {
        // Follows the item and, on success, also records a focus_series or focus_model collect
        // action for series and model types; any other type records no action.
        final String session_id = SharedPreferencesUitl.getString(context, "session_id", "");
        params.clear();
        params.put("act", "dofocus");
        params.put("session_id", session_id);
        params.put("id", id);
        params.put("type", type);

        HttpLoader.request("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0",
                params, Status.class, 159,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        Status status = (Status) response;
                        if (status.getData().getStatus()) {
                            iv_avatar.setImageResource(R.drawable.collect11);
                            if (status.getData().getScore() != null || status.getData().getExp() != null) {
                                String score = null;
                                String exp = null;
                                if (status.getData().getScore() != null) {
                                    score = status.getData().getScore();
                                } else {
                                    score = "0";
                                }
                                if (status.getData().getExp() != null) {
                                    exp = status.getData().getExp();
                                } else {
                                    exp = "0";
                                }
                                MyToast.showSignDialog("收藏成功", score, exp);
                            } else {
                                MyToast.showSignDialog("收藏成功", "0", "0");
                            }
                            // type must be non-null here, because equals is called on it.
                            if (type.equals("series")) {

                                CollectionActionUtils.collectAction(context, "focus_series", id);

                            } else if (type.equals("model")) {

                                CollectionActionUtils.collectAction(context, "focus_model", id);

                            }
                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        MyToast.showShortToast(context, "请求失败，请重新操作");

                    }
                }, false);
    }


    /***
     * 取消
     */
    public static void delMyLike(Context context, final ImageButton iv_avatar, String id, String type) {

        // Removes a favorite; on a true status the ImageButton goes back to collect1 and a cancel
        // dialog is shown with zero score and exp.
        final String session_id = SharedPreferencesUitl.getString(context, "session_id", "");
        params.clear();
        params.put("act", "delmylike");
        params.put("session_id", session_id);
        params.put("id", id);
        params.put("type", type);

        HttpLoader.request("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0",
                params, Status.class, 162,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        Status status = (Status) response;
                        if (status.getData().getStatus()) {
                            iv_avatar.setImageResource(R.drawable.collect1);
                            MyToast.showSignDialog("取消成功", "0", "0");

                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        MyToast.showCustomToast(context, "请求失败，请重新操作");

                    }
                },
                false);
    }


    public static void delMyCar(Context context, ImageView iv_avatar, final String id, final String type) {

        // Removes a follow for an ImageView; unlike delMyLike, a failed request shows no message.
        final String session_id = SharedPreferencesUitl.getString(context, "session_id", "");
        params.clear();
        params.put("act", "delmycar");
        params.put("session_id", session_id);
        params.put("id", id);
        params.put("type", type);

        HttpLoader.request("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0",
                params, Status.class, 258,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        Status status = (Status) response;
                        if (status.getData().getStatus()) {
                            iv_avatar.setImageResource(R.drawable.collect1);
                            MyToast.showSignDialog("取消收藏", "0", "0");
                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {

                    }
                },
                false);
    }


    public static void authLogin(Activity context) {
        LoginAuthUtils.loginAuth(context, true);
    }

    public static void dismissDialog() {
        // Does nothing when no dialog is set; otherwise it hides the dialog if it is showing and
        // clears both static fields.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            context = null;
        }
    }

    private static void requestFavoriteStatus(Context context, final ImageButton iv_avatar, final String id, final String type, final boolean send) {
        // Sends the params already filled by checkFavorite. With send true it toggles the favorite
        // through delMyLike or doFavorite; with send false it only redraws the icon.
        HttpLoader.request("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0",
                params, Status.class, 161,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        MyToast.showCustomToast(context, "请求失败，请重新操作");
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        status = (Status) response;

                        if (status.getCode() == 202) {
                            // The retry goes through checkFavorite rather than straight back here,
                            // because params must be rebuilt after relogin.
                            new ReLogin().relogin(context, new Runnable() {
                                @Override
                                public void run() {
                                    checkFavorite(context, iv_avatar, id, type, send);
                                }
                            });
                        } else {
                            //状态为true表示已收藏
                            if (send) {
                                // A true status means the item is already a favorite, so the
                                // toggle removes it.
                                if (status.getData().getStatus()) {
                                    //取消收藏
                                    delMyLike(context, iv_avatar, id, type);
                                } else {
                                    //请求收藏
                                    doFavorite(context, iv_avatar, id, type);
                                }
                            } else {
                                // Display-only path: the icon shows the server state and nothing
                                // is sent.
                                if (status.getData().getStatus()) {
                                    iv_avatar.setImageResource(R.drawable.collect11);
                                } else {
                                    iv_avatar.setImageResource(R.drawable.collect1);
                                }
                            }
                        }
                    }
                }, false);
    }

}
