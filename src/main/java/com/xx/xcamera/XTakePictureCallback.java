/*
 * Receives the decoded, rotated photo that XCameraPreviewView.takePicture delivers.
 */
package com.xx.xcamera;

import android.graphics.Bitmap;

public interface XTakePictureCallback {
     void onPicture(Bitmap bitmap);
}
