/*
 * Checks each requested permission, asks the user only for the ones not yet held, and reports a
 * single yes or no to a handler. The builder gathers the activity and the handler; request()
 * filters out held permissions and, if none remain, calls the handler with true at once. Otherwise
 * it finds or adds one tagged headless fragment per activity. That fragment keeps a map from
 * request code to handler, so several requests can be pending together, and each answer goes to
 * the handler that was current when its request was made.
 */
package com.xx.xutils;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and tells a handler whether all of them were granted:
 * <pre>XPermissionUtils2.with(activity).setHandler(ok -> {...}).request(permission...);</pre>
 * Permissions already held are answered at once; otherwise a headless fragment asks the user.
 */
public class XPermissionUtils2 {

    /** Told once whether every requested permission is granted. */
    public interface Handler {
        /**
         * Receives true only when every permission that was still missing came back granted.
         */
        void onHandle(boolean isPermissionOk);
    }

    /**
     * Fixed tag so later requests on the same activity find and reuse the fragment already added.
     */
    private static final String FRAGMENT_TAG = "com.xx.xutils.XPermissionUtils2.PermissionFragment";

    private final FragmentActivity activity;
    private Handler handler;

    private XPermissionUtils2(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XPermissionUtils2 with(FragmentActivity activity) {
        return new XPermissionUtils2(activity);
    }

    public XPermissionUtils2 setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * With no arguments or a null array nothing is missing, so the handler is told true without
     * any dialog.
     */
    public void request(String... permissions) {
        if (activity == null) return;
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            if (handler != null) handler.onHandle(true);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionFragment fragment;
        Fragment found = fm.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof PermissionFragment) {
            fragment = (PermissionFragment) found;
        } else {
            fragment = new PermissionFragment();
            // Committed now rather than queued, so the fragment is attached before ask() calls
            // requestPermissions on it.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        // Only the missing permissions are asked for, so the grant results cover those alone. The
        // handler is passed by value here, and calling setHandler later does not change this
        // request.
        fragment.ask(missing.toArray(new String[0]), handler);
    }

    /** Headless fragment that asks for permissions and routes the answer to the handler. */
    public static class PermissionFragment extends Fragment {

        /**
         * Pending handlers keyed by request code; a null handler may be stored, and its result
         * then falls through to the superclass.
         */
        private final android.util.SparseArray<Handler> handlers = new android.util.SparseArray<>();
        /**
         * Request codes cycle through 1 to 255: after 255 is used the next code is 1 again.
         */
        private int nextRequestCode = 1;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained fragment survives configuration changes, so pending handlers and the code
            // counter are not lost when the activity is recreated.
            setRetainInstance(true);
        }

        void ask(String[] permissions, Handler handler) {
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode >= 0xff ? 1 : nextRequestCode + 1;
            handlers.put(requestCode, handler);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Handler handler = handlers.get(requestCode);
            // Removed before the handler runs, so a code that is reused later cannot call the same
            // handler twice.
            handlers.remove(requestCode);
            if (handler == null) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
            // An empty result array, as when the request is interrupted, counts as not granted.
            // For example, results {GRANTED, DENIED} give false, and {GRANTED} gives true.
            boolean ok = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ok = false;
                    break;
                }
            }
            handler.onHandle(ok);
        }
    }
}
