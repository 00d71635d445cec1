/*
 * Shows orders on four tabbed pages (all, awaiting payment, awaiting receipt, and a fourth titled
 * as completed) and opens on the tab that matches the status passed to run(). The status is read
 * from the launch intent and turned into a page index only after the pager and tabs are built.
 */
package com.brimelin.main.me;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.common.views.MBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MeTradeStatusActivity extends BaseNavActivity {

    /**
     * Starting from the application context requires FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP removes any
     * activities above an existing instance in that task.
     */
    public static void run(int status) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), MeTradeStatusActivity.class.getName()));
        intent.putExtra("status", status);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_status);
        navigationBar.setTitle("订单状态");
        int status = getIntent().getIntExtra("status", 0);
        hideNavigationBarLine();

        List<Fragment> fragmentList = new ArrayList<>();

        MBaseFragment fragment = new AllTradeStatusFragment();
        fragment.setTitle("全部");
        fragmentList.add(fragment);

        fragment = new AwaitPayTradeStatusFragment();
        fragment.setTitle("待付款");
        fragmentList.add(fragment);

        fragment = new AwaitRecvTradeStatusFragment();
        fragment.setTitle("待收货");
        fragmentList.add(fragment);

        fragment = new AfterSaleTradeStatusFragment();
        fragment.setTitle("已完成");
        fragmentList.add(fragment);

        ViewPager viewPager = findViewById(R.id.pager);
        // With saving off, a recreated pager does not restore its last page; onCreate picks the
        // page from the intent's status again.
        viewPager.setSaveEnabled(false);
        MeTradeStatusAdapter2 adapter = new MeTradeStatusAdapter2(getSupportFragmentManager());
        adapter.setFragmentList(fragmentList);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.id_tab_layout);
        // Tabs are built from the pager's adapter, so the adapter has to be set before this call.
        tabLayout.setupWithViewPager(viewPager);

        // Status codes are not page indexes: 0 maps to 0, 1 to 1, 3 to 2 and 4 to 3. A status of
        // 2, a missing extra (read as 0) or any other value opens the first page.
        switch (status) {
            case 0: {
                viewPager.setCurrentItem(0);
                break;
            }
            case 1: {
                viewPager.setCurrentItem(1);
                break;
            }
            case 3: {
                viewPager.setCurrentItem(2);
                break;
            }
            case 4: {
                viewPager.setCurrentItem(3);
                break;
            }
            default: {
                viewPager.setCurrentItem(0);
            }
        }

    }
}
