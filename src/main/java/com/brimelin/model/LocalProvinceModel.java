package com.brimelin.model;

import com.brimelin.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A province (region) with its administrative code, read from the bundled asset province.json:
 * i is the code, n the name.
 */
public class LocalProvinceModel {

    private static final String ASSET_FILE = "province.json";

    private String i;
    private String n;

    public String getI() {
        return i;
    }

    public String getN() {
        return n;
    }

    /** All provinces from the asset, in file order (empty if it cannot be read). */
    public static ArrayList<LocalProvinceModel> parese() {
        String json = Utils.getJsonFromAssetFile(ASSET_FILE);
        ArrayList<LocalProvinceModel> list = null;
        if (json != null && !json.isEmpty()) {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<LocalProvinceModel>>() {
            }.getType());
        }
        return list == null ? new ArrayList<LocalProvinceModel>() : list;
    }
}
