/*
 * Shows a list of strings, one row per string, in the given layout resource, whose root is cast to
 * TextView. mList is protected so subclasses such as the search history adapter can replace it and
 * then call notifyDataSetChanged.
 */
package com.brimelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of texts, one row each, shown in the given item layout, whose root is a TextView.
 */
public class MyArrayAdapter extends BaseAdapter {

    private final Context mContext;
    private final int mResource;
    /**
     * Never null: the constructor and notifyDataSetChanged(List) ignore a null list and keep the
     * current one.
     */
    protected List<String> mList = new ArrayList<>();

    public MyArrayAdapter(Context context, int resource, List<String> list) {
        mContext = context;
        mResource = resource;
        if (list != null) {
            mList = list;
        }
    }

    /** Shows the given list (a null list is ignored). */
    public void notifyDataSetChanged(List<String> list) {
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params; the cast fails if the layout's root is not a TextView.
            view = (TextView) LayoutInflater.from(mContext).inflate(mResource, parent, false);
        }
        view.setText(mList.get(position));
        return view;
    }
}
