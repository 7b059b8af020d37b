package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns HTML text into styled text, with the app's own handling of links ("a" tags, through a
 * registered HtmlTagHandler) and pictures ("img" tags, loaded through a registered
 * HtmlImageGetter). Other tags get the platform's default styling.
 */
public class HtmlTagRegistry {

    private final Map<String, HtmlTagHandler> tagHandlers = new HashMap<>();
    private HtmlImageGetter imageGetter;

    public void m(String tag, HtmlTagHandler handler) {
        tagHandlers.put(tag, handler);
    }

    public void m(String tag, HtmlImageGetter getter) {
        if ("img".equals(tag)) {
            imageGetter = getter;
        }
    }

    /** The styled text of the HTML; empty for null. Loads pictures, so it runs off the main thread. */
    public Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannableStringBuilder();
        }
        Html.ImageGetter pictures = imageGetter == null ? null : source -> {
            Bitmap bitmap = imageGetter.g(source);
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(null, bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return drawable;
        };
        SpannableStringBuilder out = new SpannableStringBuilder(
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, pictures, null));
        HtmlTagHandler linkHandler = tagHandlers.get("a");
        if (linkHandler != null) {
            HtmlSpannableBuilder builder = new HtmlSpannableBuilder(out);
            for (URLSpan link : out.getSpans(0, out.length(), URLSpan.class)) {
                int start = out.getSpanStart(link);
                int end = out.getSpanEnd(link);
                out.removeSpan(link);
                HtmlAttributes attributes = new HtmlAttributes(Collections.singletonMap("href", link.getURL()));
                linkHandler.d(attributes, out, start, end, builder);
            }
        }
        return out;
    }
}
