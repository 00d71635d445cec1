/*
 * Common base for message list view holders: subclasses bind a MessageModel in initData and may
 * override the no-op long-click hook.
 */
package com.brimelin.main.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.model.MyMessageModel;

public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void initData(MyMessageModel.ResultBean.MessageModel messageModel);

    public void setOnLongClickListener(int remove, View.OnLongClickListener l){}
}
