/*
 * Base listener for AMap location callbacks. onLocationChanged logs each update, then routes a
 * result whose error code equals LOCATION_SUCCESS to onLocationChangedSucceed and every other code
 * to onLocationChangedError. A null location is logged and reaches neither hook. Subclasses
 * override the two empty hooks.
 */
package com.brimelin.gaode;

import com.amap.api.location.AMapLocation;
import com.brimelin.utils.LogUtils;

public class AMapLocationListener implements com.amap.api.location.AMapLocationListener  {

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if(amapLocation==null){
			LogUtils.gaodeE("AMapLocationListener  onLocationChanged    amapLocation==nul");
			return;
		}
		LogUtils.gaodeE("OnPoiSearchListener  amapLocation.getErrorCode()="+amapLocation.getErrorCode()+"amapLocation="+amapLocation.toString());
		if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
			onLocationChangedSucceed(amapLocation);
			return;
		}
		LogUtils.gaodeE("AMapLocationListener     AmapError   location Error, ErrCode:"
				+ amapLocation.getErrorCode() + ", errInfo:"
				+ amapLocation.getErrorInfo());
		onLocationChangedError(amapLocation);
		
	}
	public void onLocationChangedSucceed(AMapLocation amapLocation) {
		
	}
	public void onLocationChangedError(AMapLocation amapLocation) {
		
	}

}
