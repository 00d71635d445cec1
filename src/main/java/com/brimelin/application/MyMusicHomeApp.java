/*
 * Application subclass that registers an activity lifecycle callback, publishes itself as a static
 * app context and to AppUtil, then runs GloabConfig.init. On termination it has GloabConfig
 * uninstall the network monitor.
 */
package com.brimelin.application;

import androidx.multidex.MultiDexApplication;

import com.brimelin.common.AppUtil;
import com.brimelin.main.home.ActivityResourceLifecycleCallback;
import com.brimelin.net.netmonitor.NetMonitor;

public class MyMusicHomeApp extends MultiDexApplication {

    private static MyMusicHomeApp sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();


        // 注册自定义Activity生命周期监听
        registerActivityLifecycleCallbacks(new ActivityResourceLifecycleCallback());

        // Assigned before GloabConfig.init runs, so code reached from init can already read
        // getAppContext.
        sAppContext = this;
        AppUtil.setApplication(this);

        // 初始化
        GloabConfig.init(this);

    }



    @Override
    public void onTerminate() {
        super.onTerminate();
        GloabConfig.onTerminate();
    }


    public static MyMusicHomeApp getAppContext() {
        return sAppContext;
    }

    /**
     * Returns null while GloabConfig.init has not yet passed the privacy check.
     */
    public NetMonitor getNetMonitor() {
        return GloabConfig.getNetMonitor();
    }

    private void initYMpush() {}

}
