/*
 * Names a View consumer so data-binding click handlers can accept it.
 */
package com.brimelin.common.views;

import android.view.View;

import io.reactivex.functions.Consumer;

public interface ActionConsumer extends Consumer<View> {
}
