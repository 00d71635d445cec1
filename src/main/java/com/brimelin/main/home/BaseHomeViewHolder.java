/*
 * Defines the common base for home-list RecyclerView holders: each subclass fills its bound views
 * from one home data bean through initData.
 */
package com.brimelin.main.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.model.HomeListModel;

public abstract class BaseHomeViewHolder extends RecyclerView.ViewHolder {

    public BaseHomeViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void initData(HomeListModel.ResultBean.HomeDataBean homeDataBean);
}
