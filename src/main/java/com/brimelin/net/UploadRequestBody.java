/*
 * Streams a file into an OkHttp request body in 1024-byte chunks and reports progress to an
 * optional listener on the main thread. writeTo reads the file, writes each chunk to the sink and
 * posts a ProgressUpdater holding the total length and the bytes sent before that chunk. After the
 * loop it posts one more update with the full length. The listener is read only when an update
 * runs, so it is never called when it is null.
 */
package com.brimelin.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class UploadRequestBody extends RequestBody {


    private MediaType contentType;
    private File file;
    private UploadFileListener listener;
    private  int eachBufferSize = 1024;

    public UploadRequestBody(MediaType contentType, File file, UploadFileListener listener) {
        this.contentType = contentType;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[eachBufferSize];
        FileInputStream is = new FileInputStream(file);

        long uploadLength = 0;
        int byteRead;
        try {
            // Progress is posted to the main looper, so listener calls run on the UI thread
            // whichever thread OkHttp writes the body on.
            Handler handler = new Handler(Looper.getMainLooper());
            while ((byteRead = is.read(buffer)) != -1) {
                // The posted value is the count before this chunk: a 2500-byte file posts 0, 1024
                // and 2048 here, then 2500 after the loop.
                handler.post(new ProgressUpdater(fileLength, uploadLength));
                uploadLength += byteRead;
                sink.write(buffer, 0, byteRead);
            }
            //保证进度监听准确性
            handler.post(new ProgressUpdater(fileLength, fileLength));
        } finally {
            is.close();
        }
    }

    private class ProgressUpdater implements Runnable {
        long total;
        long progress;

        public ProgressUpdater(long total, long progress) {
            this.total = total;
            this.progress = progress;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onProgress(total, progress);
            }
        }
    }
}
