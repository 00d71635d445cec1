package com.xx.xutils.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts an activity for a result and hands the result to a callback instead of the caller's
 * onActivityResult:
 * <pre>XActivityUtils.with(activity).setCallback(result -> {...}).launch(intent);</pre>
 * A headless fragment added to the caller's FragmentManager starts the activity and receives
 * its result.
 */
public class XActivityUtils {

    /** Callback type named by callers; the same contract as {@link ActivityResult.Callback}. */
    public interface ActivityCallback extends ActivityResult.Callback {
    }

    private static final String FRAGMENT_TAG = "com.xx.xutils.activity.XActivityUtils.ResultFragment";

    private final FragmentActivity activity;
    private ActivityResult.Callback callback;

    private XActivityUtils(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XActivityUtils with(FragmentActivity activity) {
        return new XActivityUtils(activity);
    }

    public XActivityUtils setCallback(ActivityResult.Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Starts the intent. Without a callback it is a plain startActivity; with one the result is
     * delivered to the callback once the started activity finishes.
     */
    public void launch(Intent intent) {
        if (activity == null || intent == null) return;
        if (callback == null) {
            activity.startActivity(intent);
            return;
        }
        ResultFragment fragment = obtainFragment(activity.getSupportFragmentManager());
        fragment.start(intent, callback);
    }

    private static ResultFragment obtainFragment(FragmentManager fm) {
        Fragment found = fm.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof ResultFragment) {
            return (ResultFragment) found;
        }
        ResultFragment fragment = new ResultFragment();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    /** Headless fragment that owns the pending callbacks of one activity. */
    public static class ResultFragment extends Fragment {

        private final SparseArray<ActivityResult.Callback> callbacks = new SparseArray<>();
        private int nextRequestCode = 1;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        void start(Intent intent, ActivityResult.Callback callback) {
            int requestCode = nextRequestCode;
            // Fragment request codes must fit in the lower 16 bits.
            nextRequestCode = nextRequestCode >= 0xffff ? 1 : nextRequestCode + 1;
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            ActivityResult.Callback callback = callbacks.get(requestCode);
            if (callback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            callbacks.remove(requestCode);
            callback.onActivityResult(new ActivityResult(resultCode, data));
        }
    }
}
