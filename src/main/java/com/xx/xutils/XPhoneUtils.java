package com.xx.xutils;

import java.util.regex.Pattern;

/**
 * Phone number checks.
 */
public class XPhoneUtils {

    /** Mainland mobile numbers: 11 digits starting with 1 and a second digit of 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneLegal(String phone) {
        if (phone == null) return false;
        return MOBILE.matcher(phone.trim()).matches();
    }
}
