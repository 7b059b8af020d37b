/*
 * Every caller of getInstance shares one recorder whose state goes from IDLE to RECORDING, between
 * RECORDING and PAUSE, then through STOP to FINISH or back to IDLE. start, pause, resume and stop
 * each check that state and the live MediaRecorder before acting. Settings live in a RecordConfig
 * that only start reads, so changes apply to the next recording. While recording, a runnable on
 * the main looper reports loudness and ends its chain once the state leaves RECORDING.
 */
package unnamed;

import android.app.Application;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's one audio recorder: records from the configured source into a new file in the record
 * folder, can pause and resume, reports its loudness while recording, its state changes and, on
 * stop, the finished file. The platform has no MP3 encoder, so every format is recorded as AAC
 * (ADTS for the AAC format, MPEG-4 otherwise) under the format's file extension.
 */
public final class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    /**
     * Delay the volume tick waits before reposting itself.
     */
    private static final long VOLUME_INTERVAL_MS = 100L;
    /**
     * Created with the class, so every caller of getInstance shares its recorder, settings and
     * listeners.
     */
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    /**
     * Tied to the main looper, so volume reports arrive on the main thread whatever thread called
     * start.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Setters change this object in place, while applyConfig swaps in another one.
     */
    private RecordConfig config = new RecordConfig();
    private Application app;
    private boolean debug;
    private MediaRecorder mediaRecorder;
    /**
     * Kept after stop because the file listener is handed it once the recording ends.
     */
    private File currentFile;
    private RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    private VolumeListener volumeListener;
    private RecordFileListener fileListener;
    private RecordStateListener stateListener;

    private final Runnable volumeTick = new Runnable() {
        @Override
        public void run() {
            // Read into a local once, since stop may set the field to null.
            MediaRecorder recorder = mediaRecorder;
            // Returning without a repost is what ends the polling chain on pause or stop.
            if (recorder == null || state != RecordHelper.RecordState.RECORDING) {
                return;
            }
            if (volumeListener != null) {
                // getMaxAmplitude gives the peak since its last call, up to 32767, so the report
                // is a 0 to 100 value in integer arithmetic: a peak of 16384 gives 1638400 / 32767
                // = 50.
                volumeListener.onVolumeChanged(recorder.getMaxAmplitude() * 100 / 32767);
            }
            main.postDelayed(this, VOLUME_INTERVAL_MS);
        }
    };

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before a start that has no record dir in the config, since start then builds the
     * folder from this application.
     */
    public void init(Application application, boolean showLog) {
        app = application;
        debug = showLog;
    }

    public void setFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getConfig() {
        return config;
    }

    /**
     * Null is ignored and the current config kept; later setFormat or setRecordDir calls change
     * whichever object is held.
     */
    public void applyConfig(RecordConfig newConfig) {
        if (newConfig != null) {
            config = newConfig;
        }
    }

    public void setRecordDir(String dir) {
        config.setRecordDir(dir);
    }

    public void setVolumeListener(VolumeListener listener) {
        volumeListener = listener;
    }

    public void setRecordFileListener(RecordFileListener listener) {
        fileListener = listener;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public RecordHelper.RecordState getState() {
        return state;
    }

    /** Starts a new recording; does nothing while one is under way. */
    public void start() {
        // STOP, FINISH and IDLE all allow a new start, and each start makes a new file.
        if (state == RecordHelper.RecordState.RECORDING || state == RecordHelper.RecordState.PAUSE) {
            return;
        }
        File dir = new File(config.getRecordDir() != null ? config.getRecordDir()
                : app.getExternalFilesDir(null) + "/Record");
        // mkdirs also creates missing parents; if it fails, fail reports it and leaves the state
        // IDLE.
        if (!dir.exists() && !dir.mkdirs()) {
            fail("cannot create " + dir);
            return;
        }
        // Local time to the second with US digits: "record_", eight date digits, an underscore,
        // then six time digits.
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        currentFile = new File(dir, name + config.getFormat().getExtension());
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, output format, encoder and encoding
            // settings, output file, prepare, then start; breaking it throws
            // IllegalStateException, which the catch turns into a failed start.
            recorder.setAudioSource(config.getAudioSource());
            if (config.getFormat() == RecordConfig.RecordFormat.AAC) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            }
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(config.getSampleRate());
            recorder.setAudioChannels(config.getChannelCount());
            recorder.setOutputFile(currentFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // Released here because this recorder never reaches the field, so stop could not
            // release it.
            recorder.release();
            fail("cannot start recording: " + e.getMessage());
            return;
        }
        // Stored only after start succeeded, so pause, resume and stop find a recorder only while
        // one is running or paused.
        mediaRecorder = recorder;
        if (debug) {
            Log.d(TAG, "recording to " + currentFile);
        }
        // State is set before the first tick is posted because the tick returns at once unless the
        // state is RECORDING.
        changeState(RecordHelper.RecordState.RECORDING);
        main.post(volumeTick);
    }

    public void pause() {
        if (mediaRecorder != null && state == RecordHelper.RecordState.RECORDING) {
            mediaRecorder.pause();
            changeState(RecordHelper.RecordState.PAUSE);
        }
    }

    public void resume() {
        if (mediaRecorder != null && state == RecordHelper.RecordState.PAUSE) {
            mediaRecorder.resume();
            changeState(RecordHelper.RecordState.RECORDING);
            // Removing first keeps one polling chain: after a pause and resume within 100 ms the
            // tick queued before the pause would otherwise repost alongside the new one.
            main.removeCallbacks(volumeTick);
            main.post(volumeTick);
        }
    }

    /** Ends the recording and hands over the finished file. */
    public void stop() {
        MediaRecorder recorder = mediaRecorder;
        if (recorder == null) {
            return;
        }
        // Cleared before stopping, so a second stop, pause or resume returns at once and the
        // pending tick ends on its next check.
        mediaRecorder = null;
        main.removeCallbacks(volumeTick);
        // Listeners see STOP before the platform stop call, then FINISH or IDLE after it.
        changeState(RecordHelper.RecordState.STOP);
        boolean written = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after start leaves no valid file.
            written = false;
        } finally {
            recorder.release();
        }
        if (written && fileListener != null) {
            fileListener.onFileReady(currentFile);
        }
        // On a failed stop the listener gets IDLE through onStateChange, then the message through
        // onError.
        changeState(written ? RecordHelper.RecordState.FINISH : RecordHelper.RecordState.IDLE);
        if (!written) {
            fail("recording too short");
        }
    }

    private void changeState(RecordHelper.RecordState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChange(newState);
        }
    }

    /**
     * Resets to IDLE without onStateChange, so the listener learns of a failure only through
     * onError.
     */
    private void fail(String message) {
        Log.w(TAG, message);
        state = RecordHelper.RecordState.IDLE;
        if (stateListener != null) {
            stateListener.onError(message);
        }
    }
}
