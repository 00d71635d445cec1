/*
 * Parses a musical instrument detail reply. Gson builds the model and its MusicalInstrumentIdModel
 * result, then the raw "details" and "coreDetails" arrays of "result" are handed to that result's
 * own parse methods.
 */
package com.brimelin.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicalDetailModel extends BaseModel {

    private MusicalInstrumentIdModel result;

    public static MusicalDetailModel pareseObject(JSONObject jsonObject) {
        MusicalDetailModel musicalDetailModel =  pareseObject(jsonObject, MusicalDetailModel.class);
        if(musicalDetailModel != null){
            try {
                if(musicalDetailModel.getResult() != null){
                    JSONObject jsonObject3 = jsonObject.getJSONObject("result");
                    if(jsonObject3!=null){
                        // getJSONArray throws when a key is absent or does not hold an array. The
                        // catch then prints the error; if "details" fails, "coreDetails" is not
                        // parsed either, but the model is still returned.
                        JSONArray jsonObject2 = jsonObject3.getJSONArray("details");
                        musicalDetailModel.getResult().pareseDetailsList(jsonObject2);
                        JSONArray jsonObject1 = jsonObject3.getJSONArray("coreDetails");
                        musicalDetailModel.getResult().pareseCoreDetailsBeanArrayListValue(jsonObject1);
                    }

                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return musicalDetailModel;
    }

    public MusicalInstrumentIdModel getResult() {
        return result;
    }

    public void setResult(MusicalInstrumentIdModel result) {
        this.result = result;
    }
}
