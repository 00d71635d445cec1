/*
 * Stand-in for com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean (the IndexBar library,
 * not served by any registry): a small working replacement written for this app from its
 * callers, not the library's own code. A list item names the text it is indexed by; its index
 * letter is that text's first letter (A-Z), or "#" for anything else.
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

import java.util.Locale;

public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    /** The text the item is indexed by, e.g. a brand name. */
    public abstract String getTarget();

    @Override
    public String getSuspensionTag() {
        String target = getTarget();
        if (target != null) {
            target = target.trim();
        }
        if (target == null || target.isEmpty()) {
            return "#";
        }
        String first = target.substring(0, 1).toUpperCase(Locale.ROOT);
        return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }
}
