/*
 * Base of the response models: it holds the rspcode and rspmsg of each reply and offers Gson
 * helpers that turn a JSONObject, a JSON string, an asset file or a local file into a given model
 * class. paresEntryToMap copies the entries of one nested JSON object into a string map, for
 * models that keep such a result as a map.
 */
package com.brimelin.model;

import com.google.gson.Gson;
import com.brimelin.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel
{
    /**
     * Starts as "", so when a reply lacks rspcode, Gson keeps this default through the no-argument
     * constructor and isSuccess returns false.
     */
    public String rspcode = "";
    public String rspmsg ;

    /**判断请求结果是否为0、20402或20401*/
    public boolean isSuccess()
    {
        return "0".equals(rspcode) || "20402".equals(rspcode) || "20401".equals(rspcode);
    }

    public String getRspcode() {
        return rspcode;
    }

    public void setRspcode(String rspcode) {
        this.rspcode = rspcode;
    }

    public String getRspmsg() {
        return rspmsg;
    }

    public void setRspmsg(String rspmsg) {
        this.rspmsg = rspmsg;
    }

    /**
     * A new Gson is made per call, and the JSONObject is turned back into text before Gson reads
     * it.
     */
    public static <T>T pareseObject(JSONObject response,Class<T> tClass)
    {
        Gson gson = new Gson();
        return gson.fromJson(response.toString(), tClass);
    }

    public static <T>T pareseObject(String jsonString,Class<T> tClass)
    {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, tClass);
    }

    public static <T>T pareseObjectByAssetFileName(String fileName, Class<T> tClass)
    {
        String jsonString = Utils.getJsonFromAssetFile(fileName);
        Gson gson = new Gson();
        return gson.fromJson(jsonString, tClass);
    }

    public static <T>T pareseObjectByLocalFilePath(String filePath, Class<T> tClass)
    {
        String jsonString = Utils.pareseFileToString(new File(filePath));
        Gson gson = new Gson();
        return gson.fromJson(jsonString, tClass);
    }


    /**
     * Fills the caller's map in place: it is cleared, then each key of jsonObject[key] is put with
     * its value as a string. For example, {"result":{"a":3,"b":"x"}} with key "result" gives a→"3"
     * and b→"x". If the key is absent, getJSONObject throws, the exception is printed, and the map
     * is left as it was, not cleared.
     */
    public static void paresEntryToMap(HashMap<String, String> mostMap, JSONObject jsonObject , String key)
    {
        try
        {
            final JSONObject result = jsonObject.getJSONObject(key);

            if (result == null) return;

            if (mostMap == null)
            {
                mostMap = new HashMap<>();
            } else
            {
                mostMap.clear();
            }

            JSONObject jsonObj = new JSONObject(result.toString());
            Iterator<String> iterator = jsonObj.keys();

            while (iterator.hasNext())
            {
                String simpleKey = iterator.next();
                String simpleValue = jsonObj.getString(simpleKey);

                mostMap.put(simpleKey, simpleValue);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

}
