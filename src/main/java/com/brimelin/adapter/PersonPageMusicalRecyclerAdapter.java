/*
 * Adds the same optional header row to the instrument list. Position 0 becomes the header and
 * every other position maps to its index minus one in the parent's list. Card taps open the detail
 * screen, because the parent is built with the return-result mode off.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.model.MusicalInstrumentIdModel;

import java.util.List;

/**
 * 可添加头部View的乐器列表适配器
 */
public class PersonPageMusicalRecyclerAdapter extends MusicalLibraryRecyclerAdapter {
    //要显示item头View的类型  和  正常item头View类型
    private static int TYPE_HEADER = 1;
    private static int TYPE_NORMAL = 0;
    private SubjectViewHolder mheadHodler = null;

    public PersonPageMusicalRecyclerAdapter(Activity activity,String apiTag, List<MusicalInstrumentIdModel> models) {
        super(activity,false,apiTag,models);
    }

    public void setHeaderView(SubjectViewHolder holder) {
        mheadHodler=holder;
        notifyItemInserted(0);
    }

    public SubjectViewHolder getHeaderView() {
        return mheadHodler;
    }



    //有头部View时第0项为头部类型
    @Override
    public int getItemViewType(int position) {
        if (mheadHodler == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }


    @Override
    public int getItemCount() {
        // The parent's count is the model list size, so 5 instruments plus a header give 6 rows.
        return mheadHodler == null ? super.getItemCount() : super.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mheadHodler != null && viewType == TYPE_HEADER) {
            return mheadHodler;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder is not the parent's holder class, and returning here keeps it unbound.
        if (getItemViewType(position) == TYPE_HEADER) return;
        final int pos = mheadHodler == null ? position : position - 1;
        // The parent stores pos, not the adapter position, as the like tag, so like taps still
        // find the right model in the list.
        super.onBindViewHolder(holder, pos);
    }
}
