/*
 * Rates input as UTF-8 by walking rawBytes up to rawLength. Complete multibyte sequences count as
 * hits and bad lead or continuation bytes as misses. Those counts, together with a leading byte
 * order mark, then map to a fixed confidence step.
 */
package charset;

import ads.util.AccountHolder;

public final class Utf8Detector extends AccountHolder {

    public Utf8Detector() {
    }

    @Override
    public String getCharsetName() {
        /*该方法返回字符集的名称，这里是 "UTF-8"。这是一个字符串常量，表示该类所代表的字符编码名称。*/
        return "UTF-8";
    }

    @Override
    public Match match(CharsetDetector det) {
        int confidence;

        byte[] input = det.rawBytes;
        int inputLen = det.rawLength;
        // 输入是否以 UTF-8 字节顺序标记 EF BB BF 开头
        boolean hasBom = inputLen >= 3 && (input[0] & 0xff) == 0xef
                && (input[1] & 0xff) == 0xbb && (input[2] & 0xff) == 0xbf;

        // 逐字符统计有效（hits）和无效（misses）的多字节序列
        int hits = 0, misses = 0;
        findOK:
        for (int i = 0; i < det.rawLength; i++) {
            // Bytes are signed, but every mask tested lies within 0xff, so sign extension does not
            // change the tests.
            int b = input[i];
            if ((b & 0x80) == 0) { // 基本 ASCII 字符，跳过
                continue;
            }
            int numValidUtf8BytesFollowing;
            if ((b & 0xe0) == 0xc0) {
                numValidUtf8BytesFollowing = 1;
            } else if ((b & 0xf0) == 0xe0) {
                numValidUtf8BytesFollowing = 2;
            } else if ((b & 0xf8) == 0xf0) {
                numValidUtf8BytesFollowing = 3;
            } else {
                // Bytes 0x80 to 0xBF and 0xF8 to 0xFF cannot start a sequence.
                misses++;
                continue;
            }

            while (true) {
                i++;
                if (i >= det.rawLength) {
                    // 输入在一个不完整的字符中结束，不计入统计。
                    continue findOK;
                }
                b = input[i];
                if ((b & 0xc0) != 0x80) {
                    // The loop's next increment then moves past the offending byte, so it is not
                    // re-read as a lead byte.
                    misses++;
                    continue findOK;
                }
                if (--numValidUtf8BytesFollowing == 0) {
                    hits++;
                    continue findOK;
                }
            }
        }

        // The byte order mark is itself a valid three-byte sequence and counts as one hit. Example
        // without it: 20 hits and 1 miss give 25, while 20 hits and 2 misses give 0 and so null;
        // pure ASCII gives 15.
        if (hasBom && misses == 0) {
            // 开头是字节顺序标记，且没有无效序列。
            confidence = 100;
        } else if (hasBom && hits > misses * 10) {
            confidence = 80;
        } else if (hits > 3 && misses == 0) {
            confidence = 100;
        } else if (hits > 0 && misses == 0) {
            confidence = 80;
        } else if (hits == 0 && misses == 0) {
            confidence = 15;
        } else if (hits > misses * 10) {
            confidence = 25;
        } else {
            confidence = 0;
        }
        return confidence == 0 ? null : new Match(det, this, confidence);
    }
}
