/*
 * Shows the explore detail layout and nothing else; STREAMID is a public key string not read
 * within this class.
 */
package com.brimelin.main.explore;

import android.app.Activity;
import android.os.Bundle;

import com.brimelin.R;

public class ExploreDetailActivity extends Activity {

    public static String STREAMID = "streamId";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_detail_activity);
    }

}
