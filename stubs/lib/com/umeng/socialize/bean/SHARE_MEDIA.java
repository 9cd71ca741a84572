// Stand-in for the Umeng share SDK's platform enum (com.umeng.socialize.bean.SHARE_MEDIA).
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * The share and sign-in platforms. MORE is no platform: callers pass it to open the share board.
 * toString() is the constant's name ("WEIXIN", "SINA", ...), which callers compare against.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    WEIXIN_FAVORITE("微信收藏"),
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博"),
    MORE("更多");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /**
     * The board entry for this platform: keyword is the lower-case name, the shown word its
     * Chinese name.
     */
    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(name().toLowerCase(), showWord);
    }
}
