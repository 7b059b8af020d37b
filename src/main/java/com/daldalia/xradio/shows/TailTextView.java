package com.daldalia.xradio.shows;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldalia.xradio.R;

import unnamed.LinkMovementHelper;

/**
 * TextView that, when text overflows its max lines, rewrites the last visible line to end with an
 * ellipsis and a clickable, accent-coloured more label. The rewrite runs in onMeasure after the
 * normal measure. Tapping the label lifts the line limit and shows either fullText from setContent
 * or the plain text captured during that measure.
 */
public class TailTextView extends AppCompatTextView {
    /**
     * When false, onMeasure does only the normal TextView measure.
     */
    public boolean ellipsizeEnabled = true;
    /**
     * With fullText set, a true value makes the more tap show fullText and clear this flag, so a
     * later tap uses the captured text instead.
     */
    public boolean expanded;
    public boolean measuring = false;
    public SpannableStringBuilder fullText;

    public TailTextView(Context context) {
        this(context, null);
    }

    public TailTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TailTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setContent(boolean expanded, SpannableStringBuilder full) {
        this.fullText = full;
        this.expanded = expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!ellipsizeEnabled || measuring) {
            return;
        }

        int lineCount = getLineCount();

        final Layout layout = getLayout();

        int maxLines = getMaxLines();
        final String text = getText().toString();

        // Nothing is rewritten with no limit, fewer lines than the limit or empty text. After a
        // tap maxLines is Integer.MAX_VALUE, so later measures stop here.
        if (maxLines == 0 || lineCount < maxLines || TextUtils.isEmpty(text)) {
            return;
        }

        // Example: maxLines 3 gives lastLine 2; if that line ends at or past the end of the text,
        // everything already fits and nothing is added.
        int lastLine = maxLines - 1;
        int lineEnd = layout.getLineEnd(lastLine);
        int lineStart = layout.getLineStart(lastLine);

        if (lineEnd >= getText().length()) {
            return;
        }

        SpannableStringBuilder beforeLastLine = new SpannableStringBuilder(getText().subSequence(0, lineStart));
        SpannableStringBuilder moreText = new SpannableStringBuilder(getContext().getString(R.string.more));

        float moreTextLength = getPaint().measureText(moreText.toString());
        float tailLength = getPaint().measureText("…");

        CharSequence lastLineText;

        // A trailing newline is dropped so it is not measured and does not push the appended
        // ellipsis and label onto a new line.
        if ("\n".equals(String.valueOf(getText().charAt(lineEnd - 1)))) {
            lastLineText = getText().subSequence(lineStart, lineEnd - 1);
        } else {
            lastLineText = getText().subSequence(lineStart, lineEnd);
        }

        // Room for the last line is the content width minus the ellipsis and label widths.
        // Example: 300 px content, 10 px ellipsis and 40 px label leave 250 px.
        int areaWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        CharSequence lastLineEllipsized = TextUtils.ellipsize(
                lastLineText,
                getPaint(), areaWidth - tailLength - moreTextLength,
                TextUtils.TruncateAt.END);

        // TextUtils.ellipsize returns the input unchanged when it fits, which the identity test
        // detects; otherwise its own trailing ellipsis is removed so only the appended one
        // remains.
        if (lastLineEllipsized.length() > 2 && lastLineEllipsized != lastLineText) {
            lastLineEllipsized = lastLineEllipsized.subSequence(0, lastLineEllipsized.length() - 1);
        }

        SpannableStringBuilder span = new SpannableStringBuilder(beforeLastLine);
        span.append(lastLineEllipsized).append("…").append(moreText);


        // The span covers only the label at the end.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The limit is lifted first so the measure that follows setText takes the early
                // return instead of truncating again.
                setMaxLines(Integer.MAX_VALUE);
                if (expanded && fullText != null) {
                    setText(fullText);
                    expanded = false;
                } else {
                    // text is the String captured in this measure, so any spans of the original
                    // text are not restored.
                    setText(text);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getColor(R.color.c_FF8900));
                ds.setUnderlineText(false);
            }
        }, span.length() - moreText.length(), span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        setText(span);
        // The movement method lets the ClickableSpan receive taps; since setting one makes a
        // TextView clickable, both click flags are reset afterwards.
        setMovementMethod(LinkMovementHelper.getInstance());
        setClickable(false);
        setLongClickable(false);
        measuring = false;
    }
}
