/*
 * Link movement method that recolors clickable spans as they are touched. A touch is mapped to a
 * character offset in the text. On a link, down and move tint it with the theme's
 * os_platform_basic_color, up clicks it, and cancel restores every link's color. Touches off any
 * link restore the colors and are left unhandled.
 */
package app.rx2;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import util.DialogUtils;

public final class LinkMovementHelper extends LinkMovementMethod {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static LinkMovementHelper instance;

    public static LinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }

    /**
     * Lays a ForegroundColorSpan over every ClickableSpan's range, using the color from
     * DialogUtils.b or xn_link_color if that call throws, then clears the selection.
     */
    public static void applyLinkColor(TextView widget, Spannable buffer) {
        ClickableSpan[] arr$ = buffer.getSpans(0, buffer.length(), ClickableSpan.class);
        int color;
        try {
            color = DialogUtils.b(widget.getContext());
        } catch (Throwable t) {
            color = widget.getContext().getColor(R.color.xn_link_color);
        }

        try {
            for(int i = 0;i < arr$.length;i++){
                buffer.setSpan(new ForegroundColorSpan(color), buffer.getSpanStart(arr$[i]), buffer.getSpanEnd(arr$[i]), 33);
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }

        Selection.removeSelection(buffer);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Handles only up (1), down (0), move (2) and cancel (3); any other action returns false.
        if (action == 1 || action == 0 || action == 2 || action == 3) {
            int x = (int)event.getX();
            int y = (int)event.getY();
            // Padding is subtracted and scroll added to turn view coordinates into layout
            // coordinates, which then give a line and a character offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, (float)x);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                // On up, the first span at the offset is clicked, and then all link colors are
                // restored.
                if(action == 1) {
                    link[0].onClick(widget);
                    applyLinkColor(widget, buffer);
                } else if(action != 0 && action != 2) {
                    applyLinkColor(widget, buffer);
                } else {
                    int color;
                    try {
                        Context context = widget.getContext();
                        TypedValue typedValue = new TypedValue();
                        Resources.Theme theme = context.getTheme();
                        // An unresolved attribute gives color 0, and an exception falls back to
                        // xn_link_color_dis.
                        boolean found = theme.resolveAttribute(R.attr.os_platform_basic_color, typedValue, true);
                        if (found) {
                            color = context.getColor(typedValue.resourceId);
                        } else {
                            color = 0;
                        }
                    } catch (Exception e) {
                        color =widget.getContext().getColor(R.color.xn_link_color_dis);
                    }

                    try {
                        buffer.setSpan(new ForegroundColorSpan(color), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), 33);
                    } catch (Exception e) {
                        Log.getStackTraceString(e);
                    }
                }

                // Returning true consumes the event while a link is being touched.
                return true;
            } else {
                // Moving off a link restores the colors, so a tint left by down or move is painted
                // over.
                applyLinkColor(widget, buffer);
            }

            return false;
        } else {
            return false;
        }
    }
}
