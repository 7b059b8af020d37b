/*
 * Runs one audio recording session, from the first tap to saving, discarding, trimming or
 * uploading the result. Taps on the record button go through permission checks and then start,
 * pause or resume a shared AudioRecorder. A main-thread Handler counts elapsed seconds and drives
 * the timer, the save button and the 90-minute limit. The recording flag, firstStart and
 * elapsedSeconds are shared state that start, pause, stop and the lifecycle callbacks must keep
 * consistent, and stopRecording resets them so the next tap starts a fresh recording. Losing audio
 * focus pauses recording, and the file the recorder reports is later kept, deleted or passed to
 * the clip or upload screens.
 */
package com.daldalia.xradio.ugc.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BasePermissionActivity;
import com.daldalia.xradio.core.MainApp;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.view.ActivityClickListener;
import com.zlw.main.recorderlib.view.AlbumLoadResult;
import com.zlw.main.recorderlib.view.RenderView;
import com.zlw.main.recorderlib.view.ScaleBar;
import com.zlw.main.recorderlib.view.WaveLineView;

import java.io.File;

import unnamed.AlbumRefreshEvent;
import unnamed.AnalyticsManager;
import unnamed.AudioRecorder;
import unnamed.BaseBottomDialog;
import unnamed.BaseDialog;
import unnamed.DeviceUtils;
import unnamed.EventDispatcher;
import unnamed.LogUtils2;
import unnamed.PermissionUtils;
import unnamed.RecordFileListener;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import unnamed.VolumeListener;

public class RecordActivity extends BasePermissionActivity implements View.OnClickListener {

    private static final String TAG = "RecordActivity";
    /**
     * Limit in seconds: 90 * 60 = 5400 ticks of the one-second timer before the handler stops
     * recording.
     */
    private static final int MAX_DURATION = 90 * 60; //max 90min
    /**
     * Sample rate in Hz that initRecorder applies to the recorder config.
     */
    private static final int SAMPLE_RATE = 48000;
    public AudioRecorder recorder;

    public TextView stateText;
    public ImageView playPauseButton;
    public ImageView backButton;
    public TextView timerView;
    public String timerFormat;
    public ViewStub wavesViewStub;
    public WaveLineView waveLineView;
    public ImageView saveButton;

    /**
     * Counts one-second ticks from message 0 while recording. Pausing stops the ticks, so this
     * measures recorded time, not wall time. Only stopRecording(false) sets it back to 0.
     */
    public long elapsedSeconds = 0;
    public ScaleBar scaleBar = null;
    /**
     * True only between a start or resume and the next pause or stop. The focus listener, message
     * 1 and updateScaleBar read it.
     */
    public boolean recording = false;
    /**
     * While true, the next record tap calls startRecording instead of resuming. stopRecording sets
     * it back, so a later tap begins a new recording.
     */
    public boolean firstStart = true;
    /**
     * Set by the recorder's file listener; it stays null until the recorder reports a file.
     */
    public File audioFile;
    /**
     * Formatted time captured in onPause. When the scale bar is refreshed while recording, it is
     * passed along with the current time.
     */
    public String lastTime = null;
    public boolean noiseReduction = true;
    public AudioManager audioManager;
    /**
     * Only full or transient loss pauses, and only while recording. Other focus changes, such as a
     * duck request, are ignored.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if ((focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS) && recording) {
                ToastUtils.showRes(R.string.recording_paused);
                pauseRecording();
            }
        }
    };
    public int albumId;
    public String albumTitle;
    public String albumUrl;
    public Switch noiseSwitch;

    /**
     * Pushes the switch value straight into the recorder config. showRecordingState makes the
     * switch unclickable, which locks the setting once recording is under way.
     */
    private void onNoiseReductionChanged(CompoundButton buttonView, boolean isChecked) {
        noiseReduction = isChecked;
        recorder.applyConfig(recorder.getConfig().setReductionNoise(noiseReduction));
    }

    /**
     * Message 0 is the one-second clock: each tick either ends the session at the limit or adds a
     * second, refreshes the timer and reschedules itself. Message 1 is sent from onResume after
     * 100 ms; it calls l() on the wave view while recording and when f() returns false.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            LogUtils2.log(TAG, "handleMessage msg.what = " + msg.what);
            switch (msg.what) {
                case 0:
                    // Example: when elapsedSeconds reaches 5400, the tick stops with
                    // finishing=true. That keeps the final time on screen and disables the record
                    // button instead of resetting.
                    if (elapsedSeconds >= MAX_DURATION) {
                        stopRecording(true);
                        ToastUtils.show(getString(R.string.max_record_time));
                    } else {
                        elapsedSeconds++;
                        updateTimer();
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    if (recording && waveLineView != null && !waveLineView.f()) {
                        waveLineView.l();
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_layout;
    }

    /**
     * Recordings under 5 seconds are discarded outright: the recorder is stopped, the file deleted
     * and the screen closed. Longer ones are paused first, so the clock does not run while the
     * save dialog is open.
     */
    public void onBackPressed() {
        if (elapsedSeconds < 5) {
            stopRecording(false);
            deleteAudioFile();
            finish();

        } else {
            if (recording) {
                pauseRecording();
            }
            showSaveDialog();
        }
    }

    @Override
    public void initData() {
        // Missing extras leave albumId at 0 and the title and url null. All three go to the upload
        // screen, and albumId also goes to the refresh event in onDestroy.
        if (getIntent() != null) {
            albumId = getIntent().getIntExtra("albumId", 0);
            albumTitle = getIntent().getStringExtra("albumTitle");
            albumUrl = getIntent().getStringExtra("albumUrl");
        }
    }

    @Override
    public void initView() {
        // Views are bound before the recorder exists. bindViews calls setChecked before attaching
        // the noise switch listener, so no config change is attempted while recorder is still
        // null.
        bindViews();
        initRecorder();
        // startRecording and resumeRecording need this to request audio focus.
        audioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }


    /**
     * finishing=true is the time-limit path: the elapsed time stays shown, the record button is
     * disabled and the scale bar stops. finishing=false returns the screen to its initial state,
     * with the timer at zero and the wave view hidden. Both paths give up audio focus, clear the
     * flags and stop the recorder.
     */
    public final void stopRecording(final boolean finishing) {
        if (finishing) {
            playPauseButton.setImageResource(R.drawable.ic_icon_sound_record_enable);
            playPauseButton.setClickable(false);
            scaleBar.stop();
            if (waveLineView != null) {
                waveLineView.m();
            }
        } else {
            playPauseButton.setImageResource(R.drawable.ic_icon_sound_record);
            elapsedSeconds = 0;
            updateTimer();
            if (waveLineView != null) {
                waveLineView.m();
                waveLineView.setVisibility(View.INVISIBLE);
            }
            scaleBar.reset();
            scaleBar.setRecorderState(0);

        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
            focusListener = null;
        }
        recording = false;
        // Resetting firstStart makes the next toggle call startRecording rather than resume a
        // stopped recorder.
        firstStart = true;
        recorder.stop();
        stateText.setText(getString(R.string.start_recording));
        // Cancels the pending tick so the clock does not advance after stopping.
        handler.removeMessages(0);
    }

    public final void updateTimer() {
        timerView.setVisibility(View.VISIBLE);
        timerView.setText(formatElapsedTime());
        // The save button appears from 5 seconds on, the same threshold onBackPressed uses to
        // offer saving.
        if (elapsedSeconds >= 5) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * If onPause saved a time, the scale bar gets both values while recording. Without one it gets
     * the current time with true while recording, and with false when not recording.
     */
    public final void updateScaleBar() {
        String timeStr = formatElapsedTime();
        if (recording) {
            Log.d(TAG, "timeStr:" + timeStr + "  mLastTime: " + lastTime);
            if (lastTime != null) {
                scaleBar.setScaleTime(timeStr, lastTime);
            } else {
                scaleBar.setScaleTime(timeStr, true);
            }
        } else {
            scaleBar.setScaleTime(timeStr, false);
        }
    }

    /**
     * Any exception from the platform check is swallowed and counted as not a monkey test.
     */
    public final boolean isMonkeyTest() {
        boolean isMonkeyTest = false;
        try {
            isMonkeyTest = ActivityManager.isUserAMonkey();
        } catch (Exception e) {
            // empty catch block
        }
        return isMonkeyTest;

    }

    /**
     * Configures the singleton for AAC at 48 kHz, mono, 16-bit PCM, with the current noise
     * setting. Files go under the app's own external Music directory, in Record/FM.
     */
    public final void initRecorder() {
        recorder = AudioRecorder.getInstance();
        recorder.init(getApplication(), false);
        recorder.setFormat(RecordConfig.RecordFormat.AAC);
        recorder.applyConfig(recorder.getConfig().setSampleRate(SAMPLE_RATE));
        recorder.applyConfig(recorder.getConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        recorder.applyConfig(recorder.getConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recorder.applyConfig(recorder.getConfig().setReductionNoise(noiseReduction));
        String rootPath = getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/Record/FM/";
        recorder.setRecordDir(rootPath);
        initRecorderListeners();

    }

    public final void initRecorderListeners() {
        // Volume readings reach the wave view only after onResume has inflated it.
        recorder.setVolumeListener(new VolumeListener() {
            @Override
            public void onVolumeChanged(int volume) {
                if (waveLineView != null) {
                    waveLineView.setVolume(volume);
                }
            }
        });
        recorder.setRecordFileListener(new RecordFileListener() {
            @Override
            public void onFileReady(File file) {
                // The only place audioFile is set; deleteAudioFile, openAudioClip and
                // openRecordInfo all read it.
                audioFile = file;
            }
        });
    }

    public final void bindViews() {
        saveButton = (ImageView) findViewById(R.id.save_btn);
        stateText = (TextView) findViewById(R.id.tv_record_state);
        backButton = (ImageView) findViewById(R.id.iv_back);
        playPauseButton = (ImageView) findViewById(R.id.iv_play_or_pause);
        playPauseButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        timerView = (TextView) findViewById(R.id.timerView);

        // The format takes hour, minute and second in that order, which is how formatElapsedTime
        // passes them.
        timerFormat = getResources().getString(R.string.timer_format_second);
        if (timerView != null) {
            String timerStr = String.format(timerFormat, 0, 0, 0);
            timerView.setText(timerStr);
        }
        wavesViewStub = (ViewStub) findViewById(R.id.waves_view);
        scaleBar = (ScaleBar) findViewById(R.id.scalebar);
        noiseSwitch = (Switch) findViewById(R.id.noise_reduction_switch);
        noiseSwitch.setChecked(noiseReduction);
        noiseSwitch.setOnCheckedChangeListener((view, checked) -> onNoiseReductionChanged(view, checked));
    }

    /**
     * Inflating the stub replaces it in the layout, so onResume checks wavesViewStub.getParent()
     * to tell whether this has already run.
     */
    public final void inflateWaveView() {
        wavesViewStub.inflate();
        waveLineView = (WaveLineView) findViewById(R.id.wave_line_layout);
        waveLineView.setZOrderOnTop(true);
        waveLineView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Hands the recorded file's path to AudioClipActivity. It expects the file listener to have
     * reported a file, and it neither stops the recorder nor finishes this screen.
     */
    public final void openAudioClip() {
        Intent intent = new Intent(this, AudioClipActivity.class);
        intent.putExtra("audio_path", audioFile.getAbsolutePath());
        startActivity(intent);
    }

    /**
     * Seconds above 59 carry into minutes, and minutes above 59 into hours. Example: 3725 seconds
     * gives minute 62 and second 5, then hour 1 and minute 2, so the format receives 1, 2, 5.
     */
    public final String formatElapsedTime() {
        long second = elapsedSeconds;
        long minute = 0;
        long hour = 0;
        if (second > 59) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute > 59) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return String.format(timerFormat, hour, minute, second);
    }

    /**
     * The first tap after creation or after stopRecording starts a new recording. Later taps
     * alternate between pause and resume, based on the recording flag.
     */
    public final void toggleRecording() {
        if (firstStart) {
            firstStart = false;
            startRecording();
            return;
        }
        if (recording) {
            pauseRecording();
        } else {
            resumeRecording();
        }
    }

    /**
     * Clears the flag before pausing, so the focus listener and message 1 see the paused state.
     * Removing message 0 freezes the clock.
     */
    public final void pauseRecording() {
        recording = false;
        recorder.pause();
        playPauseButton.setImageResource(R.drawable.ic_icon_sound_record);
        stateText.setText(getString(R.string.continue_recording));
        handler.removeMessages(0);
        if (scaleBar != null) {
            scaleBar.stop();
        }
        if (waveLineView != null) {
            waveLineView.m();
        }
    }

    /**
     * Asks for transient focus on the music stream; losing it later makes the listener pause.
     */
    public final void resumeRecording() {
        audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        recording = true;
        recorder.resume();
        showRecordingState();
    }

    /**
     * Like resume, except recorder.start begins a new recording instead of continuing a paused
     * one.
     */
    public final void startRecording() {
        audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        recording = true;
        recorder.start();
        showRecordingState();
    }

    /**
     * Shared by start and resume. Removing message 0 before scheduling it leaves one tick pending,
     * so repeated calls cannot make the clock run faster.
     */
    public final void showRecordingState() {
        playPauseButton.setImageResource(R.drawable.ic_icon_sound_record_pause);
        stateText.setText(getString(R.string.pause_recording));
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
        // The wave view is not shown during a monkey test.
        if (!isMonkeyTest()) {
            if (waveLineView != null) {
                waveLineView.setVisibility(View.VISIBLE);
                waveLineView.l();
            }
        }
        scaleBar.start();
        scaleBar.setRecorderState(1);
        // Locks the noise switch once recording is under way.
        noiseSwitch.setClickable(false);
        if (noiseReduction) {
            // 0x67000000: dims the track of the locked switch
            noiseSwitch.getTrackDrawable().mutate().setTint(1728022784);
        }
    }

    /**
     * Both buttons stop the recorder and finish; only the negative one deletes the file. Does
     * nothing if the activity is already finishing.
     */
    public final void showSaveDialog() {
        if (isFinishing()) {
            return;
        }
        new BaseDialog.Builder(this).setTitle(R.string.whether_to_save).setMessage(R.string.save_record_warn)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRecording(false);
                        finish();
                    }
                }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRecording(false);
                        deleteAudioFile();
                        finish();
                    }
                }).show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(MainApp.getInstance()
                        .getColor(R.color.c_FF575C));
    }

    /**
     * Offers clip, save, upload or cancel. Callers pause recording first, so cancel leaves a
     * paused session that the record button can resume.
     */
    public final void showSaveOrUploadDialog() {
        if (isFinishing()) {
            return;
        }

        AnalyticsManager.getInstance().reportSaveDialogShow();

        new BaseBottomDialog(this) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_record_upload_save);
                getWindow().setGravity(Gravity.BOTTOM);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getWindow().setWindowAnimations(R.style.AlarmDialogStytle);
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // The dialog is made 32 dp narrower than the screen.
                attributes.width = ScreenUtils.getScreenWidth(RecordActivity.this.mContext) -
                        DeviceUtils.dpToPx(32);
                getWindow().setAttributes(attributes);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                findViewById(R.id.ll_clip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.getInstance().reportDialogClipClick();
                        openAudioClip();
                        dismiss();
                    }
                });

                findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.getInstance().reportDialogSaveClick();
                        // Save stops the recorder without deleting the file, then closes the
                        // recording screen.
                        stopRecording(false);
                        dismiss();
                        RecordActivity.this.finish();
                    }
                });

                findViewById(R.id.tv_upload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.getInstance().reportDialogUploadClick();
                        // The recorder is stopped before the path goes to the upload screen.
                        stopRecording(false);
                        dismiss();
                        openRecordInfo();
                    }
                });
                findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        }.show();

    }

    public final boolean deleteAudioFile() {
        // Returns false and touches nothing when no file was reported, the file is missing, or it
        // is not a regular file. Otherwise returns whether the delete succeeded.
        return audioFile != null && audioFile.exists() && audioFile.isFile() && audioFile.delete();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Record taps go through the permission check, which calls toggleRecording only when every
        // needed permission is held.
        switch (view.getId()) {
            case R.id.iv_back:
                AnalyticsManager.getInstance().reportBackClick();
                onBackPressed();
                break;
            case R.id.iv_play_or_pause:
                AnalyticsManager.getInstance().reportRecordButtonClick();
                checkPermissionsAndRecord();
                break;
            case R.id.save_btn:
                AnalyticsManager.getInstance().reportSaveButtonClick();
                // Pausing first stops the clock while the dialog is open.
                if (recording) {
                    pauseRecording();
                }
                showSaveOrUploadDialog();
                break;
        }
    }

    /**
     * Passes the file path and album extras to RecordInfoActivity, then closes this screen.
     */
    public final void openRecordInfo() {
        Intent intent = new Intent(this, RecordInfoActivity.class);
        intent.putExtra("content_audio_path", audioFile.getAbsolutePath());
        intent.putExtra("album_id", albumId);
        intent.putExtra("album_title", albumTitle);
        intent.putExtra("album_url", albumUrl);
        startActivity(intent);
        finish();
    }

    /**
     * On Android 13 and later, storage access means READ_MEDIA_AUDIO; earlier versions use
     * external storage read and write. Code 1000 asks for everything when both groups are missing,
     * 1001 asks only for storage and 1002 only for the microphone. onRequestPermissionsResult
     * picks its branch by the same code.
     */
    public final void checkPermissionsAndRecord() {

        boolean hasAudioPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasAudioPermission = PermissionUtils.hasReadMediaAudioPermission(this);
        } else {
            hasAudioPermission = PermissionUtils.hasStoragePermission(this);
        }
        boolean hasRecordPermission = PermissionUtils.hasRecordAudioPermission(this);
        if (!hasAudioPermission && !hasRecordPermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                String[] permissions = new String[]{
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.RECORD_AUDIO,
                };
                PermissionUtils.requestPermissions(this, permissions, 1000);
            } else {
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                };
                PermissionUtils.requestPermissions(this, permissions, 1000);
            }
            return;
        }

        if (!hasAudioPermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                String[] permissions = new String[]{
                        Manifest.permission.READ_MEDIA_AUDIO,
                };
                PermissionUtils.requestPermissions(this, permissions, 1001);
            } else {
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                PermissionUtils.requestPermissions(this, permissions, 1001);
            }
            return;
        }

        if (!hasRecordPermission) {
            String[] permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO,
            };
            PermissionUtils.requestPermissions(this, permissions, 1002);

        } else {
            toggleRecording();
        }

    }

    @Override
    public boolean needLocationPermission() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Below Android 13 the storage grant needs both read and write. The combined value is
        // stored in readAudio, so the switch below can treat both versions alike.
        boolean accessRecord = false;
        boolean readGranted = false;
        boolean writeGranted = false;
        boolean readAudio = false;
        // -1 marks a permission that was not part of this request
        int readExIndex = -1;
        int writeExIndex = -1;
        int recordIndex = -1;
        int readAudioIndex = -1;
        //Permission group
        for (int i = 0; i < permissions.length; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (TextUtils.equals(permissions[i], Manifest.permission.READ_MEDIA_AUDIO)) {
                    readAudioIndex = i;
                } else if (TextUtils.equals(permissions[i], Manifest.permission.RECORD_AUDIO)) {
                    recordIndex = i;
                }

            } else {
                if (TextUtils.equals(permissions[i], Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    readExIndex = i;
                } else if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    writeExIndex = i;
                } else if (TextUtils.equals(permissions[i], Manifest.permission.RECORD_AUDIO)) {
                    recordIndex = i;
                }
            }
        }

        for (int i = 0; i < grantResults.length; i++) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                if (i == readAudioIndex) {
                    readAudio = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                } else if (i == recordIndex) {
                    accessRecord = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }

            } else {

                if (i == readExIndex) {
                    readGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                } else if (i == writeExIndex) {
                    writeGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                } else if (i == recordIndex) {
                    accessRecord = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }

        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            readAudio = readGranted && writeGranted;
        }

        switch (requestCode) {
            case 1000:
                // Two permissions are requested on Android 13 and later, three before. Shorter
                // results, such as an empty array from a cancelled request, end handling without a
                // dialog. A missing microphone grant is reported before missing storage.
                int requestedCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? 2 : 3;
                if (grantResults.length < requestedCount) {
                    break;
                }
                if (!accessRecord) {
                    showPermissionDialog(getString(R.string.record_permissions_message), false);
                    break;
                } else if (!readAudio) {
                    showPermissionDialog(getString(R.string.to_save_record_permissions_message), false);
                    break;
                }
                toggleRecording();
                break;
            case 1001:
                if (!readAudio) {
                    showPermissionDialog(getString(R.string.to_save_record_permissions_message), false);
                    break;
                }
                toggleRecording();
                break;
            case 1002:
                if (!accessRecord) {
                    showPermissionDialog(getString(R.string.record_permissions_message), false);
                    break;
                }
                toggleRecording();
                break;
        }
    }


    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // Saved before stopRecording(false) resets elapsedSeconds to 0, so the toast below still
        // sees the recorded length.
        long recordedSeconds = elapsedSeconds;
        stopRecording(false);
        if (scaleBar != null) {
            scaleBar = null;
        }
        if (waveLineView != null) {
            waveLineView.release();
            waveLineView = null;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
            focusListener = null;
        }
        // Example: 6 seconds shows the toast, but exactly 5 does not, because the check is strict.
        if (recordedSeconds > 5) {
            ToastUtils.show(getString(R.string.record_is_save));
        }
        if (recorder != null) {
            // Detaching the listeners stops the singleton recorder from calling into this
            // destroyed activity.
            recorder.setVolumeListener(null);
            recorder.setRecordFileListener(null);
        }
        super.onDestroy();
        // Posted after super.onDestroy with the album id from the intent, or 0 if none was given.
        EventDispatcher.getInstance().post(new AlbumRefreshEvent(albumId));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved for updateScaleBar on the next resume.
        lastTime = formatElapsedTime();
        if (waveLineView != null) {
            waveLineView.m();
        }
        scaleBar.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the stub still has a parent, so the wave view is inflated. Once its
        // surface is created, l() is called and the listener is cleared. Later resumes while
        // recording restore the scale bar and post message 1 after 100 ms.
        if (wavesViewStub.getParent() != null && waveLineView == null) {
            inflateWaveView();
            waveLineView.setSurfaceViewCreateListener(new AlbumLoadResult() {
                @Override
                public void a() {
                    waveLineView.l();
                    waveLineView.setSurfaceViewCreateListener(null);
                }
            });
        } else if (recording) {
            updateScaleBar();
            scaleBar.start();
            handler.sendEmptyMessageDelayed(1, 100);
        }
        // The scale bar is refreshed from the current time only when a scroll ends.
        scaleBar.setOnScaleBarChangedListener(new ActivityClickListener() {
            @Override
            public void a(boolean scrollEnd) {
                if (scrollEnd) {
                    updateScaleBar();
                }
            }
        });
    }


}
