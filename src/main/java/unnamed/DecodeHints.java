package unnamed;

import com.daldalia.xradio.libray.zxinglibrary.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * The scanner's decoding hints: the code formats looked for, UTF-8 text, and the points the
 * decoder finds on its way shown on the viewfinder.
 */
public class DecodeHints {
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public DecodeHints(ViewfinderView viewfinderView) {
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE,
                BarcodeFormat.DATA_MATRIX, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (viewfinderView != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, (ResultPointCallback) point ->
                    viewfinderView.addPossibleResultPoint(new ResultPoint(point.getX(), point.getY())));
        }
    }

    public Map<DecodeHintType, Object> get() {
        return hints;
    }
}
