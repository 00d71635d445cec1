/*
 * Shows one chosen image file as a cell in the comment screen's photo grid. The holder inflates
 * the upload-image cell. Binding reads the File from the item's wrapper and hands it to the image
 * view. Each wrapper spans 4 columns and reports view type 0.
 */
package com.brimelin.main.me;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;

import java.io.File;

class PhotoHolder extends MListView.MItemHolder
{
    public static class Wapper extends MListView.MItem
    {
        public Listener listener;
        public File data;
        public Wapper(File data)
        {
            this.data=data;
        }

        /**
         * With the 12-column grid the comment screen uses, a span of 4 puts three photos on each
         * row.
         */
        @Override
        public int getSpanSize()
        {
            return 4;
        }

        @Override
        public int getViewType()
        {
            return 0;
        }
    }

    public interface Listener
    {
        void onClick(Uri uri);
    }

    public MImageView imageView;
    public static PhotoHolder get(ViewGroup parent)
    {
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_upload_image,parent,false);
        return new PhotoHolder(v);
    }
    public PhotoHolder(View itemView)
    {
        super(itemView);
        imageView=itemView.findViewById(R.id.id_image);

    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position)
    {
        Wapper wapper=(Wapper)item;
        File f=wapper.data;
        imageView.setFilePath(f);
    }
}
