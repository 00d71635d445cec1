/*
 * Performs the app's one-time startup of third-party SDKs and shared services, gated on the user
 * having accepted the privacy terms stored in the app_sp preferences. Until the agree_privacy flag
 * is true, init returns without doing anything and without setting isInited, so a later call made
 * after agreement still runs the setup. Once past the gate, it registers the WeChat helper,
 * initializes Umeng, Fresco, a network monitor, the app configuration, Universal Image Loader and
 * the Umeng helper, in that order. The network monitor is kept in a static field so other code can
 * fetch it and onTerminate can uninstall it.
 */
package com.brimelin.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.brimelin.config.Config;
import com.brimelin.main.wechat.WXUtil;
import com.brimelin.net.netmonitor.NetMonitor;
import com.brimelin.utils.FileUtils;
import com.brimelin.youmeng.UMHelper;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.IOException;

/**
 * 初始化一些app的配置
 */

public class GloabConfig {

    /**
     * Set only after the privacy check passes, so a declined check leaves it false and allows a
     * retry.
     */
    static boolean isInited;
    private static NetMonitor mNetMonitor;

    /**
     * 如果初始化过，就不需要再次初始化
     * @param context 上下文
     */
    public static void init(Context context) {
        if (isInited) {
            return;
        }

        // 检查是否同意“服务条款及隐私政策
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_sp", Context.MODE_PRIVATE);
        // Defaults to false when the key was never written, so on a fresh install this method
        // skips all initialization.
        boolean hadPrivacyKey = sharedPreferences.getBoolean("agree_privacy", false);
        if (!hadPrivacyKey) {
            return;
        }

        // Set before any SDK call, so if one of them throws, later calls to init still return
        // early at the first check.
        isInited = true;

        WXUtil.register(context);

        //预初始化，防止多进程二次初始化造成异常
        UMConfigure.preInit(context,"YOUR_UMENG_APP_KEY","Umeng");
        //正式初始化SDK
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);

        Fresco.initialize(context);


        // 初始化监听
        initNetwork(context);

        // 初始化配置文件信息
        Config.getConfig().initConfig(context);

        // 初始化 image loader
        initImageLoader(context);

        // 初始化友盟
        UMHelper.initYouMeng();

    }

    /**
     * 初始化网络时间监听回调
     */
    private static void initNetwork(Context context) {
        // Stays null until init passes the privacy check, so getNetMonitor returns null before
        // that.
        mNetMonitor = new NetMonitor(context);
        mNetMonitor.installMonitor();
    }

    public static NetMonitor getNetMonitor() {
        return mNetMonitor;
    }

    /**
     * 在 {@link android.app.Application#onTerminate()}回调
     */
    public static void onTerminate() {
        // This check covers the case where init never got past the privacy check and no monitor
        // was created.
        if (mNetMonitor != null) {
            mNetMonitor.uninstall();
        }
    }

    /**
     * 初始化 图片加载器。
     */
    public static void initImageLoader(Context context) {
        // Resolves the cache directory from a FileUtils path; the same directory backs the disk
        // cache built below.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                FileUtils.getImageLoaderDirSavePath());

        // Get singleton instance of ImageLoader
        ImageLoader imageLoader = ImageLoader.getInstance();

        // Caps decoded images kept in memory at 480x800 and uses three loader threads at priority
        // NORM_PRIORITY - 2 (5 - 2 = 3). It keeps one size per image in memory and uses a 2 MB
        // frequency-limited memory cache. LIFO order loads the most recently queued image first.
        // The downloader times out after 5 s to connect and 30 s to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration //
                .Builder(context) //
                .memoryCacheExtraOptions(480, 800) //
                .threadPoolSize(3) //
                .threadPriority(Thread.NORM_PRIORITY - 2) //
                .denyCacheImageMultipleSizesInMemory() //
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) //
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2 Mb
                .memoryCacheSize(2 * 1024 * 1024) //
                .diskCacheSize(50 * 1024 * 1024) //
                .tasksProcessingOrder(QueueProcessingType.LIFO) //
                .diskCache(
                        createDiskCache(cacheDir)) //
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) //
                .writeDebugLogs() // Remove for release app
                .build();

        imageLoader.init(config);
    }

    /**
     * Tries a 50 MB LRU disk cache with MD5-hashed file names (50 * 1024 * 1024 = 52,428,800
     * bytes). If it cannot be opened with an IOException, it falls back to an unlimited cache in
     * the same directory, so image loading still has disk storage.
     */
    private static DiskCache createDiskCache(File cacheDir) {
        try {
            return new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            return new UnlimitedDiskCache(cacheDir);
        }
    }
}
