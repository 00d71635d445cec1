/*
 * A fragment that lists one level of area items and reports the clicked item, together with this
 * fragment's layer, to an AreaFragmentListener. The items come in through the arguments bundle
 * under "data". onCreateViewEx builds the list and adapter, and onViewCreated wraps each item in
 * an AreaHolder.Wapper whose click callback is wired back to this fragment.
 */
package com.brimelin.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.views.MBaseFragment;
import com.brimelin.main.beans.AreaBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaFragment extends MBaseFragment  {

    /**
     * Set by the caller through setLayer and passed back unchanged with every selection, so the
     * listener can tell which level the click came from.
     */
    int layer;
    List<AreaBean.Sub> subList;
    AreaListAdapter adapter;

    public static AreaFragment newInstance(List<AreaBean.Sub> subList) {

        AreaFragment frag = new AreaFragment();
        Bundle args = new Bundle();
        // The cast requires the list object to be Serializable at runtime.
        args.putSerializable("data", (Serializable) subList);
        frag.setArguments(args);
        return frag;
    }
    public List<AreaBean.Sub> getData() {
        return subList;
    }
    public void setLayer(int layer) {
        this.layer = layer;
    }
    public int getLayer() {
        return layer;
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_only_list, container, false);
        MListView listView = rootView.findViewById(R.id.id_list);

        // A 12-column grid; each Wapper spans 12, so every area takes a full row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 12);
        listView.setLayoutManager(layoutManager);
        adapter = new AreaListAdapter();
        adapter.setGridLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no rows are added and the list stays empty.
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        subList = (List<AreaBean.Sub>) bundle.getSerializable("data");
        List<MListView.MItem> list = new ArrayList<>();
        for (int i=0; i<subList.size(); i++) {
            AreaHolder.Wapper wapper = new AreaHolder.Wapper(subList.get(i));
            list.add(wapper);
            // The click callback sets the fragment title to the area name, then notifies the
            // listener. The listener field is read at click time, so setListener can be called any
            // time before a click.
            wapper.listener = sub -> {
                setTitle(sub.name);
                if (listener!= null)
                    listener.onSelect(layer, sub);
            };

        }
        // Uses the adapter created in onCreateViewEx, so the view must be built before this runs.
        adapter.setListData(list);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    public void setListener(AreaFragmentListener listener) {
        this.listener = listener;
    }
    AreaFragmentListener listener;
    public interface AreaFragmentListener {
        void onSelect(int layer, AreaBean.Sub item);
    }
}
