/*
 * Vertical text block that collapses long text to maxLine lines and shows an icon when more is
 * hidden. Text set before the view has a width is shown in full and stored, and a one-shot global
 * layout listener replays setText once a width exists, because the line count is only meaningful
 * after layout. toggleExpanded switches between the full text and maxLine lines, swapping the icon
 * image.
 */
package com.daldalia.xradio.shows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.xradio.R;

public class ExpandableTextView extends LinearLayout {

    public CharSequence  text;
    public boolean expanded;

    public ImageView expandIcon;
    public TextView contentText;

    public ExpandableTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Shared by every constructor; the icon starts GONE until setText finds more lines than
     * maxLine.
     */
    public final void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.view_expandable, this);
        contentText = findViewById(R.id.tv_content);
        expandIcon = findViewById(R.id.iv_expansion);

        contentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Zero-width layout passes are skipped and the listener stays registered for the
                // next pass.
                if (contentText.getWidth() == 0) {
                    return;
                }

                // Removed before calling setText so the replay happens only once.
                contentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setText(text);
            }
        });

        expandIcon.setVisibility(GONE);
    }

    /**
     * Applies the line limit and icon image for the new state but leaves the icon's visibility as
     * setText set it.
     */
    public void toggleExpanded() {
        expanded = !expanded;
        if (expanded) {
            expandIcon.setImageResource(R.drawable.ic_icon_text_inbox);
            contentText.setMaxLines(Integer.MAX_VALUE);
        } else {
            expandIcon.setImageResource(R.drawable.ic_icon_text_more);
            contentText.setMaxLines(maxLine);
        }
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        // Clear the stored reference so setText lays the text out again without a line limit.
        CharSequence current = text;
        text = null;
        setText(current);
    }

    /**
     * Collapse limit, 2 by default; toggleExpanded also uses it when collapsing.
     */
    public int maxLine = 2;

    public void setText(CharSequence text) {
        if (contentText.getWidth() == 0) {
            // keep the text so the layout listener can collapse it once the view has a width
            this.text = text;
            contentText.setMaxLines(Integer.MAX_VALUE);
            contentText.setText(text);
            return;
        }
        // Identity comparison: passing the same CharSequence instance again skips re-setting the
        // text, and only the collapse check below reruns.
        CharSequence old = this.text;
        this.text = text;
        if (old != text) {
            contentText.setMaxLines(Integer.MAX_VALUE);
            contentText.setText(this.text);
        }
        // The count comes from the unlimited layout. Example: with maxLine 2, text wrapping to 5
        // lines shows the icon, cuts the view to 2 lines and resets expanded to false; 2 lines or
        // fewer hides the icon.
        if (contentText.getLineCount() > maxLine) {
            expandIcon.setVisibility(VISIBLE);
            expandIcon.setImageResource(R.drawable.ic_icon_text_more);
            contentText.setMaxLines(maxLine);
            expanded = false;
        } else {
            expandIcon.setVisibility(GONE);
        }
    }
}
