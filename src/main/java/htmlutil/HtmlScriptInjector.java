/*
 * Inserts a script element into an HTML string at the first insertion point found, in the order
 * head, body, html, doctype. If none is found, it places the element before the whole document.
 * Comment ranges are found first and passed to each helper along with one shared builder.
 */
package htmlutil;

import androidx.compose.runtime.x_2;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.regex.Pattern;

import validation.Checks;

public abstract class HtmlScriptInjector {
    public static final x_2 cache = new x_2(5);

    public static String injectScript(String scriptContent, String html) {
        Pattern headPattern = HtmlInjectionPoints.HEAD;
        String scriptTag = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        Checks.checkNotEmpty(html, "HTML is null or empty");
        // Collect the [start, end] index ranges of HTML comments
        ArrayList<int[]> commentRanges = new ArrayList<>();
        int length = html.length();
        int index = 0;
        // Each range holds the "<!--" start and the index where "-->" begins; for "<!--a-->b" the
        // range is {0, 5} and scanning resumes at 8. An unclosed comment runs to the string's end.
        while (index < length) {
            int commentStart = html.indexOf("<!--", index);
            if (commentStart >= 0) {
                int commentEnd = html.indexOf("-->", commentStart);
                if (commentEnd >= 0) {
                    commentRanges.add(new int[]{commentStart, commentEnd});
                    index = commentEnd + 3;
                    continue;
                }
                commentRanges.add(new int[]{commentStart, length});
            }
            index = length;
        }
        // The empty int[0][2] only supplies the int[][] type, so toArray allocates a new array
        // sized to the list.
        int[] dimensions = new int[2];
        dimensions[1] = 2;
        dimensions[0] = 0;
        int[][] comments = commentRanges.toArray((int[][]) Array.newInstance(int.class, dimensions));
        int htmlLength = html.length();
        int capacity = scriptTag.length() + htmlLength + 16;
        StringBuilder builder = new StringBuilder(capacity);
        // The || chain stops at the first helper that returns true and returns the builder's text;
        // otherwise the tag is prepended to the unchanged html.
        return HtmlInjectionPoints.insertIntoEmptyTag(html, builder, HtmlInjectionPoints.EMPTY_HEAD, scriptTag, comments)
                || HtmlInjectionPoints.insertAfterTag(html, builder, HtmlInjectionPoints.HEAD, scriptTag, comments)
                || HtmlInjectionPoints.insertIntoEmptyTag(html, builder, HtmlInjectionPoints.EMPTY_BODY, scriptTag, comments)
                || HtmlInjectionPoints.insertAfterTag(html, builder, HtmlInjectionPoints.BODY, scriptTag, comments)
                || HtmlInjectionPoints.insertIntoEmptyTag(html, builder, HtmlInjectionPoints.EMPTY_HTML, scriptTag, comments)
                || HtmlInjectionPoints.insertAfterTag(html, builder, HtmlInjectionPoints.HTML, scriptTag, comments)
                || HtmlInjectionPoints.insertAfterTag(html, builder, HtmlInjectionPoints.DOCTYPE, scriptTag, comments)
                ? builder.toString() : scriptTag.concat(html);
    }
}
