/*
 * Stand-in for VolleyPlus's com.android.volley.request.JsonObjectRequest (VolleyPlus is not served
 * by any registry): a small working replacement written for this app from its callers, not the
 * library's own code. It hands on to Google Volley's toolbox JsonObjectRequest, adding the
 * constructor without a body that the app uses.
 */
package com.android.volley.request;

import com.android.volley.Response;

import org.json.JSONObject;

public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {

    /** A request of the given method with the given JSON body (null for none). */
    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /** GET when the body is null, else POST. */
    public JsonObjectRequest(String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    /** A request of the given method without a body. */
    public JsonObjectRequest(int method, String url,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
    }
}
