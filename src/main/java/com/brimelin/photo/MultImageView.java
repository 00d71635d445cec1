/*
 * Draws its added bitmaps in one row at their own size, each starting at an equal slice of the
 * view's width.
 */
package com.brimelin.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MultImageView extends View {

    List<Bitmap>list=new ArrayList<>();
    public MultImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public MultImageView(Context context) {
        this(context,null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        list.size();
        // Returning on an empty list avoids dividing by zero; with width 300 and three bitmaps
        // they start at x 0, 100 and 200.
        if(list.size()<=0)return;
        int width=getWidth()/list.size();
        for(int i=0;i<list.size();i++){
            Bitmap bitmap=list.get(i);
            canvas.drawBitmap(bitmap,width*i,0f,null);

        }

    }

    public void addBitmap(Bitmap bitmap){
        list.add(bitmap);
        postInvalidate();
    }
}
