/*
 * Runs an instrument tuner screen for guitar, bass or ukulele. An intent extra picks a layout stub
 * and a table of target pitches, and a radio group of string buttons selects which target the
 * MusicTunerView compares against. On resume, once RECORD_AUDIO is granted, a worker thread runs
 * AudioRecorder, whose results arrive through display and are posted to the UI thread to move the
 * needle and, in auto mode, to pick the nearest string. Picking a string by hand plays that
 * string's sample from assets through one shared MediaPlayer. The view's in-tune callback plays a
 * confirmation sound and marks the string done, while the flags isAuto, isAutoCheck and isInit
 * keep these paths from interfering.
 */
package com.brimelin.main.pitch;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.brimelin.R;
import com.brimelin.Widget.MusicTunerView;
import com.brimelin.Widget.MyRadioGroup;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.model.PitchModel;
import com.brimelin.pitchUtils.recording.AudioRecorder;
import com.brimelin.pitchUtils.uihelper.UIHelper;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.Utils;

public class PitchTunerActivity extends BaseToolBarActivity implements UIHelper, ActivityCompat.OnRequestPermissionsResultCallback {
    private final int REQUEST_AUDIO_RECORD = 0;//录音权限
    /**
     * Set when the permission check or the permission callback reports RECORD_AUDIO granted;
     * nothing clears it, so once set it stays true for the activity's life.
     */
    private boolean recordPermission = false;
    /**
     * Worker thread running AudioRecorder.run; it is replaced on each launch and joined in
     * endHook.
     */
    private Thread audioThread;
    private ViewStub viewStub;
    private MusicTunerView musicTunerView;
    private MyRadioGroup radioGroup;
    /**
     * Target string the tuner currently compares against; its view id locates the matching radio
     * button.
     */
    private PitchModel mSelectPitchModel;
    private TextView pitch_name_tv;
    /**
     * Button of the current target, kept so its text colour can be reset when another string is
     * chosen.
     */
    private RadioButton mSelectRadioButton;
    /**
     * Points at one of the three pitch tables below, chosen in onCreate; the checked-change
     * listener and autoPitch index into it.
     */
    private PitchModel[] currentGrade;
    private RelativeLayout bass_rl;
    private LinearLayout select_auto_ll;
    private ImageView select_auto_iv;
    private PitchModel mProSelectPitchModel;
    private RadioButton mProSelectRadioButton;
    private MediaPlayer mMediaPlayerHelper;

    /**
     * Key of the intent extra that carries the instrument name; its value equals STATE_BASS's
     * value.
     */
    public static String STATE= "Bass";
    public static String STATE_GUITAR ="Guitar";
    public static String STATE_BASS = "Bass";
    public static String STATE_UKULELE = "Ukulele";
    /**
     * Overwritten in onCreate by the extra, which yields null when absent; null and unknown names
     * fall into the bass branch.
     */
    private String state = STATE_GUITAR;
    private double average = 0;

    /**
     * True while auto mode picks strings from the detected pitch; toggled by the auto button and
     * cleared by a manual pick.
     */
    private boolean isAuto = false;
    /**
     * Raised only around autoPitch's own radioGroup.check, so the checked-change listener can tell
     * that check from a user tap and leave auto mode on.
     */
    private boolean isAutoCheck = false;

    /**
     * 吉他频率（D3-146 G3-196 A2-110 B3-246 E2-82 E4-329）
     */
    private PitchModel[] mPitchGuitarGrade = new PitchModel[]{new PitchModel("D3",146,R.id.D3)
            ,new PitchModel("G3",196,R.id.G3),new PitchModel("A2",110,R.id.A2)
            ,new PitchModel("B3",246, R.id.B3),new PitchModel("E2",82,R.id.E2),new PitchModel("E4",329,R.id.E4)};

    /**
     * 贝斯频率（G2-98 D2-73 A1-55 E1-41）
     */
    private PitchModel[] mPitchPassGrade = new PitchModel[]{new PitchModel("G2",98, R.id.G2)
            ,new PitchModel("D2",73, R.id.D2) ,new PitchModel("A1",55, R.id.A1)
            , new PitchModel("E1",41, R.id.E1)};
    /**
     * 尤克里里（C4-261 E4-329 G4-392 A4-440）
     */
    private PitchModel[] mPitchUkuleleGrade = new PitchModel[]{new PitchModel("C4",261,R.id.C4)
            , new PitchModel("E4",329,R.id.E4), new PitchModel("G4",392,R.id.G4)
            , new PitchModel("A4",440,R.id.A4)};

    /**
     * True until selectButton finishes the initial check; while it is true, the first-string cases
     * and onTunerStandard play nothing.
     */
    private boolean isInit = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pitch_tuner_activity);
        musicTunerView = findViewById(R.id.musicTunerView);
        pitch_name_tv = findViewById(R.id.pitch_name_tv);
        state = getIntent().getStringExtra(STATE);
        initToolBar();
        // Each branch inflates one instrument's button layout and pairs it with the matching pitch
        // table.
        if(STATE_BASS.equals(state)){
            viewStub = findViewById(R.id.viewstub_tuner_bess);
            viewStub.inflate();
            currentGrade = mPitchPassGrade;
        } else if(STATE_GUITAR.equals(state)){
            viewStub = findViewById(R.id.viewstub_tuner_guitar);
            viewStub.inflate();
            currentGrade = mPitchGuitarGrade;
        } else if(STATE_UKULELE.equals(state)){
            viewStub = findViewById(R.id.viewstub_tuner_ukulele);
            viewStub.inflate();
            currentGrade = mPitchUkuleleGrade;
        } else {
            viewStub = findViewById(R.id.viewstub_tuner_bess);
            viewStub.inflate();
            currentGrade = mPitchPassGrade;
        }
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // A manual selection ends auto mode and resets its icon; during autoPitch's check
                // isAutoCheck is true, so auto mode stays on.
                if(isAuto && !isAutoCheck){
                    isAuto = false;
                    select_auto_iv.setImageResource(R.mipmap.auto_normal);
                }
                // Cases map button ids to positions in the current table, so reordering a table's
                // entries requires changing these indexes. For example, tapping A2 on the guitar
                // selects currentGrade[2], the A2 entry at 110.
                switch (checkedId) {
                    case R.id.G2:
                        seletPitchGrade(currentGrade[0]);
                        // Only the index-0 buttons test isInit, as those are the ones selectButton
                        // checks during onCreate.
                        if(!isInit){
                            playAudio("g2.mp3");
                        }
                        break;
                    case R.id.D2:
                        seletPitchGrade(currentGrade[1]);
                        playAudio("d2.mp3");
                        break;
                    case R.id.A1:
                        seletPitchGrade(currentGrade[2]);
                        playAudio("a1.mp3");
                        break;
                    case R.id.E1:
                        seletPitchGrade(currentGrade[3]);
                        playAudio("e1.mp3");
                        break;
                    case R.id.D3:
                        seletPitchGrade(currentGrade[0]);
                        if(!isInit){
                            playAudio("d3.mp3");
                        }
                        break;
                    case R.id.G3:
                        seletPitchGrade(currentGrade[1]);
                        playAudio("g3.mp3");
                        break;
                    case R.id.A2:
                        seletPitchGrade(currentGrade[2]);
                        playAudio("a2.mp3");
                        break;
                    case R.id.B3:
                        seletPitchGrade(currentGrade[3]);
                        playAudio("b3.mp3");
                        break;
                    case R.id.E2:
                        seletPitchGrade(currentGrade[4]);
                        playAudio("e2.mp3");
                        break;
                    case R.id.E4:
                        // E4 appears in both the guitar and the ukulele table at different
                        // positions, so the instrument decides the index: 1 for ukulele, 5 for
                        // guitar.
                        if(STATE_UKULELE.equals(state)){
                            seletPitchGrade(currentGrade[1]);
                        } else if(STATE_GUITAR.equals(state)){
                            seletPitchGrade(currentGrade[5]);
                        }
                        playAudio("e4.mp3");
                        break;
                    case R.id.C4:
                        seletPitchGrade(currentGrade[0]);
                        if(!isInit){
                            playAudio("c4.mp3");
                        }
                        break;
                    case R.id.G4:
                        seletPitchGrade(currentGrade[2]);
                        playAudio("g4.mp3");
                        break;
                    case R.id.A4:
                        seletPitchGrade(currentGrade[3]);
                        playAudio("a4.mp3");
                        break;
                }

            }
        });
        // Checks the table's first string as the starting target and then clears isInit.
        selectButton(currentGrade[0]);
        musicTunerView.setMusicTunerViewListener(new MusicTunerView.MusicTunerViewListener() {
            @Override
            public void onTunerStandard() {
                // Ignore the callback before any target exists or during initial setup. Otherwise
                // the target's button turns blue and is marked tuned, which stops seletPitchGrade
                // from recolouring it later.
                if(mSelectPitchModel == null){
                    return;
                }
                if(isInit){
                    return;
                }
                playAudio("tunerok.mp3");
                ((RadioButton) findViewById(mSelectPitchModel.getViewId())).setTextColor(ResourcesUtils.getColorResources(R.color.c_45c1ff));
                mSelectPitchModel.setOk(true);
            }
        });

        select_auto_ll = findViewById(R.id.select_auto_ll);
        select_auto_iv = findViewById(R.id.select_auto_iv);
        // Tapping the auto area flips auto mode and swaps the icon between its pressed and normal
        // images.
        select_auto_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PitchTunerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!isAuto){
                            isAuto = true;
                            select_auto_iv.setImageResource(R.mipmap.auto_pressed);
                        } else {
                            isAuto = false;
                            select_auto_iv.setImageResource(R.mipmap.auto_normal);
                        }

                    }
                });
            }
        });
    }

    /**
     * Switches the tuner's target on the UI thread. The previous button returns to white unless it
     * was tuned, the view gets the new standard pitch, and the new button turns black unless
     * already tuned. The needle starts offset above the standard by Utils.getRandomInt of half the
     * standard; for D3 at 146 the current value is 146 plus getRandomInt(73).
     */
    private void seletPitchGrade(final PitchModel pitchModel) {
        PitchTunerActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSelectRadioButton != null) {
                    if (mSelectPitchModel != null && !mSelectPitchModel.isOk()) {
                        mSelectRadioButton.setTextColor(ResourcesUtils.getColorResources(R.color.white));
                    }
                }
                mSelectPitchModel = pitchModel;
                musicTunerView.setStandardSize(mSelectPitchModel.getPitchNumber());
                musicTunerView.setCurrentPitchSize(mSelectPitchModel.getPitchNumber() + Utils.getRandomInt(mSelectPitchModel.getPitchNumber() / 2));
                pitch_name_tv.setText(mSelectPitchModel.getName());
                mSelectRadioButton = (RadioButton) findViewById(mSelectPitchModel.getViewId());
                if (!mSelectPitchModel.isOk()) {
                    mSelectRadioButton.setTextColor(ResourcesUtils.getColorResources(R.color.black));
                }
            }
        });
    }

    /**
     * Checks the model's button, records the model as the target and ends the initial phase.
     */
    public void selectButton(PitchModel model) {
        radioGroup.check(model.getViewId());
        mSelectPitchModel = model;
        isInit = false;
    }



    private void initToolBar() {
        setToobarBackgroundColor(ResourcesUtils.getColorResources(R.color.c_1affffff));
        initToolBarLeft();
        setToolBarCenter(getResources().getString(R.string.tuner));
    }

    @Override
    public void display(String noteName, double frequency, final double pitch) {
        runOnUiThread(new Runnable() {
            public void run() {
                musicTunerView.setCurrentPitchSize((float) pitch);
                if(isAuto){
                    autoPitch(pitch);
                }
            }
        });
    }

    /**
     * Picks the table entry nearest to the measured pitch by absolute difference truncated to int,
     * and the strict comparison keeps the earlier entry on ties. For a guitar reading of 100 the
     * differences are 46, 96, 10, 146, 18 and 229, so A2 wins. The reading must also fall inside
     * that entry's min and max bounds, otherwise the target stays unchanged.
     */
    private void autoPitch(double pitch) {
        if(currentGrade == null){
            return;
        }
        PitchModel autoModel = currentGrade[0];
        int min = (int) Math.abs(pitch - autoModel.getPitchNumber());
        for (PitchModel pitchModel : currentGrade){
            int poor = (int) Math.abs(pitch - pitchModel.getPitchNumber());
            if(poor < min){
                min = poor;
                autoModel = pitchModel;
            }
        }
        if(!(pitch <= autoModel.getMaxPitchNumber() && pitch >= autoModel.getMinPitchNumber())){
            return;
        }
        final PitchModel selectedModel = autoModel;
        // Set the target first, then check the button with isAutoCheck raised; the listener's own
        // playAudio calls return early because auto mode is on.
        seletPitchGrade(autoModel);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isAutoCheck = true;
                radioGroup.check(selectedModel.getViewId());
                isAutoCheck = false;
            }
        });
    }

    //Stops recording
    protected void onPause() {
        // Stops the recorder before the superclass pause.
        endHook();
        super.onPause();
    }

    //Starts recording
    protected void onResume() {
        startHook();
        super.onResume();
    }

    /**
     * Calls AudioRecorder.deinit, then blocks the UI thread in join until the worker's
     * AudioRecorder.run returns. An interrupt is only logged; any other exception terminates the
     * process.
     */
    private void endHook() {
        AudioRecorder.deinit();
        try{
            if(audioThread != null){
                audioThread.join();
            }
        }
        catch(InterruptedException e){
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
            System.exit(-1);
        }
    }

    /**
     * Runs on every resume: permission check, recorder init, and a thread launch only if the flag
     * is already set. When the system dialog is shown instead, the thread waits for a later
     * startHook after onRequestPermissionsResult has set the flag.
     */
    private void startHook() {
        handlePermissions();
        AudioRecorder.init(this);
        if(recordPermission){
            launchPitcha();
        }
    }

    private void handlePermissions(){
        int recordPermissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        switch(recordPermissionCheck)
        {
            case PackageManager.PERMISSION_GRANTED:
                recordPermission = true;
                break;
            case PackageManager.PERMISSION_DENIED:
                // The request is asynchronous, and its answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO_RECORD);
                break;
        }

    }

    /**
     * Starts a new worker thread running AudioRecorder.run at default priority; if the flag is
     * unset it ends the process instead.
     */
    private void launchPitcha(){

        if(recordPermission)
        {
            audioThread = new Thread(new Runnable() {
                public void run(){
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                    AudioRecorder.run();
                }
            });
            audioThread.start();
        }
        else
            System.exit(-1);
    }

    //Records whether the audio permission was granted
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_AUDIO_RECORD:
                // An empty result array counts as not granted, so the flag stays false.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    recordPermission = true;
                }
                break;
        }
    }

    /**
     * Plays an asset through the single MediaPlayer, creating it on first use and resetting it on
     * later calls so a new source can be set. In auto mode only the confirmation sound plays, so
     * auto-driven selections stay silent. Any failure, such as a missing asset, is logged and
     * nothing plays.
     */
    private void playAudio(String fileName) {
        if(isAuto && !"tunerok.mp3".equals(fileName)){
            return;
        }
        try {
            AssetFileDescriptor fd = this.getActivity().getAssets()
                    .openFd(fileName);
            if (mMediaPlayerHelper == null) {
                mMediaPlayerHelper = new MediaPlayer();
            } else {
                mMediaPlayerHelper.reset();
            }
            mMediaPlayerHelper.setDataSource(fd.getFileDescriptor(),
                    fd.getStartOffset(), fd.getLength());
            fd.close();
            mMediaPlayerHelper.prepare();
            mMediaPlayerHelper
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            musicTunerView.setStart(false);
                            mMediaPlayerHelper.start();
                        }
                    });
            // When playback ends, the recorder's cached pitches are cleared and the tuner view is
            // restarted.
            mMediaPlayerHelper.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    AudioRecorder.clearCachePitchs();
                    musicTunerView.setStart(true);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any playback and releases the shared player.
        if (mMediaPlayerHelper != null) {
            if (mMediaPlayerHelper.isPlaying()) {
                mMediaPlayerHelper.stop();
            }
            mMediaPlayerHelper.release();
        }
    }
}
