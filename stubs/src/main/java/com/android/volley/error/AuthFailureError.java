/*
 * Stand-in for VolleyPlus's com.android.volley.error.AuthFailureError (VolleyPlus is not served by
 * any registry): a small working replacement written for this app from its callers, not the
 * library's own code. It is Google Volley's AuthFailureError, so the app's getHeaders() overrides
 * may declare it.
 */
package com.android.volley.error;

public class AuthFailureError extends com.android.volley.AuthFailureError {

    public AuthFailureError() {
        super();
    }

    public AuthFailureError(String message) {
        super(message);
    }
}
