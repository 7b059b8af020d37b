/*
 * Holds the input a detection pass reads, plus the shared, fixed list of detectors to try. UTF-8
 * and UTF-16 detection read rawBytes, while the ISO-2022 detectors scan buffer up to bufferLength.
 * DETECTORS is built once when the class loads and holds 28 DetectResult entries in a fixed order,
 * the last four with a false flag; the list cannot be changed afterwards. Its detector objects are
 * single shared instances, so any state they keep is shared by every detection.
 */
package charset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 字符集检测的输入数据，以及所有字符集检测器组成的不可修改列表 DETECTORS。
 */
public final class CharsetDetector {
    public byte[] rawBytes;
    public int rawLength;
    public short[] wideBuffer;
    public int bufferLength;
    public boolean flag;
    public byte[] buffer;
    public static final List DETECTORS;

    // 一个静态初始化块，用于创建字符集检测器的集合
    static {
        // The list keeps the order entries are added in, so anything that walks DETECTORS sees
        // UTF-8 first and the four false-flagged entries last.
        ArrayList list = new ArrayList();
        Utf8Detector utf8 = new Utf8Detector();
        list.add(new DetectResult(utf8, true));
        // Variant 0 reads big-endian units and any other variant little-endian.
        Utf16Detector utf16BE = new Utf16Detector(0);
        list.add(new DetectResult(utf16BE, true));
        Utf16Detector utf16LE = new Utf16Detector(1);
        list.add(new DetectResult(utf16LE, true));
        CjkDetector cjk33 = new CjkDetector(0);
        list.add(new DetectResult(cjk33, true));
        CjkDetector cjk34 = new CjkDetector(1);
        list.add(new DetectResult(cjk34, true));
        CjkMultiByteDetector cjk35 = new CjkMultiByteDetector(2);
        list.add(new DetectResult(cjk35, true));

        // Variant 1 reports ISO-2022-JP, so it gets the JP patterns; they come from the public
        // field set right after construction, which countEscapeSequences reads only when the input
        // contains an ESC byte.
        Iso2022Detector iso2022 = new Iso2022Detector(1);
        // Every pattern begins with 0x1b because countEscapeSequences only starts a comparison at
        // an ESC byte and checks from the second byte on.
        iso2022.escapePatterns = new byte[][]{
                // ISO-2022-JP: ESC $ ( C, ESC $ ( D, ESC $ @, ESC $ A, ESC $ B, ESC & @, ESC ( B,
                //              ESC ( H, ESC ( I, ESC ( J, ESC . A, ESC . F
                {0x1b, 0x24, 0x28, 0x43}, {0x1b, 0x24, 0x28, 0x44},
                {0x1b, 0x24, 0x40}, {0x1b, 0x24, 0x41}, {0x1b, 0x24, 0x42}, {0x1b, 0x26, 0x40},
                {0x1b, 0x28, 0x42}, {0x1b, 0x28, 0x48}, {0x1b, 0x28, 0x49}, {0x1b, 0x28, 0x4A},
                {0x1b, 0x2e, 0x41}, {0x1b, 0x2e, 0x46},
        };
        list.add(new DetectResult(iso2022, true));

        // Variant 0 reports ISO-2022-CN, matching these patterns.
        Iso2022Detector iso2022cn = new Iso2022Detector(0);
        iso2022cn.escapePatterns = new byte[][]{
                // ISO-2022-CN: ESC $ ) A, ESC $ ) G, ESC $ * H, ESC $ ) E,
                //              ESC $ + I, ESC $ + J, ESC $ + K, ESC $ + L, ESC $ + M, ESC N, ESC O
                {0x1b, 0x24, 0x29, 0x41}, {0x1b, 0x24, 0x29, 0x47},
                {0x1b, 0x24, 0x2a, 0x48}, {0x1b, 0x24, 0x29, 0x45},
                {0x1b, 0x24, 0x2b, 0x49}, {0x1b, 0x24, 0x2b, 0x4a},
                {0x1b, 0x24, 0x2b, 0x4b}, {0x1b, 0x24, 0x2b, 0x4c},
                {0x1b, 0x24, 0x2b, 0x4d}, {0x1b, 0x4e}, {0x1b, 0x4f},
        };
        list.add(new DetectResult(iso2022cn, true));

        // Any variant other than 0 or 1 reports ISO-2022-KR; with a single pattern here, every ESC
        // not followed by its bytes counts as a miss.
        Iso2022Detector iso2022kr = new Iso2022Detector(2);
        iso2022kr.escapePatterns = new byte[][]{
                // ISO-2022-KR: ESC $ ) C
                {0x1b, 0x24, 0x29, 0x43},
        };
        list.add(new DetectResult(iso2022kr, true));

        CjkMultiByteDetector bigFive = new CjkMultiByteDetector(1);
        list.add(new DetectResult(bigFive, true));
        GlobalAudioPlayer cjk39 = new GlobalAudioPlayer(0);
        list.add(new DetectResult(cjk39, true));
        GlobalAudioPlayer cjk40 = new GlobalAudioPlayer(1);
        list.add(new DetectResult(cjk40, true));

        CjkMultiByteDetector cjk38xx2y52 = new CjkMultiByteDetector(0);
        list.add(new DetectResult(cjk38xx2y52, true));

        FeedbackViewModel single8bit = new FeedbackViewModel(0);
        list.add(new DetectResult(single8bit, true));
        FeedbackViewModel multibyte = new FeedbackViewModel(1);
        list.add(new DetectResult(multibyte, true));

        LoopPagerAdapter rtlBigram = new LoopPagerAdapter(0);
        list.add(new DetectResult(rtlBigram, true));

        ItemMoreClickListener ltrBigram = new ItemMoreClickListener(1);
        list.add(new DetectResult(ltrBigram, true));
        AvatarUploadCallback rtlBigramObs = new AvatarUploadCallback(2);
        list.add(new DetectResult(rtlBigramObs, true));
        BirthdayUpdateCallback rtlSpaceDet = new BirthdayUpdateCallback(0);
        list.add(new DetectResult(rtlSpaceDet, true));
        BirthdayUpdateCallback ltrSpaceDet = new BirthdayUpdateCallback(1);
        list.add(new DetectResult(ltrSpaceDet, true));
        FeedbackViewModel rtl1Byte = new FeedbackViewModel(3);
        list.add(new DetectResult(rtl1Byte, true));
        FeedbackViewModel ltr1Byte = new FeedbackViewModel(4);
        list.add(new DetectResult(ltr1Byte, true));
        FeedbackViewModel rtlStartWord = new FeedbackViewModel(2);
        list.add(new DetectResult(rtlStartWord, true));
        SignatureUpdateCallback rtlStartSpace = new SignatureUpdateCallback(4);
        list.add(new DetectResult(rtlStartSpace, true));

        UsernameUpdateCallback rtlStartuMember = new UsernameUpdateCallback(1);
        // From here on the entries are created with false, unlike every entry above.
        list.add(new DetectResult(rtlStartuMember, false));

        UsernameUpdateCallback ltrStartuMember = new UsernameUpdateCallback(0);
        list.add(new DetectResult(ltrStartuMember, false));

        FullNameUpdateCallback rtlStartSpan = new FullNameUpdateCallback(1);
        list.add(new DetectResult(rtlStartSpan, false));

        FullNameUpdateCallback ltrStartSpan = new FullNameUpdateCallback(0);
        list.add(new DetectResult(ltrStartSpan, false));

        // Wrapping makes add, remove and set on DETECTORS throw UnsupportedOperationException; the
        // detectors inside stay mutable, as the public escapePatterns field shows.
        DETECTORS = Collections.unmodifiableList(list);
    }
}
