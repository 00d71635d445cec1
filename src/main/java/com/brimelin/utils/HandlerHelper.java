/*
 * Handler subclass whose handleMessage only defers to the base Handler.
 */
package com.brimelin.utils;

import android.os.Handler;
import android.os.Message;

public class HandlerHelper extends Handler {


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
