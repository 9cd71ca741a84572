// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService). No statistics service is
// here: events are not recorded or sent.
package com.baidu.mobstat;

import android.content.Context;

/**
 * App usage statistics.
 */
public class StatService {

    /** Whether the user agreed that statistics may be collected. */
    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    /** An own event with its id and label. */
    public static void onEvent(Context context, String eventId, String label) {
    }
}
