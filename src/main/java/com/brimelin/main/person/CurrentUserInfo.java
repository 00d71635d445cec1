/*
 * Returns the logged-in user's id, taken from the mall uid stored in SharedPreferencesUtils.
 */
package com.brimelin.main.person;

import com.brimelin.utils.SharedPreferencesUtils;

/**
 * 得到当前登录的用户信息
 */
public class CurrentUserInfo {

    public static int getUid() {
        return SharedPreferencesUtils.getMallUid();
    }

}
