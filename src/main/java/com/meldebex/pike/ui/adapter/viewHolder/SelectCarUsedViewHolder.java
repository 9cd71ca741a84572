/*
 * Shows one used-car listing row: title, province/city label, licence year and mileage, price and
 * a remotely loaded photo. The constructor looks up every child view once, and bindData fills them
 * from a CarListEntity each time the row is bound.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.SelectCarUsedResult;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SelectCarUsedViewHolder extends BaseViewHolder<SelectCarUsedResult.DataEntity.CarListEntity> {

    private ImageView carImage;
    private TextView provinceCityText;
    private TextView titleText;
    private TextView priceText;
    private TextView licenseYearMileText;
    private LinearLayout divider;

    public SelectCarUsedViewHolder(ViewGroup viewGroup) {
        super(viewGroup,R.layout.select_carused_page_item);
        carImage = findViewById(R.id.iv_img);
        provinceCityText=findViewById(R.id.tv_province_cityname);
        titleText =findViewById(R.id.tv_title);
        priceText=findViewById(R.id.price);
        licenseYearMileText=findViewById(R.id.tv_licenseyear_mile);
        divider=findViewById(R.id.divider);
    }
    @Override
    public void bindData(SelectCarUsedResult.DataEntity.CarListEntity carListEntity) {
        titleText.setText(carListEntity.getTitle());
        // The local drawable is shown first, so a recycled row doesn't keep the previous car's
        // photo while ImageLoader fetches the new URL below.
        carImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        // A non-empty city is joined to the province only when the result stays under 8
        // characters. For example, 四川省-成都市 is 7 characters and is shown whole, while 黑龙江省-哈尔滨市 is
        // 9 characters and falls back to the province alone.
        if(!carListEntity.getCityNameC().equals("")){
            String locationText = carListEntity.getProvinceNameC()+"-"+carListEntity.getCityNameC();
            if(locationText.length()<8){
                provinceCityText.setText(locationText);
            }else{
                provinceCityText.setText(carListEntity.getProvinceNameC());
            }
        }else{
            provinceCityText.setText(carListEntity.getProvinceNameC());
        }
        // Licence year and mileage share one label, separated by a slash.
        licenseYearMileText.setText(carListEntity.getLicenseyear()+"/"+carListEntity.getMile());
        priceText.setText(carListEntity.getPrice());
        titleText.setText(carListEntity.getTitle());
        ImageLoader.getInstance().displayImage(carListEntity.getImgurl(),carImage);
    }
}
