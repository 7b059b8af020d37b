package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * Lets a tag handler put its span over the text of its tag.
 */
public class HtmlSpannableBuilder {

    private final SpannableStringBuilder text;

    public HtmlSpannableBuilder(SpannableStringBuilder text) {
        this.text = text;
    }

    /** Puts the span over text[start, end). */
    public void e(Object span, int start, int end) {
        text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
