package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Styles the text of one kind of HTML tag (registered for the tag's name on HtmlTagRegistry).
 */
public abstract class HtmlTagHandler {

    /**
     * Handles one tag whose text is out[start, end); spans go through the builder.
     */
    public abstract void d(HtmlAttributes attributes, SpannableStringBuilder out, int start, int end,
                           HtmlSpannableBuilder htmlSpannableBuilder);
}
