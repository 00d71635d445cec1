/*
 * Places each subclass layout under a navigation bar whose back button triggers onBackPressed.
 * onCreate installs the frame, so the overridden setContentView, which inserts the layout into the
 * frame's content area, needs super.onCreate to run first. The hide helpers and setTitle act on
 * the bar.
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

public class BaseNavActivity extends BaseActivity {

    protected NavigationBar navigationBar;

    View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decoarView = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        getWindow().setContentView(decoarView);
        navigationBar = decoarView.findViewById(R.id.id_navigation_bar);
        navigationBar.setOnBackListener(() -> {
            onBackPressed();
        });
    }


    protected void hideNavigationBar() {
        navigationBar.setVisibility(View.GONE);
    }

    protected void hideNavigatioBack() {
        navigationBar.navBack.setVisibility(View.GONE);
    }

    protected void hideNavigationBarLine(){
        navigationBar.lineView.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {

        // A null parent drops the layout's root params, hence the MATCH_PARENT params set below.
        contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        ((RelativeLayout) findViewById(R.id.id_content)).addView(contentView);
        contentView.setVisibility(View.VISIBLE);
    }


    /**
     * Returns true when the permission is already granted. Otherwise it requests with the given
     * code and returns false, and the result goes to onRequestPermissionsResult.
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

    /**
     * This takes a String, so it overloads Activity's setTitle(CharSequence) rather than
     * overriding it. String arguments pick this version and go to the bar.
     */
    public void setTitle(String title) {
        navigationBar.setTitle(title);
    }

}
