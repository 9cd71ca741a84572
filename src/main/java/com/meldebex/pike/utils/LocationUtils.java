/*
 * Gets one high-accuracy location fix with address details from the AMap location client and saves
 * the province, city and district to shared preferences. start records privacy consent, replaces
 * any earlier client and begins locating. The SDK then calls onLocationChanged, which stores and
 * logs the result or shows a failure toast.
 */
package com.meldebex.pike.utils;

import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.meldebex.pike.global.AutomakerApplication;

/**
 * ClassName: LocationUtils
 * Description:定位
 */
public class LocationUtils implements AMapLocationListener {
	/**
	 * Static, so one client is shared by all instances; initLocation stops and destroys the old
	 * client before creating a new one.
	 */
	private static AMapLocationClient locationClient;
	private AMapLocationClientOption clientOption;

	private void initLocation() {
		// Privacy show and agree flags are set before the client is built; the AMap SDK requires
		// this consent before a location client can be used.
		AMapLocationClient.updatePrivacyShow(AutomakerApplication.getAppContext(),true,true);
		AMapLocationClient.updatePrivacyAgree(AutomakerApplication.getAppContext(),true);
		try {
			//初始化client
			if (locationClient != null) {
				locationClient.stopLocation();
				locationClient.onDestroy();
			}
			locationClient = new AMapLocationClient(AutomakerApplication
					.getAppContext());
			//设置定位监听
			locationClient.setLocationListener(this);
			//设置定位参数
			clientOption = new AMapLocationClientOption();
			// 设置定位模式为高精度模式
			clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			clientOption.setNeedAddress(true);
			// Only one fix is requested, so onLocationChanged runs once per start call instead of
			// repeatedly.
			clientOption.setOnceLocation(true);
			// 设置是否强制刷新WIFI
			clientOption.setWifiActiveScan(true);
			// 不允许模拟位置
			clientOption.setMockEnable(false);
			//设置定位参数
			locationClient.setLocationOption(clientOption);
			// 启动定位
			locationClient.startLocation();
		} catch (Exception e) {
			// Any exception from building or starting the client is only printed, and no location
			// result follows.
			System.out.println(e);
		}
	}
	public void start() {
		initLocation();
	}

	@Override public void onLocationChanged(AMapLocation aMapLocation) {
		if (null != aMapLocation) {
			// An error code of 0 means success; only then are the three address parts saved.
			if (aMapLocation.getErrorCode() == 0) {
				//定位成功，保存省、市、区
				SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "sp_prov", aMapLocation.getProvince());
				SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "sp_city", aMapLocation.getCity());
				SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "sp_Dist", aMapLocation.getDistrict());

			}
			// The address is logged at info level whatever the error code, so it appears only when
			// LogUtils is set to info or higher.
			LogUtils.info(new StringBuffer().append(aMapLocation.getCountry()+aMapLocation.getProvince()+
					aMapLocation.getCity()+ aMapLocation.getProvince()+aMapLocation.getDistrict()+
					aMapLocation.getStreet()+aMapLocation.getStreetNum()).toString());
		}
		if (null == aMapLocation || aMapLocation.getErrorCode() != 0) {
			// A null result carries no error code, so it gets the general message.
			if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
				// Error code 12 gets a message asking the user to turn on the location service;
				// every other failure gets a general retry message.
				Toast.makeText(AutomakerApplication.getAppContext(), "定位失败,"
						+ "定位服务没有开启，请在设置中打开定位服务开关", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(AutomakerApplication.getAppContext(), "定位失败,请重新定位", Toast.LENGTH_LONG).show();

			}
		}
	}


}
