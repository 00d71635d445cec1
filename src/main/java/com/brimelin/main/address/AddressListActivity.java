/*
 * Shows the user's saved addresses and lets the caller pick one. run() keeps the pick callback in
 * a static field, and onCreate wires the adapter to forward a tapped row to it and close the
 * screen. onResume reloads the list each time, so changes made on the edit screen appear on
 * return. The bottom button opens the edit screen for a new address.
 */
package com.brimelin.main.address;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.MListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.beans.AddressBean;
import com.brimelin.net.MallNetApi;

import java.util.List;

public class AddressListActivity extends BaseNavActivity {

    AddressListAdapter adapter;
    static ISelectAddress iSelectAddress;
    /** The callback that run() gave this screen; a rebuilt screen takes it over. */
    final ISelectAddress runSelectAddress = iSelectAddress;

    /**
     * Same launch pattern as the edit screen: application context with NEW_TASK and CLEAR_TOP.
     */
    public static void run(ISelectAddress iSelectAddress) {
        AddressListActivity.iSelectAddress = iSelectAddress;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),
                "com.brimelin.main.address.AddressListActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setTitle("收货地址");
        setContentView(R.layout.activity_only_list);

        MListView mListView = findViewById(R.id.id_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), 12);
        mListView.setLayoutManager(layoutManager);
        adapter = new AddressListAdapter();
        adapter.setGridLayoutManager(layoutManager);
        adapter.setEmptyLayout(R.layout.empty_view);
        // Set before setAdapter because each holder copies this callback when it is created. With
        // no static callback, tapping a row does nothing and the screen stays open.
        adapter.iSelectAddress = item -> {
            if (iSelectAddress != null) {
                iSelectAddress.onSelectAddress(item);
                finish();
            }
        };
        adapter.setEmptyLayout(R.layout.cell_empty_address);
        mListView.setAdapter(adapter);

        findViewById(R.id.id_bottom).setVisibility(View.VISIBLE);
        TextView addView = findViewById(R.id.id_add);
        addView.setText("添加地址");
        addView.setOnClickListener(v -> {
            AddressEditActivity.run(null, null);
        });
    }

    @Override protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * A response with a null list leaves the current rows as they are; failures are dropped
     * without a message.
     */
    void loadData() {
        MallNetApi.addresslist().cacheBeforeThen(netBean -> {
            List<AddressBean> list = netBean.getData();
            if (list != null) {
                update(list);
            }
        }).fail((netBean, aBoolean, s, s2) -> {
            return true;
        });
    }

    void update(List<AddressBean> list) {
        adapter.setListData(list);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Kept when the screen is only rebuilt, or when a later run() has set another callback.
        if (isFinishing() && iSelectAddress == runSelectAddress) iSelectAddress = null;
    }
}
