/*
 * Shows a grid with a camera tile first and then the device's images or videos, newest first, and
 * hands the picked item's path to the caller's listener. run() keeps that listener in a static
 * field and starts the screen. onCreate asks for storage permission, then opens one MediaStore
 * cursor and reads the first page. Pages of up to 100 items are read from that shared cursor off
 * the UI thread, one read at a time under the loading flag. The cursor is closed at the end of a
 * read that runs out or finds the screen destroyed, or else by onDestroy.
 */
package com.brimelin.photo;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.MListView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片或视频
 */
public class MPhotoActivity extends BaseNavActivity {
    /**
     * Static because run() starts this screen through an Intent, which cannot carry the callback.
     * A second run() replaces it, and onDestroy clears it when this screen finishes.
     */
    public static MPhotoListener listener;
    /** The listener that run() gave this screen; a rebuilt screen takes it over. */
    final MPhotoListener runListener = listener;
    /**
     * 照片列表
     */
    PhotoAdapter adapter;
    /**
     * 相册
     */
    Cursor mCursor;
    /**
     * 展示照片还是视频
     */
    PhotoType photoType;
    /**
     * 缓存列表
     */
    List<MListView.MItem> wappers = new ArrayList<>();

    /**
     * Starts from the application context, which requires FLAG_ACTIVITY_NEW_TASK; the type goes as
     * a serializable extra that onCreate reads back.
     */
    public static void run(PhotoType photoTypep, MPhotoListener listenerp) {
        listener=listenerp;
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.photo.MPhotoActivity");
        intent.setComponent(comp);
        intent.putExtra("photoType", photoTypep);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the album cursor if paging has not already closed and cleared it. While a page is
        // being read, the page's end closes it instead.
        if(mCursor!=null && !isLoading()){
            mCursor.close();
            mCursor=null;
        }
        // Compares with this screen's own listener, so that when a newer run() has replaced the
        // static field, this older screen finishing does not clear the newer callback.
        if (isFinishing() && listener == runListener) listener = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra leaves photoType null, which every photoType check in this class treats
        // as video.
        photoType = (PhotoType) intent.getSerializableExtra("photoType");
        if (photoType == PhotoType.Image) {
            setTitle("相册");
        } else {
            setTitle("视频");
        }
        setContentView(R.layout.activity_photo_select);
        MListView MListView = findViewById(R.id.id_list);
        // Twelve columns; each photo cell takes a span of 3, so a row holds four photos.
        GridLayoutManager manager = new GridLayoutManager(this, 12);
        MListView.setLayoutManager(manager);
        adapter = new PhotoAdapter();
        adapter.setGridLayoutManager(manager);
        MListView.setAdapter(adapter);
        MListView.setListener(() -> {
            loadMore();
        });

        CameraHolder.Wapper wapper = new CameraHolder.Wapper();
        wappers.add(wapper);
        /**
         * 选中相机
         */
        wapper.listener = () -> {
            requestPermissions(Manifest.permission.CAMERA, isPass -> {
                if (isPass) {
                    MCameraActivity.run(photoType, (isFromCamera, path) -> {
                        // finish() only schedules the close, so onDestroy has not yet cleared the
                        // static listener when onSelect runs just after; the camera's flag and
                        // path are passed through unchanged.
                        finish();
                        if (listener != null) {
                            listener.onSelect(isFromCamera, path);
                        }
                    });
                }
            });
        };
        adapter.setListData(wappers);

        /**
         * 申请权限并加载相册
         */
        MPhotoActivity.this.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions -> {
            // The cursor is opened only here, so loadMore does nothing until this callback has
            // run. Without the permission the album stays empty.
            if (permissions) {
                initCourse();
                loadMore();
            }
        });


    }
    /**
     * 根据Uri获取文件真实路径
     *
     * @param context
     * @param uri
     * @return
     */
    private String getPath(Context context, Uri uri) {
        //得到内容解析者
        ContentResolver resolver = context.getContentResolver();
        //路径
        String url = null;
        // Null when the provider gives no cursor; otherwise the DATA column of the first row, or
        // null if there is no row or the column can't be read.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            try {
                url = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return url;
    }
    void loadMore() {
        // Null before permission is granted, after a failed query, or once the last page has
        // closed the cursor.
        if (mCursor == null) return;
        if (isLoading()) return;
        setLoading(true);
        /**
         * 加载相册成功的回调
         */
        loadNextPage((list) -> {

            list.forEach(uri -> {
                // Each URI becomes a photo cell whose tap finishes the screen and reports the path
                // from getPath, with isFromCamera false.
                PhotoHolder.Wapper w2 = new PhotoHolder.Wapper(uri);
                wappers.add(w2);
                /**
                 * 选中某个相
                 */
                w2.listener = uri1 -> {
                    finish();
                    if (listener != null) {
                        String path = getPath(this,uri1);
                        listener.onSelect(false, path);
                    }
                };
            });
            // Passes the whole grown list, camera tile included, and only then clears the loading
            // flag so the next request can start.
            adapter.setListData(wappers);
            setLoading(false);
        });

    }

    /**
     * A file: URI becomes a File directly; a content: URI is copied into the cache directory. The
     * name adds the clock in milliseconds and a number from 1000 to 2000 as numbers before the
     * extension is appended, so a reading of 5000 plus 1500 gives 6500.jpg for an image/jpeg
     * source. Null comes back for a null URI, another scheme, or a failed open or create.
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return file;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到缓存目录
            ContentResolver contentResolver = context.getContentResolver();
            /*
            手动生成唯一文件名
             */
            String displayName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));

            InputStream is;
            File cacheFile;
            FileOutputStream fos;
            try {
                is = contentResolver.openInputStream(uri);
                cacheFile = new File(context.getCacheDir().getAbsolutePath(), displayName);
                fos = new FileOutputStream(cacheFile);
                try {
                    // Copies 1024 bytes at a time until read returns -1; a read or write error
                    // stops the copy, but the partial file is still closed and returned.
                    byte[] buff = new byte[1024];
                    while (true) {
                        int read = is.read(buff);
                        if (-1 == read) {
                            break;
                        }
                        fos.write(buff, 0, read);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return file;
            }
            try {
                fos.close();
                is.close();
                return cacheFile;
            } catch (IOException e) {
                file = cacheFile;
                e.printStackTrace();
            }

        }
        return file;
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 150 by 150, granting it read and write access
     * to the URI.
     */
    private void photoClip(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);


        startActivityForResult(intent, 3);

    }

    /**
     * Opens the whole image or video collection sorted by DATE_ADDED descending, so pages come
     * newest first; if the query returns null, mCursor stays null and loadMore does nothing.
     */
    void initCourse() {

        if (photoType == PhotoType.Image) {
            mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC ");
        } else {
            mCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC ");
        }


    }

    /**
     * 分批加载相册
     *
     * @param listener
     */
    void loadNextPage(LoadImageListener listener) {
        // The parameter listener is the page callback and shadows the static selection listener;
        // the cursor is read here and the page handed back through runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<Uri> imageList = new ArrayList<>();
                int size=0;
                while (mCursor.moveToNext()) {
                    // _ID is the same column for videos, so one lookup serves both; the id is
                    // appended to the collection matching photoType.
                    long id = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    Uri contentUri = null;
                    if (photoType == PhotoType.Image) {
                        contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    } else {
                        contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    }
                    // Stops after 100 rows: with 250 items the pages hold 100, 100 and 50, and
                    // with exactly 200 a third, empty page is what closes the cursor.
                    size++;
                    imageList.add(contentUri);
                    //一次最多加载100张图
                    if(size>=100)break;
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A page shorter than 100, including an empty one, means the cursor is
                        // exhausted. It is closed here, which stops loadMore, as it is when the
                        // screen was destroyed during the read.
                        if (imageList.size() < 100 || isDestroyed()) {
                            mCursor.close();
                            mCursor=null;
                        }
                        if (listener != null) listener.loadStatus(imageList);
                    }
                });
            }
        });
        thread.start();

    }

    /**
     * 相册加载成功的回调
     */
    public interface LoadImageListener {
        void loadStatus(List<Uri> images);
    }
}
