/*
 * Sends a Volley POST whose body is built from the given params map, decodes the reply bytes into
 * a JSONObject, and passes it to the listener; a reply that cannot be decoded goes to the error
 * listener as a ParseError.
 */
package com.brimelin.net.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POST request that sends its params as a form body and reads a JSON object back.
 */
public class JsonObjectRequestPost extends Request<JSONObject> {

    private final Map<String, String> mParams;
    private final Response.Listener<JSONObject> mListener;

    public JsonObjectRequestPost(String url, Map<String, String> params,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParams = params;
        mListener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls this to build the form-encoded body, so the map handed to the constructor
        // is sent as it stands.
        return mParams;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type header, with utf-8 used when none is
            // given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // With a null listener a good reply is simply dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
