/*
 * Shows shipment tracking for a tracking number. The number and a ForLogisticsDTO arrive as intent
 * extras, MallNetApi.kuaidi100 fetches the tracking data, and update turns it into an ordered list
 * of rows. The rows are a header, then a destination row unless ischeck equals 1, then one row per
 * tracking event, then a final source row.
 */
package com.brimelin.main.me;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MListView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.beans.ForLogisticsDTO;
import com.brimelin.main.beans.LogisticsBean;
import com.brimelin.main.me.LogisticsHeader.LogisticsDestHolder;
import com.brimelin.main.me.LogisticsHeader.LogisticsHeaderHolder;
import com.brimelin.main.me.LogisticsHeader.LogisticsSrcHolder;
import com.brimelin.main.me.LogisticsHeader.LogisticsTrackHolder;
import com.brimelin.net.MallNetApi;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity  extends BaseNavActivity {
    LogisticsAdapter adapter;

    /**
     * Started from the application context, which is why NEW_TASK is needed. CLEAR_TOP removes any
     * activities above an existing instance of this screen.
     */
    public static void run(String number, ForLogisticsDTO src) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), LogisticsActivity.class.getName()));
        intent.putExtra("data", number);
        intent.putExtra("dto", src);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigationBar.setTitle("物流信息");

        String number = getIntent().getStringExtra("data");
        ForLogisticsDTO logisticsDTO = (ForLogisticsDTO) getIntent().getSerializableExtra("dto");
        setContentView(R.layout.activity_only_list);

        MListView listView = findViewById(R.id.id_list);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        listView.setLayoutManager(layoutManager);
        adapter = new LogisticsAdapter();
        adapter.setGridLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        // Passes the response together with the DTO from the intent to update. The failure handler
        // does nothing else, so on failure the list stays empty.
        MallNetApi.kuaidi100(number, null)
                .cacheBeforeThen(response -> {
                    update(response.getData(), logisticsDTO);
                })
                .fail((response, status, message, exception) -> {
                    return true;
                });
    }

    void update(LogisticsBean data, ForLogisticsDTO src){
        // Null data leaves the screen without rows.
        if(data == null){
            return;
        }
        List<MListView.ListItem> items = new ArrayList<>();
        LogisticsHeaderHolder.Wapper wapper = new LogisticsHeaderHolder.Wapper(data);
        items.add(wapper);
        wapper.listener = (v)->{};
        if(data.ischeck != 1){
            LogisticsDestHolder.Wapper wapper1 = new LogisticsDestHolder.Wapper(data, src);
            items.add(wapper1);
            wapper1.listener = (v)->{};
        }
        // For example, three events produce three track rows, and only the one at index 0 is
        // flagged isLast.
        for (int i = 0; i < data.data.size(); i ++){
            LogisticsBean.Track track = data.data.get(i);
            if(i == 0){
                track.isLast = true;
            }
            items.add(new LogisticsTrackHolder.Wapper(track));
        }
        // The source row is always appended after all track rows.
        items.add(new LogisticsSrcHolder.Wapper(data, src));
        adapter.setListData(items);
    }
}
