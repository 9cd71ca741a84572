/*
 * Binds one dealer to a row: name, distance, address, a discount arrow, a shop-type icon, an
 * enquiry button and a phone number. The enquiry button opens EnquiryActivity with the series id
 * given at construction and the dealer's product and seller ids. Tapping the phone shows a confirm
 * dialog that places the call, but only when AppInfoUtil reports a SIM state of 5; otherwise a
 * toast asks the user to check the SIM card. Navigation and dialogs use the context passed to the
 * constructor, which must be an Activity.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewDealerList;
import com.meldebex.pike.ui.activity.EnquiryActivity;
import com.meldebex.pike.ui.view.CustomDialog;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.MyToast;

public class DealerListHolder extends BaseViewHolder<NewDealerList.DataBean> {
    Context context;// context
    public TextView nameText;// name
    public TextView minPriceText;// least quotation
    public TextView phoneText;// Tel.
    public ImageView arrowIcon;// There is no discount rights
    public TextView distanceText;// distance, km
    public TextView enquiryText;// button
    public TextView quoteText;// quote
    public TextView addressText;// address
    public ImageView typeIcon;// type
    /**
     * Series id as a string; it is parsed with Integer.valueOf on each enquiry tap.
     */
    private String seriesId;// series id
   /**
    * The context is kept separately from the holder's own context and is used for every intent,
    * dialog and toast.
    */
   public DealerListHolder(ViewGroup parent, Context context,String seriesId) {
      super(parent,R.layout.specifics_dealers_item);
      this.context = context;
      this.seriesId = seriesId;
      nameText = (TextView) findViewById(R.id.tv_name);
      minPriceText = (TextView) findViewById(R.id.tv_minprice);
      phoneText = (TextView) findViewById(R.id.tv_phone);
      distanceText = (TextView) findViewById(R.id.tv_km);
      enquiryText = (TextView) findViewById(R.id.ib_queryUrl);
      quoteText = (TextView) findViewById(R.id.tv_baojia);
      addressText = (TextView) findViewById(R.id.tv_address);
      arrowIcon = (ImageView) findViewById(R.id.jian);
      typeIcon = (ImageView) findViewById(R.id.iv_type);
   }

   @Override
   public void bindData(final NewDealerList.DataBean bean) {
      nameText.setText(bean.getSellername());
      // An empty km string hides the distance. Otherwise it reads, for example, "距您12.5km".
      if (!bean.getKm().equals("")) {
         distanceText.setVisibility(View.VISIBLE);
         distanceText.setText("距您"+bean.getKm()+"km");
      } else {
         distanceText.setVisibility(View.GONE);
      }
      addressText.setText(bean.getAddress());
      enquiryText.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent;
            intent = new Intent(context,EnquiryActivity.class);
            // All three ids must be decimal integer strings. A value such as "" makes
            // Integer.valueOf throw NumberFormatException when the button is tapped.
            intent.putExtra("bseries_id",Integer.valueOf(seriesId));
            intent.putExtra("product_id",Integer.valueOf(bean.getPrdid()));
            intent.putExtra("seller_id",Integer.valueOf(bean.getSellerid()));
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.open_in,R.anim.open_out);
         }
      });


      // Only the exact string "0" shows the arrow; any other value hides it.
      if (bean.getCostatus().equals("0")) {
         arrowIcon.setVisibility(View.VISIBLE);
      } else {
         arrowIcon.setVisibility(View.GONE);//不显示
      }

      // "1" picks the 4S-shop icon and any other value the other icon. Context.getDrawable(int)
      // needs API level 21 or higher.
      if (bean.getBrandshop().equals("1")) {
         typeIcon.setImageDrawable(getContext().getDrawable(R.drawable.enquiry_4s));
      } else {
         typeIcon.setImageDrawable(getContext().getDrawable(R.drawable.enquiry_zh));
      }

      phoneText.setOnClickListener(new View.OnClickListener() {
         // Shared by both button handlers so either one can dismiss the dialog. It is assigned
         // before show(), so it is set by the time a button can be tapped.
         CustomDialog dialog;// custom dialog box
         @Override
         public void onClick(View v) {
            // Only a SIM state of 5 from AppInfoUtil.getSimState leads to the dialog.
            if (AppInfoUtil.getSimState(context) == 5) {
               CustomDialog.Builder builder = new CustomDialog.Builder(context);
               builder.setMessage(bean.getTelephone());
               builder.setPositiveButton(R.string.confirm,
                       new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialogInterface, int which) {
                             // Dials the number shown in the message, then closes the dialog.
                             AppInfoUtil.callPhone(context, bean.getTelephone());
                             dialog.dismiss();
                          }
                       });
               builder.setNegativeButton(R.string.cancel,
                       new DialogInterface.OnClickListener() {

                          @Override
                          public void onClick(DialogInterface dialogInterface,
                                              int which) {
                             dialog.dismiss();
                          }
                       });
               dialog = builder.create();
               dialog.show();
            } else {
               // Any other SIM state shows only this toast, asking the user to check the SIM card,
               // and no call is made.
               MyToast.showShortToast(context, "请检查SIM卡");
            }
         }
      });
   }


}
