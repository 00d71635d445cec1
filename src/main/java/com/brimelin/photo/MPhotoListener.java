package com.brimelin.photo;

/**
 * 选择回调
 */
public interface MPhotoListener {
    /**
     *
     * @param isFromCamera  是否来自相机
     * @param path  选中的图片或视频路径
     */
    void onSelect(boolean isFromCamera, String path);
}
