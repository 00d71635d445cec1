/*
 * One pager page: builds an MListView on a 12-column GridLayoutManager, attaches a TestSubAdapter,
 * then fills it with placeholder TestHolder.Wapper items. onLoadData is the hook subclasses
 * override to pick the item count that upload creates.
 */
package com.brimelin.main.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brimelin.R;
import com.brimelin.common.views.MBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TestSubFragment extends MBaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

    }

    SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateViewEx(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_page, container, false);
        MListView listView = (MListView) view.findViewById(R.id.id_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 12);
        listView.setLayoutManager(layoutManager);


        // The adapter must exist before onLoadData runs below, since upload writes straight into
        // it.
        adapter = new TestSubAdapter();
        adapter.setGridLayoutManager(layoutManager);

        listView.setAdapter(adapter);



        onLoadData();


        return view;
    }

    TestSubAdapter adapter;


    public void onLoadData(){
       upload(1);
    }

    /**
     * Creates count fresh Wapper items and passes them to the adapter in one setListData call; a
     * count of 0 gives an empty list.
     */
    void upload(int count){
        List<MListView.MItem> data = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            data.add(new TestHolder.Wapper());
        }
        adapter.setListData(data);
    }

}
