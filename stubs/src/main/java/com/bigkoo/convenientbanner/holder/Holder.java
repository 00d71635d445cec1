/*
 * Stand-in for com.bigkoo.convenientbanner.holder.Holder (ConvenientBanner is not served by any
 * registry): a small working replacement written for this app from its callers, not the library's
 * own code. One page of a ConvenientBanner: makes its view, then shows one data item in it.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
