// Stand-in for JCore's JCollectionAuth (the JiGuang SDKs' data-collection consent switch). No
// JiGuang service is here and the stand-ins collect nothing, so the switch has nothing to turn.
package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Whether the JiGuang SDKs may collect device data, as the user's privacy consent says.
 */
public class JCollectionAuth {

    public static void setAuth(Context context, boolean isAuth) {
    }
}
