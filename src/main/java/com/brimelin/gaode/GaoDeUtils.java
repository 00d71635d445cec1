/*
 * Wraps AMap location and POI search behind static methods that share one application context.
 * locatio keeps a single shared location client: each call tears down the previous client, then
 * builds and starts a new high-accuracy one that reports to the given listener, and stopLocation
 * stops it. The poiSearch overloads query by keyword and a second term, while searchPOIAsyn limits
 * the query to a circle around a point. Results arrive asynchronously at the OnPoiSearchListener
 * passed in.
 */
package com.brimelin.gaode;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.brimelin.application.MyMusicHomeApp;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.StringUtils;

/**
 * 高德地图定位工具类
 */
public class GaoDeUtils {

	/**
	 * Read once, when the class is first loaded, so the application context must already exist by
	 * the time any method here is first called.
	 */
	private static Context context = MyMusicHomeApp.getAppContext();
	private static AMapLocationClient mlocationClient;
	private static AMapLocationClientOption mLocationOption;

	public static void locatio(Activity activity,AMapLocationListener aMapLocationListener) {
		
		// The previous client is stopped and destroyed before the field is replaced. Once the
		// field points to the new client, the old one could no longer be reached to stop it.
		if(mlocationClient!=null){
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = new AMapLocationClient(context);	
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setNeedAddress(true);
		mlocationClient.setLocationListener( aMapLocationListener);
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// The interval is in milliseconds, so 3600000 means one location update per hour.
		mLocationOption.setInterval(3600000);
		mlocationClient.setLocationOption(mLocationOption);
		mlocationClient.startLocation();

	}
	public static void stopLocation(){
		
		// The field is cleared only while the client is running. A client that exists but is not
		// started stays referenced, and the next locatio call destroys it.
		if(mlocationClient!=null&&mlocationClient.isStarted()){
			mlocationClient.stopLocation();
			mlocationClient =null;
		}
		
	}
	
    /**
     * Delegates with an empty second term, a page size of 10 and page 0.
     */
    public static void poiSearch(String keyWord,String cityCode,OnPoiSearchListener onPoiSearchListener) {
    	poiSearch(keyWord,"",cityCode,10,0,onPoiSearchListener);
    }  
    public static void poiSearch(String keyWord,String city,String cityCode,OnPoiSearchListener onPoiSearchListener) {
    	poiSearch(keyWord,city,cityCode, 10,0,onPoiSearchListener);
    }  
    /**
     * 按关键字和分类异步搜索POI，两者都为空时不搜索
     */
    public static void poiSearch(String keyWord,String city, String cityCode,int  pageSize, int pageNum,OnPoiSearchListener onPoiSearchListener) {
    	// Skips the search only when both keyWord and city are empty; a cityCode on its own does
    	// not trigger a query.
    	if(StringUtils.isEmpty(keyWord)&&StringUtils.isEmpty(city)){
    		LogUtils.gaodeE("GaoDeUtils poiSearch  搜索地图 搜索条件为空 ");
    		return;
    	}
    	// city goes in the same Query slot that searchPOIAsyn fills with ad2.
    	PoiSearch.Query query = new PoiSearch.Query(keyWord, city,cityCode);
    	query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
    	query.setPageNum(pageNum);// 设置查询页码
    	PoiSearch poiSearch = new PoiSearch(context, query);
    	poiSearch.setOnPoiSearchListener(onPoiSearchListener);
    	poiSearch.searchPOIAsyn();   	
    	
	}
    
    /**
     * Delegates with a page size of 10 and page 0.
     */
    public static void searchPOIAsyn(double firstLatitude, double firstLongitude,String keyWord,String ad2,String cityCode,OnPoiSearchListener onPoiSearchListener) {
    	searchPOIAsyn(firstLatitude,firstLongitude,keyWord,ad2,cityCode,10,0,onPoiSearchListener);
		
	}
    
   /**
    * 在指定坐标周围1000米范围内异步搜索POI
    *
    * @param ad2 分类，与关键字都为空时使用默认分类
    */
	public static void searchPOIAsyn(double firstLatitude, double firstLongitude,String keyWord,String ad2,String cityCode,int  pageSize, int pageNum,OnPoiSearchListener onPoiSearchListener) {
	      // When both keyWord and ad2 are empty, a fixed pipe-separated category list is used, so
	      // the query still has a search term.
	      if(StringUtils.isEmpty(keyWord)&&StringUtils.isEmpty(ad2)){
	        	ad2="地名地址信息|商务住宅|公司企业|生活服务|公共设施|政府机构及社会团体|交通设施服务|风景名胜|";
	        }
	        PoiSearch.Query query = new PoiSearch.Query(keyWord, ad2,cityCode);
	        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
	        query.setPageNum(pageNum);// 设置查询页码
	        PoiSearch poiSearch = new PoiSearch(context, query);
	        // LatLonPoint takes latitude first, which matches the parameter order of this method.
	        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(firstLatitude, firstLongitude), 1000));
	        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
	        poiSearch.searchPOIAsyn();
		
	}

}
