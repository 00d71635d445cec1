/*
 * Gives activities a transparent light status bar, a full-screen overlay mask and a
 * single-callback runtime permission flow. showMask attaches an adapter-supplied view, centred,
 * over the window's content frame. It remembers the mask so that dissmissMask, or a tap on the
 * mask's root, can remove it. requestPermissions stores the caller's callback and answers at once
 * when the permission is already held. Otherwise it asks the system, whose answer comes back
 * through onRequestPermissionsResult under request code 704. The empty hooks such as loadSuccess
 * and noPermissions are for subclasses to override.
 */
package com.brimelin.common.views;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brimelin.R;

public class BaseActivity extends FragmentActivity {
    /**
     * Every request made through requestPermissions uses this code; results with any other code go
     * to the superclass handler.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 704;
    ViewGroup decorView;

    ViewGroup maskRootViw;

    /**
     * Only the latest callback is kept. A second request made before the first answer replaces it,
     * so only the second caller hears back.
     */
    private RequestPermissionsCallBack requestPermissionsCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(0x00002400|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.parseColor("#00000000"));
    }


    private boolean isLoading = false;

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void loadSuccess() {
    }

    public void noContent() {
    }

    /**
     * One params object is shared by every showMask call; its gravity is set to CENTER there,
     * replacing the BOTTOM given here.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    public void showMask(MaskViewAdapter adapter) {
        LayoutInflater inflater = LayoutInflater.from(this);
        decorView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        // Each call inflates and adds a new mask, but only the newest is tracked, so dissmissMask
        // removes just that one.
        maskRootViw = (ViewGroup) inflater.inflate(R.layout.layout_mask_view, decorView, false);
        maskRootViw.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskRootViw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissMask();
            }
        });
        ViewGroup containerLayout = maskRootViw.findViewById(R.id.content_container);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, 0, 0);
        containerLayout.setLayoutParams(params);
        // A null adapter still shows the empty mask.
        if (adapter != null)
            containerLayout.addView(adapter.getView(inflater, containerLayout));
        decorView.addView(maskRootViw);
    }

    public void dissmissMask() {
        // Does nothing when no mask is tracked, so calling it twice removes the view once.
        if (maskRootViw != null) {
            decorView.removeView(maskRootViw);
            maskRootViw = null;
        }
    }

    public void requestPermissions(String permission, RequestPermissionsCallBack requestPermissionsCallBack) {
        this.requestPermissionsCallBack = requestPermissionsCallBack;
        if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        } else {
            // When the permission is already granted, the callback gets true at once on the
            // calling thread and no system dialog appears.
            if(this.requestPermissionsCallBack!=null)
                this.requestPermissionsCallBack.onResult(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Example: a subclass calling checkReadPermission with code 1 gets its result in the
        // default branch, not through the stored callback.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // an interrupted request delivers empty results and counts as denied
                boolean isAllow = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (isAllow) {
                    if(requestPermissionsCallBack!=null)
                        requestPermissionsCallBack.onResult(true);
                } else {
                    if(requestPermissionsCallBack!=null)
                        requestPermissionsCallBack.onResult(false);

                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
        }
    }

    /**
     * Opens the system app-details screen for this package, where the user can change permissions
     * denied earlier.
     */
    public void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    public void loadFail() {
    }

    public void noPermissions() {
    }

    public void onReLoad() {
    }

    public interface MaskViewAdapter {
        View getView(LayoutInflater inflater, ViewGroup parent);
    }


    public interface RequestPermissionsCallBack {
        void onResult(boolean allow);
    }

}
