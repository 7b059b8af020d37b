package richtext;

import android.text.Html;
import android.text.TextUtils;

/** Account dialog texts: HTML markup (bold provider names ...) rendered, with the account's current name. */
public final class DeviceBrand {
    private DeviceBrand() {
    }

    public static CharSequence toStyledText(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return Html.fromHtml(brand.DeviceBrand.format(text), Html.FROM_HTML_MODE_LEGACY);
    }
}
