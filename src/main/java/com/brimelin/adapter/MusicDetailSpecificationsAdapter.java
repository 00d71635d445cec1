/*
 * Lists instrument specification groups, one row per inner list, each bound through a
 * SpecificationsViewHolder together with its position and the shared click listener. Only the
 * first CoreDetailsBean of each inner list is shown; a null or empty inner list is bound as a
 * freshly constructed CoreDetailsBean instead.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.main.MusicalLibrary.SpecificationsViewHolder;
import com.brimelin.model.MusicalInstrumentIdModel;

import java.util.ArrayList;

/**
 * @description 乐器详情 参数页的adapter
 */
public class MusicDetailSpecificationsAdapter extends RecyclerView.Adapter<SpecificationsViewHolder> {

    private Activity mActivity;
    /**
     * The outer list defines the rows; it is never null, because both the constructor and
     * notifyDataSetChanged refuse null.
     */
    private ArrayList<ArrayList<MusicalInstrumentIdModel.CoreDetailsBean>> mCoreDetailsBeanArrayList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;

    /**
     * @description 初始化数据
     */
    public MusicDetailSpecificationsAdapter(Activity activity, ArrayList<ArrayList<MusicalInstrumentIdModel.CoreDetailsBean>> coreDetailsBeans, View.OnClickListener onClickListener) {
        this.mActivity = activity;
        this.mOnClickListener = onClickListener;
        if (coreDetailsBeans != null) {
            this.mCoreDetailsBeanArrayList = coreDetailsBeans;
        } else {
            this.mCoreDetailsBeanArrayList = new ArrayList<>();
        }

    }

    /**
     * Null input is dropped without any refresh.
     */
    public void notifyDataSetChanged(ArrayList<ArrayList<MusicalInstrumentIdModel.CoreDetailsBean>> coreDetailsBeans){
        if (coreDetailsBeans != null) {
            this.mCoreDetailsBeanArrayList = coreDetailsBeans;
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public SpecificationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SpecificationsViewHolder.createSubjectViewHolder(mActivity);
    }

    @Override
    public void onBindViewHolder(SpecificationsViewHolder holder, int position) {
        // Example: an inner list of three beans shows only its first, while an empty or null inner
        // list becomes a new bean, so the holder always receives a non-null object.
        MusicalInstrumentIdModel.CoreDetailsBean coreDetailsBean = ((mCoreDetailsBeanArrayList.get(position)!=null)&&(mCoreDetailsBeanArrayList.get(position).size()!=0)) ? mCoreDetailsBeanArrayList.get(position).get(0):new MusicalInstrumentIdModel.CoreDetailsBean();

        holder.initSpecificationsViewByMusicalSpecificationsModel(mActivity, coreDetailsBean,position,mOnClickListener);
    }

    @Override
    public int getItemCount() {
        // Counts every inner list, null or empty ones included, since each still gets a row.
        return mCoreDetailsBeanArrayList.size();
    }


}
