/*
 * A key with a list of countries, each giving name, pinyin spelling, country code and phone code.
 */
package com.brimelin.main.beans;

import java.util.List;

public class CountryCodeBean {
    public String key;
    public List<Item> data;

    public static class Item
    {
        public String countryName;
        public String countryPinyin;
        public String countryCode;
        public String phoneCode;
    }
}
