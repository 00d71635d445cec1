/*
 * Lets the user pick a frame from a video with XVideoSlicingView and delivers it as a saved JPEG.
 * run() stores the caller's listener in a static field and starts this screen from the application
 * context. On confirm, publish() waits for the slicing view's frame, writes it to the album
 * folder, registers it with the gallery, passes the path to the listener and finishes.
 */
package com.brimelin.photo;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseFullActivity;
import com.brimelin.common.views.MImageView;
import com.brimelin.utils.StringUtils;
import com.xx.xutils.XFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoCoverSelectActivity extends BaseFullActivity {

    public interface Listener{
        void onSelect(String coverPath);
    }

    /**
     * Static so run() can hand the callback to the new instance. A second run() replaces the first
     * listener, and onDestroy clears it when this screen finishes.
     */
    static Listener listener;
    /** The listener that run() gave this screen; a rebuilt screen takes it over. */
    final Listener runListener = listener;

    /**
     * Starting from the application context rather than an Activity needs FLAG_ACTIVITY_NEW_TASK;
     * CLEAR_TOP drops any screens above an existing instance of this one.
     */
    public static void run(String videoPath, Listener listener){
        VideoCoverSelectActivity.listener = listener;
        Intent it = new Intent();
        ComponentName cn = new ComponentName(AppUtil.getApplication().getPackageName(), VideoCoverSelectActivity.class.getName());
        it.setComponent(cn);
        it.putExtra("videoSrc", videoPath);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(it);
    }

    CoverViewAdapter adapter;
    RecyclerView listView;
    XVideoSlicingView videoSlicingView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A rotation destroys the screen without finishing it, so the listener survives; if a
        // later run() has already replaced it, the newer listener is left alone.
        if (isFinishing() && listener == runListener) listener = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoFilePath = getIntent().getStringExtra("videoSrc");

        setContentView(R.layout.dialog_video_cover_select2);
        videoSlicingView = (XVideoSlicingView)findViewById(R.id.id_video_slicing);
        videoSlicingView.setDataSource(mVideoFilePath);


        findViewById(R.id.id_close).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.id_ok).setOnClickListener(v -> {
           publish();
        });



    }

    String mVideoFilePath="";

    /**
     * Only registers a callback; the file is written later, when the slicing view delivers the
     * chosen frame.
     */
    void publish(){

        videoSlicingView.setSlicingListener((bitmap, selectFramePath) -> {

            // Named from the current local time as IMG_ plus yyyyMMdd_HHmmss and .jpg, in the
            // folder XFileUtils reports as the album path.
            String filePath = XFileUtils.getAlbumPath(this) + "/IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
            XFileUtils.saveBitmapToFile(bitmap, filePath);
            XFileUtils.saveImageToPhoto(this, filePath);

            if(listener!=null){
                listener.onSelect(filePath);
            }
            finish();

        });


    }

    MImageView coverView;
    /**
     * Writes the bitmap as a JPEG at quality 60, replacing any file at that path; I/O errors are
     * only printed.
     */
    void saveBitmap2File(Bitmap bitmap,String pathStr) {
        File file = new File(pathStr);
        boolean exists = file.exists();
        try (FileOutputStream fos = new FileOutputStream(pathStr)) {
            int quality = 60;
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, quality,fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * False for a blank path or for a path naming a directory.
     */
    public static boolean isFileExist(String path){
        if(StringUtils.isBlank(path)){
            return false;
        }
        File file=new File(path);
        return (file.exists()&&file.isFile());
    }


}
