/*
 * Screen that lists the versions of an instrument and returns the one the user taps to its caller.
 * It reads a bundle of version beans and a list of image URLs from the launching intent and hands
 * both to a recycler adapter. A tap on a row's main layout ends the activity with that row's index
 * as its result. Pull-to-refresh swiping is turned off.
 */
package com.brimelin.main.MusicalLibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.MusicalSelectVersionRecyclerAdapter;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.utils.ResourcesUtils;

import java.util.ArrayList;

public class MusicalSelctVersionActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {

    /**
     * Intent and bundle keys shared with callers; the version list sits inside the bundle stored
     * under BOUDLE, while the image URLs are a direct string-list extra.
     */
    public static String VERSIONBEAN_LIST = "versionbean_list";
    public static String VERSIONBEAN_IAMGE_URL_LIST = "versionbean_iamge_url_list";
    public static String VERSION_POSITION = "version_position";
    public static String BOUDLE = "boudle";
    private ArrayList<MusicalInstrumentIdModel.VersionBean> versionBeanArrayList = new ArrayList<>();
    private MusicalSelectVersionRecyclerAdapter mAdapter;
    private ArrayList<String> imageArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setApiTag("REQUEST_TAG_MUSICALSELCTVERSIONACTIVITY");
        initRecycler();
        // A missing image list becomes an empty list, so the adapter always gets a non-null list.
        imageArrayList = getIntent().getStringArrayListExtra(VERSIONBEAN_IAMGE_URL_LIST);
        if (imageArrayList == null) {
            imageArrayList = new ArrayList<>();
        }
        Bundle bundle = getIntent().getBundleExtra(BOUDLE);
        setToolBarCenter(ResourcesUtils.getStringResources(R.string.select_version));
        versionBeanArrayList = bundle.getParcelableArrayList(VERSIONBEAN_LIST);
        if (versionBeanArrayList == null) {
            versionBeanArrayList = new ArrayList<>();
        }
        // The listener type is the app's no-double-click variant, so only onNoDoubleClick is
        // handled here.
        mAdapter = new MusicalSelectVersionRecyclerAdapter(getActivity(), versionBeanArrayList, imageArrayList, new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                if (v.getId() == R.id.main_ll) {
                    // The clicked view's tag must hold an Integer index into the version list; any
                    // other tag makes this cast fail.
                    int arry_position = (Integer) v.getTag();
                    Intent i = new Intent();
                    i.putExtra(VERSION_POSITION, arry_position);
                    // Reports the chosen index with the result code defined on
                    // MusicalDetailActivity, which the caller must check for.
                    setResult(MusicalDetailActivity.VERSION_RESULTCODE, i);
                    finish();
                }
            }
        });
        pullTorefreshrecyclerView.setSwipeEnable(false);
        pullTorefreshrecyclerView.setAdapter(mAdapter);
    }
}
