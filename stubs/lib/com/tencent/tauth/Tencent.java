// Stand-in for the QQ open SDK's Tencent class. No QQ app is on this device; sign-in and share to
// QQ go through the Umeng stand-in, which answers "not installed".
package com.tencent.tauth;

/**
 * QQ open platform entry.
 */
public class Tencent {

    /**
     * Tells the SDK whether the user agreed to the privacy policy. The stand-in collects nothing.
     */
    public static void setIsPermissionGranted(boolean granted) {
    }
}
