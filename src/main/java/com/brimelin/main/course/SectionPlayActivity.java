/*
 * Full-screen landscape player for one course section. onCreate reads the current chapter from
 * shared preferences and the section id from the intent. initData then builds the server URL and a
 * folder for that section and version. If a README there parses and matches the section's version,
 * the video plays straight away; otherwise a zip is downloaded, then extracted, then the video
 * that the README names is played. Next and select events change the current id and rerun
 * initData, which rebuilds every path field. onCreate registers with the event bus and onDestroy
 * unregisters, stops playback and cancels pending tasks.
 */
package com.brimelin.main.course;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.constants.Constants;
import com.brimelin.dialog.SectionCompletionDialogUtiles;
import com.brimelin.dialog.SectionSelectSectionDialogUtiles;
import com.brimelin.downLoader.DownLoaderManager;
import com.brimelin.downLoader.DownLoaderTask;
import com.brimelin.downLoader.ZipExtractorTask;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.NextSectionPlayEvent;
import com.brimelin.eventbus.event.ReplaySectionPlayEvent;
import com.brimelin.eventbus.event.SelectSectionPlayEvent;
import com.brimelin.model.ReadmeModel;
import com.brimelin.model.SyllabusModel;
import com.brimelin.pitchUtils.recording.AudioRecorder;
import com.brimelin.pitchUtils.uihelper.UIHelper;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;

import java.util.ArrayList;

public class SectionPlayActivity extends Activity implements View.OnClickListener,UIHelper, ActivityCompat.OnRequestPermissionsResultCallback{
    public static final String KEY_VIDEO_PLAY_URL = "video_key";
    public static final String KEY_VIDEO_START_TIME = "video_start_time";
    private boolean isChangSeekBar = false;
    /**
     * Id of the last section in the chapter list, set once in onCreate.
     */
    private int mMaxSectionId = 0;
    private int mCurrentSectionId = 0;
    /**
     * Id of the section after the current one in mSectionsList. getNextSectionId recomputes it on
     * every initData, and the completion dialog and the next event read it.
     */
    private int nextSectionId = 0;
    /**
     * Taken from the README each time a video starts and passed to the section picker. It is 0.5
     * until a README has been parsed.
     */
    private float mScale = 0.5f;
    private int currentPosition;
    private String readmeFilePath;
    private String saveFileDirPaht;
    private String zipFileName;
    private String zipFilePath;
    private String downLoadstr;
    private SectionJavaScriptInterface mSectionJavaScriptInterface;
    @BindView(R.id.vv_play)
    VideoView vvPlay;
    @BindView(R.id.back_activity_seciton_paly_iv)
    ImageView backActivitySecitonPalyIv;
    @BindView(R.id.pause_activity_seciton_paly_iv)
    ImageView pauseActivitySecitonPalyIv;
    @BindView(R.id.replay_activity_seciton_paly_iv)
    ImageView replayActivitySecitonPalyIv;
    @BindView(R.id.more_activity_seciton_paly_iv)
    ImageView moreActivitySecitonPalyIv;
    @BindView(R.id.more_activity_seciton_next_iv)
    TextView moreActivitySecitonNextIv;
    @BindView(R.id.rl_activity_seciton_paly_control)
    RelativeLayout rlActivitySecitonPalyControl;
    @BindView(R.id.root_activity_section_play_rl)
    RelativeLayout rootActivitySectionPlayRl;
    @BindView(R.id.cycle_activity_seciton_paly_tv)
    TextView cycleActivitySecitonPalyTv;
    @BindView(R.id.accompany_activity_seciton_paly_tv)
    TextView accompanyActivitySecitonPalyTv;
    @BindView(R.id.six_activity_seciton_paly_tv)
    TextView sixActivitySecitonPalyTv;
    @BindView(R.id.yuansu_activity_seciton_paly_tv)
    TextView yuansuActivitySecitonPalyTv;
    @BindView(R.id.tmetronome_activity_seciton_paly_tv)
    TextView tmetronomeActivitySecitonPalyTv;
    @BindView(R.id.tuner_activity_seciton_paly_tv)
    TextView tunerActivitySecitonPalyTv;
    @BindView(R.id.iv_video_preview)
    ImageView ivVideoPreview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the status and navigation bars so the video fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_section_play);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        EventBusUtils.register(getActivity());
        initView();
        // Needs a stored chapter with at least one section. An empty list makes size() - 1
        // negative, and get() throws.
        mChaptersBean = SharedPreferencesUtils.getsCurrentChaptersBean();
        mSectionsList = mChaptersBean.getSections();
        mMaxSectionId = mSectionsList.get(mSectionsList.size() - 1).getSectionId();
        // The id arrives as a string extra and is trimmed and parsed, so a missing or non-numeric
        // extra throws here.
        setCurrentSectionId(Integer.parseInt(getIntent().getStringExtra(SECTIONID).trim()));
        initData();
    }
    public static String SECTIONID = "sectionId";
    private void setCurrentSectionId(int sectionId) {
        mCurrentSectionId = sectionId;

    }
    private void initData() {
       // The lookup key is the id as a string; for example, id 12 becomes "12".
       mSectionsBean = SharedPreferencesUtils.getSectionsBeanBySectionId(mCurrentSectionId + "");
        if (mChaptersBean == null
                || mSectionsList == null
                || mSectionsBean == null) {
            ToastUtils.shortToast("数据不存在");
            return;
        }
        // Clears the select flag on every section, then marks only the current one, so the picker
        // highlights a single entry.
        mChaptersBean.clearSectionsSelectState();
        mSectionsBean.setSelect(true);
        getNextSectionId();

        int version = mSectionsBean.getVersion();
        // Example: for section 12 at version 3, the URL ends in 12/3, the folder is the video
        // directory plus /12/3, the zip is 3.zip in that folder, and the README sits beside it.
        downLoadstr = Constants.VIDEO_URL_BASE + mCurrentSectionId + "/" + version;
        LogUtils.e("downLoadstr=" + downLoadstr);
        saveFileDirPaht = FileUtils.getInstructionalVideoSaveFileDirPath() + "/" + mCurrentSectionId + "/" + version;
        zipFileName = version + ".zip";
        zipFilePath = saveFileDirPaht + "/" + zipFileName;
        readmeFilePath = saveFileDirPaht + "/README";
        LogUtils.e("mCurrentSectionId= " + mCurrentSectionId + "   downLoadstr=" + downLoadstr + "   saveFileDirPaht=" + saveFileDirPaht + "   zipFileName=" + zipFileName + "   zipFilePath=" + zipFilePath);
        LogUtils.e("1111    readmeFilePath=" + readmeFilePath);
        // A missing or empty README means nothing usable is on disk, so the files are downloaded.
        // A README that won't parse stops here with a toast. A version mismatch downloads again.
        // Otherwise the cached video plays.
        boolean fileExist = FileUtils.isFileExist(readmeFilePath);
        boolean emptyFile = fileExist && FileUtils.isEmptyFile(readmeFilePath);
        if (!fileExist || emptyFile) {
            downLoaderPreper();
        } else {
            ReadmeModel readmeModel = ReadmeModel.pareseObjectByLocalFilePath(readmeFilePath, ReadmeModel.class);
            if (readmeModel == null) {
                ToastUtils.shortToast("readme文件损坏");
                return;
            } else if (readmeModel.getVersion() != mSectionsBean.getVersion()) {
                downLoaderPreper();
            } else {
                playVideo();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Constants.requestPermissionCode_READ_EXTERNAL_STORAGE) {
            // The storage request asks for two permissions, so both results must be granted. Any
            // other outcome closes the screen.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                downLoader();
            } else {
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
                finish();
            }
            return;
        }
        // The record result only sets the flag; launchPitcha reads it later.
        if (requestCode == REQUEST_AUDIO_RECORD && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recordPermission = true;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    private void downLoaderPreper() {
        // When this returns false, downLoader runs only from onRequestPermissionsResult, after
        // both storage permissions are granted.
        if (Utils.checkAndRequestSelfPermissions(getActivity(), Constants.requestPermissionCode_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downLoader();
        }
    }

    private DownLoaderTask downLoaderTask;

    private void downLoader() {
        // The completion hook chains straight into extraction, so download, unzip and play run in
        // that order.
        DownLoaderManager.DefaultDownLoaderListener listener = new DownLoaderManager.DefaultDownLoaderListener(){
            @Override
            public void onPostExecuteShowDialog() {
                doZipExtractorWork();
            }
        };
        try {
            // The task is kept so onDestroy can cancel it.
            downLoaderTask = DownLoaderManager.downLoaderTask(downLoadstr, saveFileDirPaht, zipFileName, DownLoaderManager.getDownLoadTaskListenerWithProgressDialog(getActivity(), false,false, listener));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("downLoader  下载失败请重新进入");
            ToastUtils.shortToast("下载失败请重新进入");
        }
    }

    private ZipExtractorTask zipTask;

    public void doZipExtractorWork() {
        // fileExist holds the result of isEmptyFile, so true means the downloaded zip is empty and
        // extraction is skipped.
        boolean fileExist = FileUtils.isEmptyFile(zipFilePath);
        if (fileExist) {
            LogUtils.e("doZipExtractorWork  下载失败请重新进入");
            ToastUtils.shortToast("下载失败请重新进入");
            return;
        }
        // Once extraction finishes, playVideo reads the README that was just unpacked.
        DownLoaderManager.DefaultDownLoaderListener listener = new DownLoaderManager.DefaultDownLoaderListener(){
            @Override
            public void onPostExecuteShowDialog() {
                playVideo();
            }
        };
        try {
            zipTask = DownLoaderManager.zipExtractorTask(zipFilePath, saveFileDirPaht, DownLoaderManager.getDownLoadTaskListenerWithProgressDialog(getActivity(), true,true, listener));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("doZipExtractorWork  解压失败请重新进入");
            ToastUtils.shortToast("解压失败请重新进入");
        }
    }

    private String playPath;
    private boolean showWebView = false;
    private String videoName;
    private void playVideo() {
        LogUtils.e("22222    readmeFilePath=" + readmeFilePath + "  saveFileDirPaht=" + saveFileDirPaht);
        // The README is parsed again here because it may have just been extracted. A README that
        // won't parse, or an empty video name, closes the activity.
        ReadmeModel readmeModel = ReadmeModel.pareseObjectByLocalFilePath(readmeFilePath, ReadmeModel.class);
        if (readmeModel == null) {
            ToastUtils.shortToast("readme文件损坏，解析失败");
            finish();
            return;
        }
        final String tips = readmeModel.getTips();
        videoName = readmeModel.getSectionVideo();
        if (StringUtils.isEmpty(videoName)) {
            ToastUtils.shortToast("readme文件损坏，视频名称为空");
            finish();
            return;
        }
        mScale = readmeModel.getScale();
        if (!mSectionsBean.isExercise() && !mSectionsBean.isMusictTheory()) {
            showWebView = false;
        }
        // The video file sits in the same versioned folder as its README.
        playPath = saveFileDirPaht + "/" + videoName;
        if (TextUtils.isEmpty(playPath.trim())) {
            return;
        }
        Uri uri = Uri.parse(playPath);
        vvPlay.setVideoURI(uri);
        vvPlay.requestFocus();
        vvPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
            }
        });
        // When the video ends, the button shows play again, the section is saved with the maximum
        // code, and the completion dialog offers a next section only when nextSectionId is
        // positive.
        vvPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_play);
                SharedPreferencesUtils.setSectionsBeanCode(mSectionsBean.getSectionId(),Constants.SECTION_MAX_CODE);
                SectionCompletionDialogUtiles.showDialog(getActivity(), tips, nextSectionId > 0);
            }
        });
        vvPlay.start();
        // The button shows pause while playing, matching the toggle in onClick.
        pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_pause);
    }

    private void initView() {
    // Each touch on the root shows or hides the control bar. Returning false leaves the touch
    // unconsumed.
    rootActivitySectionPlayRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (rlActivitySecitonPalyControl.getVisibility() == View.GONE) {
                    rlActivitySecitonPalyControl.setVisibility(View.VISIBLE);
                } else {
                    rlActivitySecitonPalyControl.setVisibility(View.GONE);
                }
                return false;
            }

        });
        moreActivitySecitonPalyIv.setOnClickListener(this);
        pauseActivitySecitonPalyIv.setOnClickListener(this);
        replayActivitySecitonPalyIv.setOnClickListener(this);
        backActivitySecitonPalyIv.setOnClickListener(this);
        cycleActivitySecitonPalyTv.setOnClickListener(this);
        accompanyActivitySecitonPalyTv.setOnClickListener(this);
        sixActivitySecitonPalyTv.setOnClickListener(this);
        yuansuActivitySecitonPalyTv.setOnClickListener(this);
        moreActivitySecitonNextIv.setOnClickListener(this);
    }

    private SyllabusModel.ResultBean.SyllabusBean.ChaptersBean mChaptersBean;
    private SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean mSectionsBean;
    private ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> mSectionsList;

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Stops the video and cancels any download or extraction task still held, then unregisters
        // from the bus so events no longer reach this instance.
        super.onDestroy();
        if (vvPlay != null) {
            vvPlay.stopPlayback();
        }
        if (downLoaderTask != null) {
            downLoaderTask.cancle();
        }
        if (zipTask != null) {
            zipTask.cancle();
        }

        EventBusUtils.unregister(getActivity());
        SectionCompletionDialogUtiles.dismiassDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pause_activity_seciton_paly_iv:
                // Toggles on the live playing state and keeps the button icon in step.
                boolean playing = vvPlay.isPlaying();
                if (playing) {
                    vvPlay.pause();
                    pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_play);
                } else {
                    vvPlay.start();
                    pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_pause);
                }

                break;
            case R.id.more_activity_seciton_paly_iv:
                // Opening the section picker first pauses and hides the controls. The picker gets
                // the chapter, the current id and the scale.
                vvPlay.pause();
                pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_play);
                rlActivitySecitonPalyControl.setVisibility(View.GONE);
                SectionSelectSectionDialogUtiles.showDialog(getActivity(), mChaptersBean, mCurrentSectionId,mScale);
                break;
            case R.id.more_activity_seciton_next_iv:
                // Next goes through the event bus, so onEventMainThread(NextSectionPlayEvent)
                // handles it on the main thread.
                EventBusUtils.post(new NextSectionPlayEvent());
                break;
            case R.id.back_activity_seciton_paly_iv:
                finish();
                break;
            case R.id.replay_activity_seciton_paly_iv:
                replayVideo();
                break;
        }
    }
/**
 * Pauses, hides the controls and saves the sections. Exercise and theory sections are also marked
 * with the maximum code. It then shows the score dialog, saying whether a next section exists.
 */
private void showScoreDialog(Activity activity,int score,int allscore){
    vvPlay.pause();
    pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_play);
    rlActivitySecitonPalyControl.setVisibility(View.GONE);
    boolean haveNext = nextSectionId >0 ;
    SharedPreferencesUtils.setSectionsBean();
    if(mSectionsBean.isExercise()||mSectionsBean.isMusictTheory()){
        SharedPreferencesUtils.setSectionsBeanCode(mSectionsBean.getSectionId(),Constants.SECTION_MAX_CODE);
    }
    SectionCompletionDialogUtiles.showDialog(getActivity(),score,allscore,haveNext);
}
    /**
     * Compares each index i with i + 1. For example, ids [4, 7, 9] with current 7 give 9, and
     * current 9 gives 0, because the last index has no successor.
     */
    private void getNextSectionId() {
        // 0 means the current section is the last one
        nextSectionId = 0;
        int size = mSectionsList.size();
        for (int i = 0; i < size; i++) {
            int j = i + 1;
            if (j < size) {
                if (mSectionsList.get(i).getSectionId() == mCurrentSectionId) {
                    nextSectionId = mSectionsList.get(j).getSectionId();
                }
            }
        }
    }

    private void replayVideo() {
        // Seeks to the start, and calls start only if the video is not already playing. The icon
        // becomes pause in both cases.
        seekTo(0);
        boolean playing = vvPlay.isPlaying();
        if (!playing) {
            vvPlay.start();
        }
        pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_pause);
    }

    private void seekTo(int time) {
        if (vvPlay == null)
            return;
        vvPlay.seekTo(time);
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        // Forces landscape on every resume, before super.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    public void onEventMainThread(ReplaySectionPlayEvent event) {
        replayVideo();
    }

    public void onEventMainThread(NextSectionPlayEvent event) {
        // Saves the section being left with the maximum code, then switches ids and reruns
        // initData, which may download before anything plays.
        if (nextSectionId > 0) {
            if(vvPlay != null) {
                vvPlay.pause();
            }
            SharedPreferencesUtils.setSectionsBeanCode(mSectionsBean.getSectionId(), Constants.SECTION_MAX_CODE);
            setCurrentSectionId(nextSectionId);
            initData();
        } else {
            ToastUtils.shortToast("没有下一节");
        }
    }

    public void onEventMainThread(SelectSectionPlayEvent event) {
        // Unlike next, choosing a section skips the next-section check and saves no progress for
        // the section being left.
        setCurrentSectionId(event.getSectionId());
        initData();
    }

    private Thread audioThread;

    @Override
    public void display(final String title, double frequency, double distance) {
    }

    private static final int REQUEST_AUDIO_RECORD = 0;
    private boolean recordPermission = false;

    /**
     * Stops the recorder, then waits for the audio thread to finish. An InterruptedException is
     * only printed; any other exception ends the process.
     */
    private void endHook() {
        AudioRecorder.deinit();

        try {
            audioThread.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(-1);
        }
    }

    private void startHook() {
    }

    private void handlePermissions() {
        // If permission is already held, the flag is set at once. Otherwise a request goes out,
        // and its result arrives in onRequestPermissionsResult under REQUEST_AUDIO_RECORD.
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        switch (permissionCheck) {
            case PackageManager.PERMISSION_DENIED://-1权限不足可进行权限申请
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO_RECORD);
                break;
            case PackageManager.PERMISSION_GRANTED://0权限已经开启
                recordPermission = true;
                break;
        }
    }

    private void launchPitcha() {
        // Starts AudioRecorder.run on a new thread at default priority, but only when record
        // permission has been seen; without it, the process exits. endHook joins this thread.
        if (recordPermission) {
            audioThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);

                    AudioRecorder.run();
                }
            });
            audioThread.start();
        } else System.exit(-1);
    }
}
