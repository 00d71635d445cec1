/*
 * Parses a course-progress reply into a map. Gson fills the status fields, then the entries of the
 * "result" object are copied into CourcesProgressStringMap as strings.
 */
package com.brimelin.model;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class CourcesProgressModel extends BaseModel implements Serializable {
    private HashMap<String, String> CourcesProgressStringMap = new HashMap<>();

    public HashMap<String, String> getCourcesProgressStringMap() {
        return CourcesProgressStringMap;
    }

    public void setCourcesProgressStringMap(HashMap<String, String> courcesProgressStringMap) {
        CourcesProgressStringMap = courcesProgressStringMap;
    }

    /**
     * Passes the model's own map to paresEntryToMap, which fills it in place; when "result" is
     * absent, that call prints the error and the map stays as Gson left it.
     */
    public static CourcesProgressModel pareseObject(JSONObject jsonObject) {
        CourcesProgressModel model = pareseObject(jsonObject, CourcesProgressModel.class);
        try {
            paresEntryToMap(model.getCourcesProgressStringMap(), jsonObject, "result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

}
