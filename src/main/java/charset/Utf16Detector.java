/*
 * Rates input as UTF-16, big-endian for variant 0 and little-endian otherwise, from at most the
 * first 30 raw bytes. A leading byte order mark gives 100 at once. Otherwise the score starts at
 * 10, and each 16-bit unit nudges it through adjustConfidence until it reaches 0 or 100 or the
 * bytes run out.
 */
package charset;

public final class Utf16Detector extends BaseDetector {
    public final int variant;

    public Utf16Detector(int variant) {
        this.variant = variant;
    }

    /*此方法返回字符集的名称。根据变体值的不同，
    返回 "UTF-16BE"（大端序）或 "UTF-16LE"（小端序）。*/
    @Override
    public String getCharsetName() {
        switch (variant) {
            case 0:
                return "UTF-16BE";
            default:
                return "UTF-16LE";
        }
    }

    /*主方法，用于字符集检测。
    参数 det 是一个 CharsetDetector 对象，其中包含原始字节数据。*/
    @Override
    public Match match(CharsetDetector det) {
        byte[] rawInput = det.rawBytes;
        int confidence;

        /*根据变体按大端序或小端序读取 16 位码值：*/
        switch (variant) {
            case 0:
                confidence = 10;
                int limit = Math.min(rawInput.length, 30);
                // Stepping by two while charIndex < limit - 1 reads at most 15 units and ignores
                // an odd trailing byte.
                for (int charIndex = 0; charIndex < limit - 1; charIndex += 2) {
                    int char16 = (rawInput[charIndex] & 0xff) << 8 |
                            rawInput[charIndex + 1] & 0xff;
                    if (charIndex == 0 && char16 == 0xfeff) {
                        confidence = 100;
                        break;
                    }
                    // Example: ten ASCII letters in big-endian give units below 256, each raising
                    // the score by 10, so the ninth unit reaches 100 and stops the loop; the same
                    // bytes read little-endian give units like 0x4100, above 255, leaving 10.
                    confidence = adjustConfidence(char16, confidence);
                    if (confidence == 0 || confidence == 100) {
                        break;
                    }
                }
                // Fewer than 4 bytes means a single unit, so only a byte order mark keeps a
                // nonzero score.
                if (limit < 4 & confidence < 100) {
                    confidence = 0;
                }
                break;
            default:
                confidence = 10;
                limit = Math.min(rawInput.length, 30);
                for (int charIndex = 0; charIndex < limit - 1; charIndex += 2) {
                    int char16 = (rawInput[charIndex + 1] & 0xff) << 8 |
                            rawInput[charIndex] & 0xff;
                    if (charIndex == 0 && char16 == 0xfeff) {
                        confidence = 100;
                        break;
                    }
                    confidence = adjustConfidence(char16, confidence);
                    if (confidence == 0 || confidence == 100) {
                        break;
                    }
                }
                if (limit < 4 && confidence < 100) {
                    confidence = 0;
                }
                break;
        }
        return confidence > 0 ? new Match(det, this, confidence) : null;
    }

    // 该检测器直接读取原始字节，不按字符单元读取
    @Override
    public boolean nextUnit(PhotoAdapter d, CharsetDetector det) {
        throw new UnsupportedOperationException();
    }
}
