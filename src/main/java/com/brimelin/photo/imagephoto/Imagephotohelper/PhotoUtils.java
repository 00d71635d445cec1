/*
 * Starts the system camera, gallery picker and crop screens for an activity with
 * startActivityForResult, and writes a bitmap to storage as a JPEG. showPhotoDialog is the entry
 * point: an action sheet whose first item launches the camera through getPictureFormPhotograph
 * with PHOTOGRAPHREQUESTCODE, and whose second item opens TestPicActivity. Each result comes back
 * to the caller's onActivityResult under the request code passed in, so the caller must match
 * those codes. clear resets the static state held in Bimp, emptying bmp and setting max to 0.
 */
package com.brimelin.photo.imagephoto.Imagephotohelper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brimelin.R;
import com.brimelin.constants.Constants;
import com.brimelin.photo.imagephoto.TestPicActivity;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtils {
    public static final int ImageNumber = 9;

    /**
     * Request code that showPhotoDialog uses for the camera; the caller's onActivityResult must
     * compare against this same value to recognise the camera result.
     */
    public static int PHOTOGRAPHREQUESTCODE = 0x36A;

    public static void clear() {
        com.brimelin.photo.imagephoto.Imagephotohelper.Bimp.bmp.clear();
        com.brimelin.photo.imagephoto.Imagephotohelper.Bimp.max = 0;
    }

    public static void showPhotoDialog(Activity activity, String PHOTOGRAPHPATH) {
        String[] photoStr = {ResourcesUtils.getStringResources(R.string.photograph), ResourcesUtils.getStringResources(R.string.select_from_photo)};
        new AlertView(ResourcesUtils.getStringResources(R.string.upload_picture), null,
                ResourcesUtils.getStringResources(R.string.cancel), null, photoStr, activity, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                // The storage check covers both choices; when it returns false the tap is simply
                // dropped, and the user has to choose again once permission is granted.
                if (!Utils.checkAndRequestSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Constants.requestPermissionCode_WRITE_EXTERNAL_STORAGE))
                    return;

                if (position == 0) {
                    // Only the camera choice also needs the CAMERA permission; the gallery choice
                    // needs storage alone.
                    if (Utils.checkAndRequestSelfPermission(activity, Manifest.permission.CAMERA, Constants.requestPermissionCode_CAMERA)) {
                        getPictureFormPhotograph(activity, PHOTOGRAPHREQUESTCODE, PHOTOGRAPHPATH);
                    }
                }
                if (position == 1) {
                    StartActivityUtils.startActivity(activity, TestPicActivity.class);
                }
            }
        }).show();
    }

    // 相册启动系统相册选择照片
    public static void getPictureFormPhoto(Activity activity, int requestCode) {
        // ACTION_PICK over the external images collection lets the user pick one image, whose Uri
        // comes back in the result under requestCode.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相机拍照，并且将拍摄到的照片保存到输出路径
     *
     * @param activity
     * @param requestCode
     * @param outPath     输出路径
     */
    public static void getPictureFormPhotograph(Activity activity, int requestCode, String outPath) {
        try {
            Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT asks the camera app to write the full-size photo to outPath, so the
            // caller reads the file at that path after the result arrives.
            cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
            activity.startActivityForResult(cameraintent, requestCode);
        } catch (Exception e) {
            Utils.showTry("拍照 异常", e);
            ToastUtils.shortToast("请打开拍照权限");
        }
    }

    /**
     * 裁剪图片
     *
     * @param activity
     * @param uri         Uri
     * @param requestCode
     */
    public static void cropPhoto(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Asks for a square 1:1 crop scaled to 150 by 150 pixels; return-data true asks for the
        // cropped bitmap inside the result Intent rather than in a file.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 保存图片至SD 卡指定路径outpath
     *
     * @param destBitmap
     * @param outPath    - SD 卡路径
     */
    public static void savePictureToSdCard(Bitmap destBitmap, String outPath) {
        FileOutputStream out = null;
        try {
            // The real target file comes from FileUtils.getPhotographSavaPath(outPath), and the
            // bitmap is written as JPEG at quality 100. If the file cannot be opened, the error is
            // only printed, and the finally block flushes and closes the stream only when it was
            // created.
            out = new FileOutputStream(FileUtils.getPhotographSavaPath(outPath));
            destBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
