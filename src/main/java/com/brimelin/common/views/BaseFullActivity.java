/*
 * Wraps each subclass layout in a full-screen frame that also holds a no-permission view. That
 * view is shown by noPermissions and hidden by loadSuccess. onCreate installs the frame, so the
 * overridden setContentView, which inserts the layout into the frame's content area, works only
 * after super.onCreate has run.
 */
package com.brimelin.common.views;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brimelin.R;
import com.brimelin.common.MPlaceHoldView;

public class BaseFullActivity extends BaseActivity {

    View contentView;

    public MPlaceHoldView noPermissionsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decoarView = LayoutInflater.from(this).inflate(R.layout.activity_base_full, null);


        getWindow().setContentView(decoarView);
        noPermissionsView = decoarView.findViewById(R.id.id_no_permissions_xx);

    }

    @Override
    public void noPermissions() {
        super.noPermissions();
        noPermissionsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadSuccess() {
        super.loadSuccess();
        noPermissionsView.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {

        // With a null parent, the layout's root params are dropped, hence the explicit
        // MATCH_PARENT params below; each call adds another child.
        contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        ((RelativeLayout) findViewById(R.id.id_content)).addView(contentView);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it starts a request with
     * the given code and returns false, and the answer arrives in BaseActivity's
     * onRequestPermissionsResult.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean result = false;
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
        } else {
            result = true;
        }
        return result;
    }


}
