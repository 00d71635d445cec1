/*
 * Groups one camera's id, characteristics, orientations, and preview and capture sizes in
 * package-visible fields.
 */
package com.xx.xcamera;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

class CameraInfo2 {
    String cameraId;
    CameraCharacteristics characteristics;
    int sensorOrientation;
    int orientation;
    Size[] previewSizes;
    Size[] captureSizes;
}
