/*
 * Detects the three ISO-2022 encodings purely by escape sequences: variant picks the reported
 * name, and escapePatterns, filled in by CharsetDetector, supplies the sequences that
 * countEscapeSequences scores against buffer.
 */
package charset;

public final class Iso2022Detector extends BaseDetector {

    public byte[][] escapePatterns;

    public final int variant;

    public Iso2022Detector(int variant) {
        this.variant = variant; // 构造函数，接收一个整数参数用于初始化变体
    }

    @Override
    public String getCharsetName() {
        /*此方法用于返回当前检测的字符集名称，具体名称取决于 variant 变量的值。
        根据不同的值返回相应的字符集标识符。*/
        switch(variant) {
            case 0: return "ISO-2022-CN";
            case 1: return "ISO-2022-JP";
            default: return "ISO-2022-KR";
        }
    }

    @Override
    public Match match(CharsetDetector det) {
        int confidence;
        // All three branches make the same call; a score of 0, which includes input with no
        // matching ESC sequence at all, yields null rather than a Match.
        switch (variant) {
            case 0:
                confidence = BaseDetector.countEscapeSequences(det.buffer, escapePatterns, det.bufferLength);
                return (confidence == 0) ? null : new Match(det, this, confidence);

            case 1:
                confidence = BaseDetector.countEscapeSequences(det.buffer, escapePatterns, det.bufferLength);
                return (confidence == 0) ? null : new Match(det, this, confidence);

            default:
                confidence =
                        BaseDetector.countEscapeSequences(det.buffer, escapePatterns, det.bufferLength);
                return (confidence == 0) ? null : new Match(det, this, confidence);
        }
    }

    // 该检测器只按转义序列检测，不按字符单元读取
    @Override
    public boolean nextUnit(PhotoAdapter d, CharsetDetector det) {
        // Calling detectBinary on this detector would therefore throw.
        throw new UnsupportedOperationException();
    }
}
