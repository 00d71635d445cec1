package com.brimelin.base;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base of the full-screen start screens (logo, advert, update, login entry).
 */
public class BaseLogoActiviy extends BaseActiviy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
