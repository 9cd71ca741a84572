/*
 * A BroadcastReceiver whose onReceive body takes no action on the delivered context or intent.
 */
package com.meldebex.pike.ui.eventbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
