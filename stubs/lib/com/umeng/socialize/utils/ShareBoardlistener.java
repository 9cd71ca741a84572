// Stand-in for the Umeng share SDK's ShareBoardlistener: taps on the share board.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Told which board entry was tapped. platform is null for a button added with
 * ShareAction.addButton; its keyword is then in snsPlatform.mKeyword.
 */
public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform);
}
