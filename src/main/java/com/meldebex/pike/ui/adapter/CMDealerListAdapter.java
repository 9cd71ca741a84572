/*
 * ListView adapter for dealer rows: getView inflates car_model_dealers_item only when no view is
 * given for reuse, caches its TextViews in a ConditionHolder tag, then fills name, minimum price
 * and address for the position. The enquiry button's look follows the adapter-wide enabled flag,
 * and its tap opens EnquiryActivity with seller and product ids parsed as integers. A tap on the
 * phone view checks that the SIM is ready, asks for CALL_PHONE through XXPermissions and places
 * the call once granted. The context must be an Activity, since the enquiry tap casts it for the
 * transition.
 */
package com.meldebex.pike.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.DealerList;
import com.meldebex.pike.ui.activity.EnquiryActivity;
import com.meldebex.pike.ui.base.MyBaseAdapter;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.MyToast;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class CMDealerListAdapter extends MyBaseAdapter<DealerList.DataEntity> {
    Context context;
    private String productId;
    /**
     * Set once at construction, so every row gets the same button styling.
     */
    private boolean enabled;

    public CMDealerListAdapter(Context context, List list, String productId, boolean enabled) {
        super(list);
        this.context = context;
        this.productId = productId;
        this.enabled = enabled;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConditionHolder holder;
        // A null convertView means nothing to reuse, so a new view and holder are made and tagged;
        // otherwise the tag gives back the cached views.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.car_model_dealers_item, null);
            holder = new ConditionHolder();
            holder.name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.telephone = (TextView)convertView.findViewById(R.id.tv_phone);
            holder.minPrice = (TextView)convertView.findViewById(R.id.tv_minprice);
            holder.queryButton = (TextView)convertView.findViewById(R.id.ib_queryUrl);
            holder.address = (TextView)convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ConditionHolder)convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        holder.minPrice.setText(list.get(position).getMinprice());
        holder.address.setText(list.get(position).getAddress());

        // Disabled gives a non-clickable, disabled button with grey text and background; enabled
        // gives blue text and background.
        if (!enabled) {
            holder.queryButton.setClickable(false);
            holder.queryButton.setEnabled(false);
            holder.queryButton.setTextColor(context.getResources().getColor(R.color.color_8E8E93));
            holder.queryButton.setBackground(context.getResources().getDrawable(R.drawable.background_efeff4));
        } else {
            holder.queryButton.setClickable(true);
            holder.queryButton.setTextColor(context.getResources().getColor(R.color.color_0075f2));
            holder.queryButton.setBackground(context.getResources().getDrawable(R.drawable.background_ebf5ff));

        }
        // A new listener per bind captures this call's position; Integer.valueOf needs the dealer
        // id and productId to be numeric strings, or it throws NumberFormatException.
        holder.queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EnquiryActivity.class);
                intent.putExtra("seller_id", Integer.valueOf(list.get(position).getId()));
                intent.putExtra("product_id", Integer.valueOf(productId));
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        holder.telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a SIM in SIM_STATE_READY leads to the permission request; any other state
                // shows a toast instead.
                if (AppInfoUtil.getSimState(context) == TelephonyManager.SIM_STATE_READY) {
                     XXPermissions.with(context)
                        .permission(Manifest.permission.CALL_PHONE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Only the grant path is handled here; the call goes to "tel:"
                                // followed by the row's telephone string.
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + list.get(position).getTelephone()));
                                context.startActivity(intent);
                            }
                        });
                }else {
                    MyToast.showShortToast(context,"请检查SIM卡");
                }

            }
        });
        return convertView;

    }

    /**
     * Holds one row's views and is stored as the convertView tag, so reused rows skip
     * findViewById.
     */
    static class ConditionHolder {
        public TextView name;
        public TextView telephone;
        public TextView minPrice;
        public TextView queryButton;
        public TextView address;
    }
}
