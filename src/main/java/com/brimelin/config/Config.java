package com.brimelin.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in shared preferences. initConfig must run (GloabConfig.init) before the
 * settings are read; until then the defaults apply.
 */
public class Config {

    private static final String SP_NAME = "app_config";
    private static final String KEY_REMEMBER_NET_MODE = "remember_net_mode";

    private static final Config sConfig = new Config();

    private SharedPreferences preferences;

    private Config() {
    }

    public static Config getConfig() {
        return sConfig;
    }

    public void initConfig(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the user asked to remember the choice made when the connection switched to mobile
     * data, so the question is not asked again.
     */
    public boolean isRemeberNetMode() {
        return preferences != null && preferences.getBoolean(KEY_REMEMBER_NET_MODE, false);
    }
}
