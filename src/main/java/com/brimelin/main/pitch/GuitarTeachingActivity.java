/*
 * Plays a lesson video full-screen in landscape while a background thread records audio, and
 * pushes detected notes and the playback position into a WebView page through JavaScript calls.
 * onCreate sets the window flags, binds the WebView, reads the video address from the intent and
 * starts playback; once the video is prepared, a Handler runnable sends the current position to
 * the page every second. onResume checks the record-audio permission and, when it is held, starts
 * AudioRecorder on a new thread with this activity as its UIHelper. onPause saves the position and
 * stops recording. Notes arrive through display, which switches to the UI thread before touching
 * any view.
 */
package com.brimelin.main.pitch;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.pitchUtils.recording.AudioRecorder;
import com.brimelin.pitchUtils.uihelper.UIHelper;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.Utils;

public class GuitarTeachingActivity extends Activity implements View.OnClickListener, UIHelper, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Intent extra holding the video address; when it is missing or empty, onCreate uses a
     * built-in default.
     */
    public static final String KEY_VIDEO_PLAY_URL = "video_key";

    public static final String KEY_VIDEO_START_TIME = "video_start_time";

    private View rootView;
    /**
     * Runs AudioRecorder.run(); launchPitcha sets it and endHook joins it, so endHook does nothing
     * until recording has started once.
     */
    private Thread audioThread;
    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    private final int REQUEST_AUDIO_RECORD = 0;
    /**
     * Only ever set to true, by handlePermissions when the permission is already held or by
     * onRequestPermissionsResult on a grant; startHook and launchPitcha read it.
     */
    private boolean recordPermission = false;
    private String url;
    private VideoView vv_play;
    private MediaPlayer mp;

    @BindView(R.id.webView)
    WebView webView;
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //能够撑起屏幕，即不被底部虚拟按键遮盖
        rootView = View.inflate(this, R.layout.guitar_teachin_activity, null);

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        final View decorView = getWindow().getDecorView();
        // Hides both system bars; without an immersive flag the system shows them again after the
        // user touches the screen.
        int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiFlags);
        setContentView(rootView);
        // Must follow setContentView, because the generated binding looks up R.id.webView in the
        // decor view and throws if it is not there yet.
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(KEY_VIDEO_PLAY_URL);
        if (TextUtils.isEmpty(url)) {
            url = "http://video.example/ugc_d1c18b5db28748d0b60a1a9a81c6c840_1482513001726";
        }
        text11 = (TextView) findViewById(R.id.text11);
        vv_play = (VideoView) findViewById(R.id.vv_play);
        // Returning false leaves each touch unconsumed, so VideoView's own touch handling still
        // runs.
        vv_play.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //自动播放
        playVideo();
        initWebView();
    }

    private void initWebView() {
        // JavaScript is required because display and myRun call window.sendPitch and
        // window.setPlayTime in the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        WebChromeClient chromeClient = new WebChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(" file:///android_asset/jsPitch/player.html ");
    }

    private void playVideo() {
        // A blank or whitespace-only address skips playback entirely, and with it the position
        // ticker.
        if (url != null && !TextUtils.isEmpty(url.trim())) {

            LogUtils.videoE("url=" + url);
            Uri uri = Uri.parse(url);
            vv_play.setVideoURI(uri);
            vv_play.requestFocus();
            vv_play.start();
            // Starts myRun once when the video is ready; myRun reschedules itself after that.
            vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    myHandler.post(myRun);
                }
            });
            vv_play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mediaPlayer) {

                }
            });
            vv_play.start();
        }
    }


    @Override
    protected void onPause() {
        // getCurrentPosition is in milliseconds, so that unit is what Utils stores before
        // recording stops.
        Utils.setVoideoCurrentPlayTime(vv_play.getCurrentPosition());
        endHook();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every callback ends myRun's self-rescheduling loop, which would otherwise keep
        // calling the WebView after destruction.
        myHandler.removeCallbacksAndMessages(null);
        if (mp == null) {
            return;
        }
        if (mp.isPlaying()) {
            mp.stop();
        }
        mp.release();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {

        }
    }

    @Override
    protected void onResume() {
        // Requests landscape only when it is not already requested, so repeated resumes do not
        // issue the request again.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        startHook();
        super.onResume();
    }

    private TextView text11;

    /**
     * UIHelper callback that the recorder invokes with each detected note; the frequency and
     * magnitude are not used.
     */
    @Override
    public void display(final String note, double frequency, double magnitude) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Concatenating with an empty string turns a null note into the text "null"
                // instead of throwing.
                text11.setText(note + "");
                webView.loadUrl("javascript:window.sendPitch('" + note + "')");
                LogUtils.e("note   =" + note);
            }
        });


    }


    /**
     * Calls AudioRecorder.deinit() and then blocks the UI thread until the recording thread ends;
     * audioThread is not cleared, so a later pause joins a finished thread, which returns at once.
     */
    private void endHook() {
        if (audioThread == null) {
            return;
        }
        AudioRecorder.deinit();
        try {
            audioThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception other than an interrupt while joining ends the whole process.
            System.exit(-1);
        }
    }

    /**
     * When handlePermissions has to show the request dialog, recordPermission is still false here,
     * so recording starts only on a later resume after a grant has set the flag.
     */
    private void startHook() {
        handlePermissions();
        if (recordPermission) {
            // Passing this as the UIHelper is what routes detected notes to display.
            AudioRecorder.init(this);
            launchPitcha();
        }
    }

    private void handlePermissions() {
        int audioRecordPermissionStatus = ActivityCompat
                .checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        switch (audioRecordPermissionStatus) {
            case PackageManager.PERMISSION_GRANTED:
                recordPermission = true;
                break;
            case PackageManager.PERMISSION_DENIED:
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO_RECORD);
                break;
            default:
                break;
        }
    }

    /**
     * Each call creates and starts a new recording thread; without the permission flag it ends the
     * process.
     */
    private void launchPitcha() {
        if (recordPermission) {
            audioThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                    AudioRecorder.run();
                }
            });
            audioThread.start();
        } else {
            /*
             The user has not granted audio record permission so we
			 close the application
			 */
            System.exit(-1);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        if (requestCode == REQUEST_AUDIO_RECORD) {
            // An empty result array, as when the request is cancelled, is treated the same as a
            // denial.
            if (grantResults.length > 0 && grantResults[0]

                    == PackageManager.PERMISSION_GRANTED) {
                recordPermission = true;
            } else {
                // recordPermission is false on this path, so launchPitcha takes its exit branch.
                launchPitcha();
            }
        }
    }

    /**
     * Created while the activity is built on the main thread, so its callbacks run on the main
     * looper and may touch views.
     */
    private Handler myHandler = new Handler();
    /**
     * Posts the next tick before doing work, giving one update per second; at 61.5 s into the
     * video the page receives '61500'.
     */
    private Runnable myRun = new Runnable() {
        @Override
        public void run() {
            myHandler.postDelayed(myRun, 1000);
            webView.loadUrl("javascript:window.setPlayTime('" + vv_play.getCurrentPosition() + "')");

            LogUtils.e("vv_play.getCurrentPosition()=" + vv_play.getCurrentPosition());
        }
    };

}
