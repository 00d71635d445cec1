/*
 * Holds the views of one thumbnail cell; the constructor looks up id_image once, so each later
 * bind can set its bitmap without searching the view tree again.
 */
package com.brimelin.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.R;

class CoverViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout relativeLayout;
    ImageView imageView;



    public CoverViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
    }
}
