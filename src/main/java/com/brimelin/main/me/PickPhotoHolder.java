/*
 * Renders the add-photo cell that sits after the chosen photos. Its wrapper spans 4 columns and
 * reports view type 2, and a tap on the cell is forwarded to the wrapper's listener.
 */
package com.brimelin.main.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.R;

class PickPhotoHolder extends MListView.MItemHolder
{

    public static class Wapper extends MListView.MItem
    {
        public Listener listener;

        public Wapper()
        {
        }

        @Override
        public int getSpanSize()
        {
            return 4;
        }

        @Override
        public int getViewType()
        {
            return 2;
        }
    }

    public interface Listener
    {
        void onClick();
    }
    public static PickPhotoHolder get(ViewGroup parent)
    {
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_upload_image_pick,parent,false);
        return new PickPhotoHolder(v);
    }
    public PickPhotoHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position)
    {
        // The listener is read when the tap happens, not at bind time, so a listener assigned
        // after the item is put in the list still fires. With no listener the tap is ignored.
        itemView.setOnClickListener(v->{
            Wapper o=(Wapper)item;
            if(o.listener!=null)
            {
                o.listener.onClick();
            }
        });
    }
}
