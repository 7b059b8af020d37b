package com.zlw.main.recorderlib.recorder;

import com.transsion.fm.radio.FMRadioCallbacks;
import com.transsion.fm.radio.FMRadioFragment;

/**
 * The recorder's shared state: what it is doing now (a), the FM screen it records for (b) and the
 * callbacks it reports to (c). The record manager sets b and c; the format and config may only
 * change while a is IDLE.
 */
public final class RecorderState {
    private static volatile RecorderState instance;

    public volatile RecordHelper.RecordState a = RecordHelper.RecordState.IDLE;
    public FMRadioFragment b;
    public FMRadioCallbacks c;

    private RecorderState() {
    }

    /** The one recorder state of the process. */
    public static RecorderState b() {
        if (instance == null) {
            synchronized (RecorderState.class) {
                if (instance == null) {
                    instance = new RecorderState();
                }
            }
        }
        return instance;
    }
}
