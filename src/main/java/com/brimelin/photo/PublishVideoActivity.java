/*
 * Collects a video post's title, description, cover and place, then either hands them back to the
 * screen that launched it or stores them as a draft. onCreate fills the fields from the launching
 * Intent, makes a cover from the video when none was passed, and wires the buttons. The cover and
 * place pickers write their answers into coverPath, geoText and geo, which publish() and save()
 * read later. publishCover() and publishVideo() each upload one file to a URL fetched from NetApi,
 * show a progress mask meanwhile, and report the outcome through Listener.
 */
package com.brimelin.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.Map.SelectLocationActivity;
import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.common.views.MImageView;
import com.brimelin.common.widget.MCircleProgressView;
import com.brimelin.main.me.DraftBoxData;
import com.brimelin.net.NetApi;
import com.xx.xutils.activity.ActivityResult;
import com.xx.xutils.activity.XActivityUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PublishVideoActivity extends BaseNavActivity {

    MImageView imageView;
    EditText titleView;
    EditText descView;
    /**
     * Starts from the Intent and is replaced whenever the cover picker returns; publish(), save()
     * and publishCover() all read its current value.
     */
    String coverPath;
    String videoPath;
    String geoText;
    String geo;
    /**
     * When false, the back key closes the screen without asking whether to keep a draft.
     */
    boolean needSave;

    /**
     * The extra keys here must match the ones onCreate reads; this builder sets neither geoText
     * nor geo, so a screen built with it starts with no place.
     */
    public static Intent buildIntent(Context context, String coverSrc, String videoSrc, String title, String desc, boolean needSave) {
        Intent intent = new Intent(context, PublishVideoActivity.class);
        intent.putExtra("coverSrc", coverSrc);
        intent.putExtra("videoSrc", videoSrc);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("needSave", needSave);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);

        coverPath = getIntent().getStringExtra("coverSrc");
        videoPath = getIntent().getStringExtra("videoSrc");
        String title = getIntent().getStringExtra("title");
        String desc = getIntent().getStringExtra("desc");
        // A draft's place comes back under these keys.
        geoText = getIntent().getStringExtra("geoText");
        geo = getIntent().getStringExtra("geo");
        // Defaults to true when the launcher left the extra out, so the back key asks about saving
        // unless told otherwise.
        needSave = getIntent().getBooleanExtra("needSave", true);

        if(coverPath==null){
            // Builds a cover from the video's first frame; createCoverFile returns null if that
            // fails, which is why the cover is shown only after a null check below.
            coverPath = VideoCoverSelectActivity2.createCoverFile(videoPath);
        }

        findViewById(R.id.id_ok).setOnClickListener(v -> {
            publish();
        });


        // The place picker hands back the place's name and its "longitude,latitude".
        findViewById(R.id.id_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result callback keeps v, the tapped address view, so the chosen place name
                // can be written straight into it.
                XActivityUtils.with(PublishVideoActivity.this).setCallback((ActivityResult result) -> {
                    if (result.resultCode == Activity.RESULT_OK && result.intent != null) {
                        geoText = result.intent.getStringExtra(SelectLocationActivity.LOCATION_NAME);
                        geo = result.intent.getStringExtra(SelectLocationActivity.LOCATION_LATITUDE_AND_LONGITUDE);
                        ((TextView) v).setText(geoText);
                    }
                }).launch(new Intent(PublishVideoActivity.this, SelectLocationActivity.class));
            }
        });

        // VideoCoverSelectActivity2 returns the saved frame's path under "coverPath"; it replaces
        // the current cover and is shown at once.
        findViewById(R.id.id_select_cover).setOnClickListener(v -> {
            XActivityUtils.with(this).setCallback((ActivityResult result) -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.intent != null) {
                        coverPath = result.intent.getStringExtra("coverPath");
                        // imageView is assigned further down in onCreate, but this runs only after
                        // a pick, once onCreate has finished.
                        imageView.setFilePath(new File(coverPath));

                    }
                }
            }).launch(VideoCoverSelectActivity2.buildIntent(this, videoPath));
        });

        titleView = (EditText) findViewById(R.id.id_title_xx);
        descView = (EditText) findViewById(R.id.id_desc_xx);
        imageView = (MImageView) findViewById(R.id.id_image);
        if (coverPath != null) {
            imageView.setFilePath(new File(coverPath));
        }
        titleView.setText(title);
        descView.setText(desc);
        if (geoText != null) {
            ((TextView) findViewById(R.id.id_address)).setText(geoText);
        }


        // Asks first, and only the confirm button goes on to save(), which also closes the screen.
        findViewById(R.id.id_save).setOnClickListener(v -> {

            AlertDialog dialog = new AlertDialog(this);
            dialog.setTitle("提示");
            dialog.setMessage("确认保存视频至草稿箱吗?");
            dialog.setYesOnclickListener("保存", new AlertDialog.OnClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    save();
                }
            });

            dialog.setNoOnclickListener("取消", new AlertDialog.OnClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });

            dialog.show();


        });

        // Tapping the cover plays the video itself in MVideoActivity.
        imageView.setOnClickListener(v -> {
            XActivityUtils.with(this).launch(MVideoActivity.buildIntent(this, false, videoPath));
        });
    }

    /**
     * Reads the edited text at call time and returns everything as a PublishBean under "publish"
     * with RESULT_OK; nothing is uploaded here, so the launching screen works from the returned
     * paths.
     */
    void publish() {
        String title = titleView.getText().toString();
        String desc = descView.getText().toString();

        PublishBean publishBean = new PublishBean();
        publishBean.title = title;
        publishBean.desc = desc;
        publishBean.coverPath = coverPath;
        publishBean.videoPath = videoPath;
        publishBean.geoText = geoText;
        publishBean.geo = geo;

        Intent intent = new Intent();
        intent.putExtra("publish", publishBean);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    /**
     * Serializable so it can travel as an Intent extra back to the caller.
     */
    public static class PublishBean implements Serializable {
        public String coverPath;
        public String desc;
        public String title;
        public String videoPath;
        public String geoText;
        public String geo;
    }


    /**
     * Called with false and a null URL when fetching the upload address or the upload itself
     * fails; otherwise done follows the HTTP status.
     */
    public interface Listener {
        void onComplete(boolean done, String uploadUrl);
    }

    /**
     * First asks NetApi for an upload URL for a jpg, then sends the file at coverPath to it while
     * a loading mask shows progress; the listener hears the result from either failure path or
     * after the response.
     */
    public void publishCover(Listener listener) {

        NetApi.getUploadUrl("social", "img", "jpg").then(result -> {
            String url = result.getData().uploadUrl;

            // A lambda can use only effectively final locals, so the progress view found while the
            // mask is inflated is passed out through this holder.
            AtomicReference<View> loadingView = new AtomicReference<>();
            showMask((inflater, root) -> {
                View view = inflater.inflate(R.layout.layout_upload_loading, root, false);
                loadingView.set(view.findViewById(R.id.id_progress));
                return view;
            });

            NetApi.uploadResource(url, new File(coverPath),
                    (totalSize, currentSize) -> {
                        // Partial progress moves the ring, e.g. 50 of 200 bytes sets 0.25; a
                        // negative count or reaching the total removes the mask instead.
                        if (currentSize >= 0 && currentSize < totalSize) {
                            MCircleProgressView loadingProgressView = (MCircleProgressView) loadingView.get();
                            loadingProgressView.setProgress(1.0f * currentSize / totalSize);
                        } else {
                            dissmissMask();
                        }
                    }, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.i("mxj", e.getMessage());
                            if (listener != null) {
                                listener.onComplete(false, null);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The reported address is the upload URL cut at its first '?', so
                            // "path?sig" becomes "path".
                            Log.i("mxj", response.body().toString() + url.substring(0, url.indexOf('?')));
                            response.close();
                            if (listener != null) {
                                listener.onComplete(response.isSuccessful(), url.substring(0, url.indexOf('?')));
                            }
                        }
                    });

        }).fail((failBean, code, msg, e) -> {
            if (listener != null) {
                listener.onComplete(false, null);
            }
            return true;
        });
    }

    /**
     * Same flow as publishCover, but fetches an mp4 upload address and sends the file at
     * videoPath.
     */
    public void publishVideo(Listener listener) {
        NetApi.getUploadUrl("social", "video", "mp4").then(result -> {
            String url = result.getData().uploadUrl;
            AtomicReference<View> loadingView = new AtomicReference<>();
            showMask((inflater, root) -> {
                View view = inflater.inflate(R.layout.layout_upload_loading, root, false);
                loadingView.set(view.findViewById(R.id.id_progress));
                return view;
            });
            NetApi.uploadResource(url, new File(videoPath),
                    (totalSize, currentSize) -> {
                        if (currentSize >= 0 && currentSize < totalSize) {
                            MCircleProgressView loadingProgressView = (MCircleProgressView) loadingView.get();
                            loadingProgressView.setProgress(1.0f * currentSize / totalSize);
                        } else {
                            dissmissMask();
                        }
                    }, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.i("mxj", e.getMessage());
                            if (listener != null) {
                                listener.onComplete(false, null);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Log.i("mxj", response.body().toString() + url.substring(0, url.indexOf('?')));
                            response.close();
                            if (listener != null) {
                                listener.onComplete(response.isSuccessful(), url.substring(0, url.indexOf('?')));
                            }
                        }
                    });

        }).fail((failBean, code, msg, e) -> {
            if (listener != null) {
                listener.onComplete(false, null);
            }
            return true;
        });
    }

    /**
     * Stores the current edits plus the cover's pixel size and a day stamp as a draft item, then
     * closes the screen.
     */
    void save() {
        String title = titleView.getText().toString();
        String desc = descView.getText().toString();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without loading the
        // image's pixels into memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(coverPath, options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;

        DraftBoxData.Item item = new DraftBoxData.Item();
        item.coverPath = coverPath;
        item.videoPath = videoPath;
        item.title = title;
        item.desc = desc;
        item.geoText = geoText;
        item.geo = geo;
        item.width = options.outWidth;
        item.height = options.outHeight;

        // The stamp holds only year, month and day, separated by colons.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd");
        item.time = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        DraftBoxData.sava(this, item);
        finish();
    }

    @Override
    public void onBackPressed() {
        // With needSave false the back key behaves as usual; otherwise the dialog's confirm button
        // leaves without saving and its cancel button saves the draft and leaves.
        if (!needSave) {
            super.onBackPressed();
            return;
        }
        AlertDialog dialog = new AlertDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("关闭后是否保存编辑操作?");
        dialog.setYesOnclickListener("退出", new AlertDialog.OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                finish();
            }
        });

        dialog.setNoOnclickListener("保存", new AlertDialog.OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                save();
            }
        });

        dialog.show();

    }

}
