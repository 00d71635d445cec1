/*
 * Stand-in for VolleyPlus's com.android.volley.error.VolleyError (VolleyPlus is not served by any
 * registry): a small working replacement written for this app from its callers, not the library's
 * own code. It hands on to Google's Volley: it is a com.android.volley.VolleyError, and wraps the
 * error that Google's Volley delivers so the app's listeners receive this type.
 */
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError() {
        super();
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(NetworkResponse response) {
        super(response);
    }

    /** Wraps an error from Google's Volley, keeping its network response and cause. */
    public VolleyError(com.android.volley.VolleyError error) {
        super(error == null ? null : error.networkResponse);
        if (error != null) {
            initCause(error);
        }
    }

    /** The error as this type: returned as is when it already is one, else wrapped. */
    public static VolleyError of(com.android.volley.VolleyError error) {
        return error instanceof VolleyError ? (VolleyError) error : new VolleyError(error);
    }
}
