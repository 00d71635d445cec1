/*
 * Stand-in for com.mcxtzhang.indexlib.suspension.ISuspensionInterface (the IndexBar library, not
 * served by any registry): a small working replacement written for this app, not the library's
 * own code. An item of a list with sticky group titles names its group.
 */
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    String getSuspensionTag();
}
