/*
 * Immutable pair of a detector and its flag; DETECTORS fills it with true except for its final
 * four entries.
 */
package charset;

import ads.util.AccountHolder;

/**
 * 保存一个字符集检测器实例，以及与之对应的布尔标志 isConfident。
 * */
public final class DetectResult {
    public final AccountHolder detector;
    public final boolean isConfident;

    public DetectResult(AccountHolder detector, boolean isConfident) {
        this.detector = detector;
        this.isConfident = isConfident;
    }
}
