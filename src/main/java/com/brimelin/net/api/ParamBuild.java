/*
 * Builds a string-to-string parameter map through chained calls, which BaseApi turns into a query
 * string or POST parameters. Instances come only from create(), which allocates the HashMap; add
 * and addJson overwrite an existing key.
 */
package com.brimelin.net.api;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ParamBuild {

    private Map<String, String> param;

    private ParamBuild(){

    }

    public static ParamBuild create(){
        ParamBuild paramBuild = new ParamBuild();
        paramBuild.param = new HashMap<String, String>();
        return paramBuild;
    }

    /**
     * String.valueOf(value)只是把value转化成字符串
     * @param key
     * @param value
     * @return
     */
    public ParamBuild add(String key, Object value){
        // String.valueOf turns null into the text "null", not an absent key.
        param.put(key, String.valueOf(value));
        return this;
    }

    public ParamBuild addJson(String key, Object value){
        // Stores the Gson JSON text, so a list [1, 2] is stored as "[1,2]".
        param.put(key, new Gson().toJson(value));
        return this;
    }

    public String get(String key){
        String s = param.get(key);
        if (s != null){
            return s;
        }
        // A missing key reads as an empty string.
        return "";
    }

    public Map<String, String> getParam(){
        // Returns the live map, so later add calls still change it.
        return param;
    }
}
