package unnamed;

import com.zlw.main.recorderlib.recorder.RecordHelper;

/**
 * Told when the recorder starts, pauses, resumes or stops, and when it fails.
 */
public interface RecordStateListener {
    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
