/*
 * Builds a vertical layout: a large frame view on top and a horizontal RecyclerView strip of
 * frames below. setDataSource fills the strip from a background task, adding each frame's time to
 * frameTimes in the same UI task that adds the frame to the adapter. This keeps adapter positions
 * and frameTimes indices in step even when a frame is skipped. Taps on the strip change selected
 * and the large view, and setSlicingListener later cuts the full frame at frameTimes[selected].
 */
package com.brimelin.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.xutils.thread.XUiThreadExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A video's frames cut into a strip of thumbnails under a large view of the chosen frame. Tapping
 * a thumbnail chooses it; setSlicingListener hands the chosen frame over.
 */
public class XVideoSlicingView extends LinearLayout {

    public interface SlicingListener {
        /**
         * @param selectFramePath the chosen frame saved as a JPEG in the cache folder
         */
        void onSlicing(Bitmap bitmap, String selectFramePath);
    }

    /**
     * Eight frames are taken at 0, 1/8, 2/8 … 7/8 of the duration, so the last frame is one span
     * before the end.
     */
    private static final int FRAME_COUNT = 8;

    ImageView frameView;
    CoverViewAdapter adapter = new CoverViewAdapter();
    /**
     * Times are in microseconds, the unit getFrameAtTime takes, and index i here matches adapter
     * position i.
     */
    List<Long> frameTimes = new ArrayList<>();
    String videoPath;
    /**
     * One eighth of the duration in milliseconds, written by the background task.
     */
    long span;
    /**
     * Stays 0 until a tap, which matches the first frame shown when the strip fills.
     */
    int selected = 0;

    public XVideoSlicingView(Context context) {
        this(context, null);
    }

    public XVideoSlicingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 lets the frame view take all the height the strip below does not
        // use.
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        listView.setAdapter(adapter);
        listView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // The listener is set again each time a view is attached, so recycled views always
                // ask for their current position; a detached view gives -1, which select rejects.
                view.setOnClickListener(v -> select(listView.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Cuts FRAME_COUNT evenly spaced frames off the UI thread; each one joins the strip on the UI
     * thread, and the first one is shown as chosen.
     */
    public void setDataSource(String videoPath) {
        this.videoPath = videoPath;
        XBackgroundExecutor.submit(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                // A missing duration makes parseLong throw, which ends in the catch below with an
                // empty strip. For example, 16000 ms gives a span of 2000 ms.
                span = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / FRAME_COUNT;
                for (int i = 0; i < FRAME_COUNT; i++) {
                    // The millisecond offset is turned into microseconds, e.g. i = 3 with a span
                    // of 2000 gives 6,000,000.
                    long time = i * span * 1000L;
                    Bitmap bitmap = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST);
                    // A frame that cannot be read is left out of both the strip and frameTimes.
                    if (bitmap == null) continue;
                    ThumbItem item = new ThumbItem(bitmap);
                    XUiThreadExecutor.runTask("", () -> {
                        frameTimes.add(time);
                        adapter.addData(item);
                        // Only the first frame to arrive fills the large view; later ones only
                        // join the strip.
                        if (adapter.getItemCount() == 1) frameView.setImageBitmap(item.bitmap);
                    }, 0L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // The retriever is released even after a failure, and an error from release
                    // itself is ignored.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        });
    }

    void select(int position) {
        // Guards against -1 and positions outside the strip.
        if (position < 0 || position >= adapter.getItemCount()) return;
        selected = position;
        frameView.setImageBitmap(adapter.listData.get(position).bitmap);
    }

    /**
     * Hands the chosen frame (at full size) to the listener at once; nothing happens while no frame
     * has been cut yet.
     */
    public void setSlicingListener(SlicingListener listener) {
        // The listener is called at most once, on the calling thread, and is not kept.
        if (listener == null || adapter.getItemCount() == 0) return;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The frame is cut again at the stored time instead of reusing the strip's bitmap.
            Bitmap bitmap = retriever.getFrameAtTime(frameTimes.get(selected), MediaMetadataRetriever.OPTION_CLOSEST);
            // If that second cut fails, the bitmap already held in the strip is used.
            if (bitmap == null) bitmap = adapter.listData.get(selected).bitmap;
            // A millisecond timestamp in the name keeps each saved cover in its own file.
            String path = new File(getContext().getCacheDir(), "frame_" + System.currentTimeMillis() + ".jpg").getPath();
            VideoCoverSelectActivity2.saveBitmap2File(bitmap, path);
            listener.onSlicing(bitmap, path);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
