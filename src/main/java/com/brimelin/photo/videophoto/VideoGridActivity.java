/*
 * Shows a grid of the videos in one media-store bucket, named by the BUCKETNAME extra, and passes
 * the chosen one on to ReleasVideoActivity. onCreate builds the views first, then initVideos
 * queries that bucket newest first, and setAdapter copies each file path into a MediaModel for
 * GridViewAdapter before the cursor is closed. A tap checks the file size and thumbnail, posts
 * ClossVideoTestPicActivity so the bucket list finishes, and starts the release screen with both
 * paths. A long press opens the video in an external player.
 */
package com.brimelin.photo.videophoto;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.base.BaseActiviy;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.ClossVideoTestPicActivity;
import com.brimelin.main.release.ReleasAudioActivity;
import com.brimelin.main.release.ReleasVideoActivity;
import com.brimelin.photo.videophoto.utilities.GridViewAdapter;
import com.brimelin.photo.videophoto.utilities.MediaChooserConstants;
import com.brimelin.photo.videophoto.utilities.MediaModel;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoGridActivity extends BaseActiviy {

    public static final String BUCKETNAME = "bucketName";

    private Cursor mCursor;


    private GridViewAdapter mVideoAdapter;

    private TextView tv_image_grid_end;

    /**
     * gridview display
     */
    private GridView mVideoGridView;


    /**
     * Used to read the path column from a video query; this works because the DATA constants of
     * MediaStore images, videos and video thumbnails all name the same _data column.
     */
    private final String MEDIA_DATA = MediaStore.Images.Media.DATA;

    /**
     * The column index for the data.
     */
    private int mDataColumnIndex;


    /**
     * Filled once in setAdapter; it stays null when the bucket has no videos.
     */
    private ArrayList<MediaModel> mGalleryModelList;

    private LinearLayout ll_action_bar_left, ll_action_bar_rigth;
    private TextView titleTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        initView();
        String bucketName = getIntent().getStringExtra(BUCKETNAME);
        initVideos(bucketName);
    }

    private void initView() {

        titleTv = (TextView) findViewById(R.id.tv_action_bar_cent_title);
        titleTv.setText("视频");


        ll_action_bar_rigth = (LinearLayout) findViewById(R.id.ll_action_bar_rigth);
        ll_action_bar_rigth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting the event closes the bucket list behind this screen as well, so the
                // right button leaves the whole picker.
                EventBusUtils.post(new ClossVideoTestPicActivity());
                finish();
            }
        });
        tv_image_grid_end = (TextView) findViewById(R.id.tv_image_grid_end);
        tv_image_grid_end.setVisibility(View.GONE);
        ll_action_bar_left = (LinearLayout) findViewById(R.id.ll_action_bar_left);
        ll_action_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVideoGridView = (GridView) findViewById(R.id.gridview);
        mVideoGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mVideoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
                String fileName = mVideoAdapter.getItem(position).url.toString();

                // The measured size is compared with SELECTED_VIDEO_SIZE_IN_MB; when it is over
                // the limit, the tap only shows a toast with the formatted size and nothing is
                // started.
                double fileSize = MediaChooserConstants.ChekcMediaFileSize(new File(fileName), true);

                if (fileSize > MediaChooserConstants.SELECTED_VIDEO_SIZE_IN_MB) {
                    ToastUtils.shortToast("视频最大不能超过 30MB" + "\n 当前大小为 " + FileUtils.getFormartFileSize(fileName));
                    return;

                }

                // The release screen needs a saved thumbnail as its IMAGE_SRC, so a null frame
                // ends the tap with a toast.
                Bitmap thumbBitmap = FileUtils.getVideoThumb(fileName);
                if (thumbBitmap == null) {
                    ToastUtils.shortToast("资源加载失败,请重新选择");
                    return;
                }

                // This is posted only once the thumbnail is made, so the bucket list stays open
                // when the thumbnail fails.
                EventBusUtils.post(new ClossVideoTestPicActivity());
                // The thumbnail is saved to a file first, because the release screen receives
                // paths only: IMAGE_TYPE set to TYPE_FILE_PATH, IMAGE_SRC set to the thumbnail
                // path and VIDEOFILEPATH set to the video path. This screen then finishes.
                String thumbPath = FileUtils.getBitmapSavaPath(thumbBitmap);
                StartActivityUtils.startActivityWithParamsAndFinish(getActivity(), ReleasVideoActivity.class, ReleasAudioActivity.IMAGE_TYPE, "TYPE_FILE_PATH", ReleasAudioActivity.IMAGE_SRC, thumbPath, ReleasVideoActivity.VIDEOFILEPATH, fileName);
            }
        });


        mVideoGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                MediaModel mbean = mVideoAdapter.getItem(position);
                File f = new File(mbean.url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(f), "video/*");
                startActivity(intent);
                return true;
            }
        });

    }


    /**
     * Returns null until setAdapter has built the adapter, and stays null when the bucket was
     * empty.
     */
    public GridViewAdapter getAdapter() {
        if (mVideoAdapter != null)
            return mVideoAdapter;
        return null;
    }

    private void initVideos(String bucketName) {

        try {

            final String[] columns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Media._ID};
            // 按照时间顺序保存
            final String selection = "bucket_display_name = ?";
            // String.valueOf turns a missing extra into the text "null", so the query then looks
            // for a bucket literally named null and finds no rows.
            final String[] selectionArgs = {String.valueOf(bucketName)};
            // Rows come newest first by datetaken. The cursor is closed in finally right after
            // setAdapter, so setAdapter must copy every path out before returning. A null cursor
            // or any query error ends up in the catch, which only prints it and leaves the grid
            // empty.
            mCursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs, "datetaken DESC");

            setAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }


    private void setAdapter() {
        // With zero rows only a toast is shown and no adapter is set.
        final int totalCount = mCursor.getCount();

        if (totalCount > 0) {

            mDataColumnIndex = mCursor.getColumnIndex(MEDIA_DATA);
            mCursor.moveToFirst();
            mGalleryModelList = new ArrayList<MediaModel>();
            // Each row is read by absolute position. For example, 3 rows give paths from positions
            // 0, 1 and 2, in datetaken order, each wrapped as an unselected MediaModel.
            for (int i = 0; i < totalCount; i++) {
                mCursor.moveToPosition(i);
                String mediaFilePath = mCursor.getString(mDataColumnIndex);
                MediaModel camMediamodel = new MediaModel(mediaFilePath, false);
                mGalleryModelList.add(camMediamodel);
            }
            mVideoAdapter = new GridViewAdapter(getActivity(), mGalleryModelList, true);

            // Gives the adapter a reference back to this activity.
            mVideoAdapter.videoFragment = this;
            mVideoGridView.setAdapter(mVideoAdapter);

        } else {
            ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.no_media_file_available));
        }
    }

}
