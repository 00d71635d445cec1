/*
 * Shows a list of place names the user can pick from, then returns the picked name and its
 * coordinates to the calling screen. On create it asks for fine-location permission and starts a
 * location request. When a fix arrives, the address, POI, AOI and street names are listed, the
 * city code is kept, and a POI search around that point is started. The search button runs a
 * keyword POI search in that city code, and both searches report to one listener: the first result
 * set is appended to the location entries and every later one replaces the list. Names and
 * coordinate strings live in two lists that addLocation keeps index-aligned, so a clicked row's
 * position picks both.
 */
package com.brimelin.Map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.brimelin.R;
import com.brimelin.adapter.MyArrayAdapter;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.constants.Constants;
import com.brimelin.gaode.AMapLocationListener;
import com.brimelin.gaode.GaoDeUtils;
import com.brimelin.gaode.OnPoiSearchListener;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择定位
 */
    public class SelectLocationActivity extends BaseToolBarActivity {

        /**
         * Filled by ButterKnife.bind in onCreate and null before that call.
         */
        @BindView(R.id.search_et)
        EditText searchEt;
        @BindView(R.id.search_start_tv)
        TextView searchStartTv;
        @BindView(R.id.listview_lv)
        ListView listviewLv;


        /**
         * Intent extra keys for the returned place name and its coordinate string; the caller
         * reads the result with the same keys.
         */
        public static String LOCATION_NAME = "location_name";
        public static String LOCATION_LATITUDE_AND_LONGITUDE = "LOCATION_Latitude_and_longitude";
        private MyArrayAdapter arrayAdapter;
        /**
         * Row texts shown by the adapter. Entry i matches entry i of mLongitudeAndLatitudeList
         * because only addLocation adds to either list and the two are cleared together.
         */
        private List<String> mLocationList = new ArrayList<>();

        /**
         * Each entry is "longitude,latitude", with longitude first.
         */
        private List<String> mLongitudeAndLatitudeList = new ArrayList<>();

        /**
         * True until the first POI result arrives, so that result is appended after the
         * location-fix entries instead of replacing them.
         */
        private boolean isFistLocation = true;

        private Handler mHandler = new Handler();

        /**
         * Stays empty until a location fix supplies it, so a keyword search made before then
         * passes an empty city code.
         */
        private String cityCode = "";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.select_location_activity);
            initToolBar();
            // Binding must run before initListView, which uses listviewLv.
            ButterKnife.bind(this);


            //定位
            Utils.checkAndRequestSelfPermission(getActivity(),
                  android.Manifest.permission.ACCESS_FINE_LOCATION,Constants.requestPermissionCode_ACCESS_FINE_LOCATION);
            getLoacation();
            initListView();
            KeyBoardUtils.hideKeyBoard(getActivity());
        }

        private void initListView() {
            if(arrayAdapter==null){
                arrayAdapter = new MyArrayAdapter(getActivity(),
                        R.layout.search_activity_list_item,mLocationList);
            }

            listviewLv.setAdapter(arrayAdapter);
            listviewLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The same position indexes both lists, and their alignment keeps the name and
                    // the coordinates from the same entry.
                    Intent intent = new Intent();
                    intent.putExtra(LOCATION_NAME,mLocationList.get(position));
                    intent.putExtra(LOCATION_LATITUDE_AND_LONGITUDE,mLongitudeAndLatitudeList.get(position));
                    // The result is RESULT_OK with both extras, and finish hands control back to
                    // the caller's activity-result handling.
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }

        @OnClick(R.id.search_start_tv)
        public void searchStartTv() {
            KeyBoardUtils.hideKeyBoard(getActivity());
            // Searches with the trimmed box text and the city code from the last location fix.
            // Results go to onPoiSearchListener, which replaces the current list for every result
            // after the first.
            GaoDeUtils.poiSearch(searchEt.getText().toString().trim(),cityCode,onPoiSearchListener);
        }

        private void initToolBar() {
            initToolBarLeft();
            setToolBarCenter(ResourcesUtils.getStringResources(R.string.select_location));
        }

        private void getLoacation(){
            GaoDeUtils.locatio(getActivity(), new AMapLocationListener() {
                @Override
                public void onLocationChangedSucceed(AMapLocation aMapLocation) {
                    super.onLocationChangedSucceed(aMapLocation);
                    // A null fix leaves the list and city code unchanged and starts no nearby
                    // search.
                    if (aMapLocation == null) {
                        //定位错误
                        return;
                    }
                    // All four names share the fix's coordinates. addLocation skips empty names,
                    // so this adds zero to four entries.
                    addLocation(aMapLocation.getAddress(),aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    addLocation(aMapLocation.getPoiName(),aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    addLocation(aMapLocation.getAoiName(),aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    addLocation(aMapLocation.getStreet(),aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    cityCode = aMapLocation.getCityCode();
                    // Nearby search around the fix, keyed by its POI name. Its result is normally
                    // the first one the listener sees, so it is appended to these entries.
                    GaoDeUtils.searchPOIAsyn(aMapLocation.getLatitude(),aMapLocation.getLongitude(),aMapLocation.getPoiName(),"",aMapLocation.getCityCode(),onPoiSearchListener);
                }
            });
        }

        private OnPoiSearchListener onPoiSearchListener = new OnPoiSearchListener() {
            @Override
            public void onPoiSearchedSucceed(PoiResult poiResult) {
                super.onPoiSearchedSucceed(poiResult);

                // The first result keeps the entries already in the lists. Every later one clears
                // both lists together to keep them aligned.
                if(isFistLocation){
                    isFistLocation = false;
                }else{
                    mLocationList.clear();
                    mLongitudeAndLatitudeList.clear();
                }

                getSearchLocation(poiResult);
            }

        };

        private void getSearchLocation(PoiResult poiResult){
            // An empty result still refreshes the adapter, so a list that was just cleared shows
            // as empty.
            if (poiResult == null || poiResult.getPois() == null) {
                //没有搜索结果
                notifyDataSetChanged();
                return;
            }
            List<PoiItem> list = poiResult.getPois();
            for (PoiItem item : list) {
                // Each POI can give two rows, its title and its snippet, both with the POI's
                // coordinates; e.g. 10 POIs with all texts present add 20 rows.
                addLocation(item.getTitle(), item.getLatLonPoint().getLatitude(),item.getLatLonPoint().getLongitude());
                addLocation(item.getSnippet(),item.getLatLonPoint().getLatitude(),item.getLatLonPoint().getLongitude());
            }

            notifyDataSetChanged();
        }

        /**
         * Skips empty text and adds to both lists at once, which is what keeps them index-aligned.
         */
        private void addLocation(String location,double latitude, double longitude){
            if(!StringUtils.isEmpty(location)){
                mLocationList.add(location);
                // Longitude comes first: latitude 39.9 and longitude 116.4 give "116.4,39.9".
                mLongitudeAndLatitudeList.add(longitude+","+latitude);
            }
        }
        private void notifyDataSetChanged(){
            // A new Handler binds to the calling thread's looper, so the refresh runs on that
            // thread after the current callback returns. The null check covers a refresh posted
            // before initListView has created the adapter.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(arrayAdapter!=null){
                        arrayAdapter.notifyDataSetChanged(mLocationList);
                    }
                }
            });
        }

        @Override
        public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
            // Only this request code is handled here. Empty results, as when the request is
            // interrupted, or a first result other than 0 (PERMISSION_GRANTED) close the screen
            // and show a permission-denied toast; other codes go to the base class.
            if (requestCode == Constants.requestPermissionCode_ACCESS_FINE_LOCATION) {
                //    获取定位权限
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    finish();
                    ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
                }
                return;
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        };
    }
