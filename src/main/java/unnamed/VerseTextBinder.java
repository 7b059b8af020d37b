package unnamed;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Puts reader text into text views: HTML descriptions (limited to a number of lines) and Bible
 * verses led by their number in a smaller size.
 */
public final class VerseTextBinder {

    private VerseTextBinder() {
    }

    /**
     * Shows the HTML, parsed with the given Html.fromHtml flags, ending in "…" after maxLines lines
     * (0 or less: no limit).
     */
    public static void bind(TextView textView, String html, int maxLines, int flags) {
        Spanned text = Html.fromHtml(html, flags);
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setEllipsize(null);
        }
        textView.setText(text);
    }

    /** Shows "number text" in the colour, the number at numberSizeSp. */
    public static void setVerseText(TextView textView, String verse, String verseNumber, int numberSizeSp, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (verseNumber != null) {
            builder.append(verseNumber);
            builder.setSpan(new AbsoluteSizeSpan(numberSizeSp, true), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (verse != null) {
            builder.append(verse);
        }
        textView.setTextColor(color);
        textView.setText(builder);
    }
}
