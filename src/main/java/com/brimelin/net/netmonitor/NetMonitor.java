/*
 * Tracks whether the device is on Wi-Fi or mobile data by caching the active network's lowercased
 * type name in mNetType. installMonitor registers a receiver for connectivity changes and reads
 * the type once, each broadcast re-reads it, and uninstall unregisters the receiver, so the two
 * calls must come in pairs. Until installMonitor runs, mNetType holds "mobile".
 */
package com.brimelin.net.netmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.brimelin.utils.DeviceUtils;

public class NetMonitor{

    // 当前的 网络连接方式类型
	private String mNetType = "mobile";
	
	Context mContext = null;
	ConnectivityManager mConnMgr;	
	
	/**
	 * Runs on every CONNECTIVITY_ACTION broadcast and replaces mNetType, which becomes "" when no
	 * network is available.
	 */
	private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                mNetType = getNetworkType();

                Log.d("", "### 网络切换 : " + mNetType);
            }
        }
    };
	
	
    public NetMonitor(Context context){
    	mContext = context;    	
    	mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // 返回 mobile 或者 wifi  没有网络 返回 空
    public String getNetworkType() {    	
    	// Example: an active Wi-Fi network reports type name "WIFI", returned as "wifi"; no active
    	// or unavailable network returns "".
    	String netType = "";
    	NetworkInfo networkInfo = mConnMgr.getActiveNetworkInfo();
    	if (networkInfo != null && networkInfo.isAvailable()) {
    		netType = networkInfo.getTypeName().toLowerCase();
    	}
    	return netType;
    }


    /** 判断当前网络是否是移动网络 */
    public boolean isMobileNetwork() {
        return (!mNetType.equals("") && mNetType.equals("mobile"));
    }
    
    public boolean isWifiNetwork() {
    	return mNetType.equals("wifi");
    }

    /** 安装网络监视器 */
    public void installMonitor() {    	
    	IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetReceiver, filter);
        
        mNetType = getNetworkType();
    }

    public void uninstall() {
        // Android throws IllegalArgumentException for a receiver that is not registered, so call
        // this only after installMonitor.
        mContext.unregisterReceiver(mNetReceiver);
    }

    public boolean isNetAvaliable() {
        // Asks DeviceUtils directly instead of using the cached mNetType.
        return DeviceUtils.isNetworkAvailable(mContext);
    }
      
	
}
