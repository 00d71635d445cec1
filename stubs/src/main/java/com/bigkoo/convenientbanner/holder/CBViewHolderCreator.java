/*
 * Stand-in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator (ConvenientBanner is not
 * served by any registry): a small working replacement written for this app from its callers, not
 * the library's own code. Makes a new page holder each time the banner needs one.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
