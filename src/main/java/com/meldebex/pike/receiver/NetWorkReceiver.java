/*
 * Listens for a broadcast and, only when NetWorkUtils reports the network as available, shows a
 * short toast of that flag and posts an empty string on the default EventBus.
 */
package com.meldebex.pike.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.NetWorkUtils;

import de.greenrobot.event.EventBus;

public class NetWorkReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
   
        boolean is_enable = NetWorkUtils.isNetworkAvailable(context);
        if(is_enable){
            MyToast.showShortToast(context,is_enable+"");
            EventBus.getDefault().post("");
        }
    }
}
