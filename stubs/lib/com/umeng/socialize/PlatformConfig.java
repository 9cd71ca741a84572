// Stand-in for the Umeng share SDK's PlatformConfig: the keys for WeChat and QQ. No WeChat or QQ
// app can be reached here, so the keys are accepted and not used.
package com.umeng.socialize;

/**
 * Keys and file-provider authorities for the share and sign-in platforms.
 */
public class PlatformConfig {

    /** WeChat app id and secret. */
    public static void setWeixin(String appId, String appSecret) {
    }

    /** Authority of the FileProvider that hands files to WeChat. */
    public static void setWXFileProvider(String authority) {
    }

    /** QQ and QZone app id and key. */
    public static void setQQZone(String appId, String appKey) {
    }

    /** Authority of the FileProvider that hands files to QQ. */
    public static void setQQFileProvider(String authority) {
    }
}
