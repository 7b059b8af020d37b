package com.zlw.main.recorderlib.recorder;

/**
 * States of the recorder.
 */
public class RecordHelper {
    public enum RecordState {
        /** Not recording. */
        IDLE,
        RECORDING,
        PAUSE,
        /** Stopping; the file is being finished. */
        STOP,
        /** The file is written. */
        FINISH
    }
}
