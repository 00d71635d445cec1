/*
 * Queries MediaStore for every picture path, newest first, into mImages and shows them in a
 * GridView with check marks. A tap toggles a MediaModel's status and adds or removes its path in
 * mChecked. The limit counts both Bimp.bmp and mChecked against PhotoUtils.ImageNumber. complete()
 * turns each checked path into a scaled bitmap, adds it to the shared Bimp, clears mChecked, posts
 * SelecetPhotoComplete and finishes. Nothing reaches Bimp before that call.
 */
package com.brimelin.photo.imagephoto;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.base.BaseActiviy;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.SelecetPhotoComplete;
import com.brimelin.photo.imagephoto.Imagephotohelper.Bimp;
import com.brimelin.photo.imagephoto.Imagephotohelper.BimpObject;
import com.brimelin.photo.imagephoto.Imagephotohelper.PhotoUtils;
import com.brimelin.photo.videophoto.utilities.GridViewAdapter;
import com.brimelin.photo.videophoto.utilities.MediaModel;
import com.brimelin.utils.BitmapUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;

import java.util.ArrayList;

/**
 * Picks pictures from the device for a post: all pictures, newest first, in a grid where a tap
 * checks or unchecks one. Together with those already in Bimp.bmp at most PhotoUtils.ImageNumber
 * may be picked. The bottom bar adds the checked ones to Bimp.bmp, posts SelecetPhotoComplete and
 * closes; back and the right action close without picking.
 */
public class TestPicActivity extends BaseActiviy {

    /**
     * Longest side, in pixels, of the bitmap kept for each picked picture.
     */
    private static final int BITMAP_SIZE = 400;

    /**
     * Every picture on the device, in the order the query returned them.
     */
    private final ArrayList<MediaModel> mImages = new ArrayList<>();
    /**
     * Paths in the order they were checked, which becomes their order in Bimp.bmp.
     */
    private final ArrayList<String> mChecked = new ArrayList<>();
    private GridViewAdapter mAdapter;
    private TextView mDoneTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);

        ((TextView) findViewById(R.id.tv_action_bar_cent_title)).setText(ResourcesUtils.getStringResources(R.string.select_from_photo));
        ((LinearLayout) findViewById(R.id.ll_action_bar_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_action_bar_rigth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDoneTv = findViewById(R.id.tv_image_grid_end);
        mDoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });

        GridView gridView = findViewById(R.id.gridview);
        // false makes the adapter show check marks, as it does for pictures.
        mAdapter = new GridViewAdapter(this, mImages, false);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mAdapter.getItem(position));
            }
        });

        try {
            // Any failure while loading is reported through Utils.showTry and leaves the grid with
            // whatever was read so far.
            loadImages();
        } catch (Exception e) {
            Utils.showTry("TestPicActivity 读取图片异常", e);
        }
        // Runs even after a failed load, so the done button always shows the count.
        showCount();
    }

    /**
     * How many more pictures may be checked now.
     */
    private int getFreeCount() {
        // For example, a limit of 9 with 3 pictures already in Bimp.bmp and 4 checked leaves 2. It
        // can go below zero when Bimp.bmp already holds more than the limit.
        return PhotoUtils.ImageNumber - Bimp.bmp.size() - mChecked.size();
    }

    private void toggle(MediaModel model) {
        // Unchecking is always allowed, even when the limit is reached.
        if (model.status) {
            model.status = false;
            // Removes the first entry equal to the path.
            mChecked.remove(model.url);
        } else {
            // Zero or less free places blocks the new check and shows a toast.
            if (getFreeCount() <= 0) {
                ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.old_photo_pick_limit));
                return;
            }
            model.status = true;
            mChecked.add(model.url);
        }
        // The grid is redrawn so the check mark follows the model's status.
        mAdapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        // The count includes pictures already picked, e.g. 3 in Bimp.bmp and 4 checked shows
        // "(7/9)".
        mDoneTv.setText(ResourcesUtils.getStringResources(R.string.old_photo_pick_done) + " (" + (Bimp.bmp.size() + mChecked.size()) + "/" + PhotoUtils.ImageNumber + ")");
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            // A null cursor returns with no toast and an empty grid.
            return;
        }
        try {
            while (cursor.moveToNext()) {
                mImages.add(new MediaModel(cursor.getString(0), false));
            }
        } finally {
            // The cursor is closed in finally, even if reading a row throws.
            cursor.close();
        }
        if (mImages.isEmpty()) {
            ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.no_media_file_available));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the checked pictures in the order they were checked; a picture that cannot be read is
     * left out.
     */
    private void complete() {
        for (String path : mChecked) {
            // When the file cannot be decoded the call gives null, and that path is skipped.
            Bitmap bitmap = BitmapUtils.revitionImageSize(path, BITMAP_SIZE);
            if (bitmap != null) {
                // The upload copy path is left empty here, so code that fills bitmapPath must run
                // later.
                Bimp.addBtimapObject(new BimpObject(bitmap, path, ""));
            }
        }
        mChecked.clear();
        // The event is posted before finish, so screens listening for it reload Bimp.bmp while
        // this screen is still closing.
        EventBusUtils.post(new SelecetPhotoComplete());
        finish();
    }
}
