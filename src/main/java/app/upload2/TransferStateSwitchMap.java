/*
 * Builds a table indexed by TransferState ordinal: COMPLETED gives 1, FAILED gives 2, CANCELED
 * gives 3, and every other state stays 0.
 */
package app.upload2;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

// Maps enum ordinals to switch case indices.
public abstract class TransferStateSwitchMap {
    public static final int[] $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState;

    static {
        int[] states = new int[TransferState.values().length];
        // Each constant gets its own try, so a constant missing at runtime leaves only its own
        // entry at 0 and the rest are still filled in.
        try {
            states[TransferState.COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            states[TransferState.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            states[TransferState.CANCELED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState = states;
    }
}
