package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Marquee item views for text items: one single-line text view per item, cut with an ellipsis.
 */
public class MarqueeAdapter<E> extends BaseMarqueeFactory<TextView, E> {

    public MarqueeAdapter(Context context) {
        super(context);
    }

    @Override
    public TextView generateMarqueeItemView(E item) {
        TextView textView = new TextView(mContext);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setText(item == null ? "" : String.valueOf(item));
        return textView;
    }
}
