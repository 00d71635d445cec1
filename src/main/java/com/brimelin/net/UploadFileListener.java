/*
 * Callback that receives an upload's total byte count and bytes sent so far.
 */
package com.brimelin.net;

public interface UploadFileListener {
    void onProgress(long count, long progress);
}
