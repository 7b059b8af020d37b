/*
 * Shared scoring helpers for the charset detectors, which extend AccountHolder and implement
 * getCharsetName and match. The static helpers work directly on a value or a byte buffer.
 * detectBinary instead pulls character units one at a time from the subclass's nextUnit into a
 * PhotoAdapter, tallies errors and units above 255, and turns the tallies into a confidence from 0
 * to 100. Subclasses that never call detectBinary may leave nextUnit throwing.
 */
package charset;

import ads.util.AccountHolder;

import java.util.Arrays;

/**
 * 字符集检测器的基类，提供置信度调整、字节打分、转义序列统计
 * 以及按字符单元统计多字节字符等公共方法。
 * */
public abstract class BaseDetector extends AccountHolder {
    public BaseDetector() {
    }

    /**
     *  根据码值调整置信度：为 0 时减 10，在 32 到 255 之间或为换行符时加 10，
     *  结果限制在 0 到 100 之间。
     * */
    public static int adjustConfidence(int byteValue, int confidence) {
        // Values 1 to 9, 11 to 31 and above 255 leave the score as is apart from clamping; for
        // example 95 with byte 65 gives 105, clamped to 100, and 5 with byte 0 gives -5, clamped
        // to 0.
        if (byteValue == 0) {
            confidence -= 10;
        } else if ((byteValue >= 32 && byteValue <= 255) || byteValue == 10) {
            confidence += 10;
        }
        if (confidence < 0) {
            confidence = 0;
        } else if (confidence > 100) {
            confidence = 100;
        }
        return confidence;
    }

    /**
     * 用给定的两张表构造 ByteScorer，为一个字节计算得分。
     * */
    public static int scoreByte(CharsetDetector det, int[] charMap,
                                byte[] state, byte csn) {
        int scores = new ByteScorer(state, charMap).score(det, csn);
        return scores;
    }


    /**
     * 统计输入中与给定转义序列匹配和不匹配的 ESC 次数，以及 SO/SI 字节的个数，
     * 据此返回 0 到 100 的置信度；没有任何匹配时返回 0。
     * */
    public static int countEscapeSequences(byte[] b, byte[][] escapeSequences, int length) {
        int escN = 0;
        int hits = 0;
        int misses = 0;
        int confidence;

        scan:
        for (int i = 0; i < length; i++) {
            if (b[i] == 0x1b) { // 检查转义字符
                for (int esp = 0; esp < escapeSequences.length; esp++) {
                    byte [] seq = escapeSequences[esp];
                    // Skipping patterns longer than the bytes left keeps b[i + j] within length.
                    if (length - i < seq.length) {
                        continue; // 不足以匹配
                    }

                    // 检查当前的转义序列
                    int j;
                    for (j = 1; j < seq.length; j++) { // j=1 跳过第一个 ESC
                        if (seq[j] != b[i + j]) {
                            break;
                        }
                    }

                    // The first pattern in array order that fully matches is taken.
                    if (j >= seq.length) {
                        // 匹配成功
                        hits++;
                        // Together with the loop's own increment this resumes right after the
                        // matched pattern, so its bytes are not examined again.
                        i += seq.length - 1; // 跳过已匹配的序列长度
                        continue scan;
                    }
                }
                misses++; // 没有任何转义序列匹配
            }

            // 检测附加的转义序列
            if (b[i] == 0x0e || b[i] == 0x0f) { // 检测 SO/SI
                escN++;
            }
        }

        // 计算结果
        if (hits == 0) {
            return 0;
        }

        // 置信度计算
        confidence = (100 * hits - 100 * misses) / (hits + misses);
        // Example: 3 hits, 1 miss and no SO/SI give (300 - 100) / 4 = 50, then 50 - (5 - 3) * 10 =
        // 30; with no misses the base is 100.
        if (hits + escN < 5) {
            confidence -= (5 - (hits + escN)) * 10; // 不足 5 次匹配，则减去分数
        }

        return confidence >= 0 ? confidence : 0; // 返回非负值
    }

    /**
     * 逐个读取字符单元，统计出错的单元、码值大于 255 的字符，
     * 以及其中出现在 charMap 中的字符，据此计算置信度；
     * 出错过多时直接返回 0。charMap 须已排序。*/
    public int detectBinary(CharsetDetector det, int[] charMap) {
        PhotoAdapter d = new PhotoAdapter();
        int confidence = 0;
        int rawEvidence = 0;

        d.charValue = 0;
        d.nextIndex = 0;
        d.error = false;
        d.done = false;

        int adjuster = 0;
        int binCount = 0;
        int matchCount = 0;
        int misMatchCount = 0;

        while (nextUnit(d, det)) {
            adjuster++;
            if (d.error) {
                binCount++;
            } else {
                // The unit is taken as unsigned, so a negative int counts as above 255.
                long unitVal = d.charValue & 0xffffffffL;
                if (unitVal > 255) {
                    matchCount++;
                    if (Arrays.binarySearch(charMap, (int) unitVal) >= 0) {
                        misMatchCount++;
                    }
                }
            }

            // Returns 0 early once there are at least two errors and no more than five times as
            // many units above 255, e.g. 2 errors against 10 such units.
            if (binCount >= 2 && binCount * 5 >= matchCount) {
                return confidence;
            }
        }

        if (matchCount <= 10 && binCount == 0) {
            if (matchCount == 0 && adjuster < 10) {
                confidence = 0;
            } else {
                confidence = 10;
            }
        } else if (matchCount < binCount * 20) {
            confidence = 0;
        } else {
            // Reaching here means matchCount is above 10, so matchCount / 4 exceeds 2.5 and the
            // log is positive. Example: matchCount 40 and misMatchCount 9 give (90 / ln 10) * ln
            // 10 + 10 = 100; with misMatchCount 0 the log is 0 and the result is 10.
            double evMultiplier = (90.0) / Math.log(matchCount / 4.0f);
            rawEvidence = misMatchCount + 1;
            double log = Math.log(rawEvidence);
            rawEvidence = (int)(log * evMultiplier + 10.0);
            confidence = Math.min(rawEvidence, 100);
        }
        return confidence;
    }

    /**
     * 读取下一个字符单元；返回 false 时停止读取。 */
    public abstract boolean nextUnit(PhotoAdapter d, CharsetDetector det);

}
