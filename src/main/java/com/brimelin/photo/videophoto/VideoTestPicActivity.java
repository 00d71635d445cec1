/*
 * Lists the folders (media-store buckets) that hold videos and opens VideoGridActivity for the
 * folder tapped. initData reads every video row newest first, with bucket id, name and path. For
 * each row it asks getBucketCount how many videos share that bucket name, and it keeps one
 * BucketEntry per bucket, deduplicated by buffer.contains and therefore by BucketEntry equality.
 * onCreate calls startEventBus before anything else, and the activity finishes when
 * VideoGridActivity posts ClossVideoTestPicActivity after a pick.
 */
package com.brimelin.photo.videophoto;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelin.R;
import com.brimelin.base.BaseActiviy;
import com.brimelin.eventbus.event.ClossVideoTestPicActivity;
import com.brimelin.photo.videophoto.utilities.BucketEntry;
import com.brimelin.photo.videophoto.utilities.BucketGridAdapter;
import com.brimelin.utils.Utils;

import java.util.ArrayList;

public class VideoTestPicActivity extends BaseActiviy {


    public static String folderName = "learnNcode";


    private Cursor mCursor;
    private GridView mGridView;
    private BucketGridAdapter mBucketAdapter;

    private LinearLayout ll_action_bar_left;
    private TextView titleTv;

    /**
     * The column order here must match INDEX_BUCKET_ID, INDEX_BUCKET_NAME and INDEX_BUCKET_URL,
     * which are 0, 1 and 2.
     */
    private final String[] PROJECTION_BUCKET = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
    private final int INDEX_BUCKET_ID = 0;
    private final int INDEX_BUCKET_NAME = 1;
    private final int INDEX_BUCKET_URL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);
        startEventBus();

        initView();

        try {
            // Any exception from the queries is caught and logged here, so the screen stays open
            // with an empty grid.
            initData();

        } catch (Exception e) {

            Utils.showTry("VideoTestPicActivity 初始化异常", e);
        }
    }


    private void initView() {
        ll_action_bar_left = (LinearLayout) findViewById(R.id.ll_action_bar_left);
        titleTv = (TextView) findViewById(R.id.tv_action_bar_cent_title);
        titleTv.setText("选择视频");
        ll_action_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGridView = (GridView) findViewById(R.id.gridview);
    }

    private void initData() {

        mCursor = getActivity().getContentResolver().
                query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET, null, null,
                        "datetaken DESC");

        ArrayList<BucketEntry> buffer = new ArrayList<BucketEntry>();

        try {
            while (mCursor.moveToNext()) {

                String bucketName = mCursor.getString(INDEX_BUCKET_NAME);

                // The count runs once per video row, before the duplicate check, so a bucket
                // holding 5 videos is queried 5 times with the same result.
                int countInbucket = getBucketCount(bucketName);
                BucketEntry entry = new BucketEntry(mCursor.getInt(INDEX_BUCKET_ID), bucketName,
                        mCursor.getString(INDEX_BUCKET_URL), countInbucket);

                // Only the first row of each bucket is kept. Because rows are newest first,
                // bucketUrl is the path of that bucket's most recent video.
                if (!buffer.contains(entry)) {
                    buffer.add(entry);

                    Log.i("BucketGridAdapter", "BucketVideoFragment--buffer|" + buffer.size() + "--entry|" + entry.bucketName +
                            "---------|" + entry.bucketUrl);

                }

            }
            // The toast depends on the raw row count rather than on buffer, and the click listener
            // is attached in either case.
            if (mCursor.getCount() > 0) {
                mBucketAdapter = new BucketGridAdapter(this, buffer, true);
                mBucketAdapter.mactivity = this;
                mGridView.setAdapter(mBucketAdapter);

            } else {

                Toast.makeText(getActivity(), getActivity().getString(R.string.no_media_file_available), Toast.LENGTH_SHORT).show();
            }
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Only the display name is passed on, and VideoGridActivity selects by that
                    // name, so folders sharing a name show their videos together.
                    BucketEntry entry = (BucketEntry) parent.getItemAtPosition(position);
                    Intent intent = new Intent(getActivity(), VideoGridActivity.class);
                    intent.putExtra(VideoGridActivity.BUCKETNAME, entry.bucketName);
                    VideoTestPicActivity.this.startActivity(intent);
                }

            });
        } finally {
            mCursor.close();
        }

    }

    private int getBucketCount(String bucketName) {
        final String[] columns = {MediaStore.Video.Media._ID};

        // Counts by display name rather than bucket id, matching how VideoGridActivity later
        // selects its rows.
        final String selection = "bucket_display_name = ?";
        final String[] selectionArgs = {String.valueOf(bucketName)};
        Cursor cur = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs, null);
        int count = cur.getCount();
        cur.close();
        return count;
    }

    /**
     * Returns null until initData has built the adapter, and stays null when there are no videos.
     */
    public BucketGridAdapter getAdapter() {

        if (mBucketAdapter != null)
            return mBucketAdapter;
        return null;
    }


    /**
     * 选择视频之后,然后关闭页面
     *
     * @param ClossVideoTestPicActivity
     */

    public void onEventMainThread(ClossVideoTestPicActivity ClossVideoTestPicActivity) {
        this.finish();
    }


}
