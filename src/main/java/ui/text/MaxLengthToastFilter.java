/*
 * A length-limiting input filter that also shows the target field's tipInputMax text as a toast
 * when input is cut short or refused at the limit. The field is held through a weak reference, and
 * the toast is created once and reused.
 */
package ui.text;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.transsion.widgetslib.widget.editext.OSMaterialEditText;

import java.lang.ref.WeakReference;

public final class MaxLengthToastFilter extends InputFilter.LengthFilter {
    public int minLength;
    public Toast toast;
    public WeakReference targetRef;

    public MaxLengthToastFilter(int maxLength) {
        super(maxLength);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The base filter returns null when the whole change fits, or the part that fits, which is
        // empty when nothing fits.
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        if (dest == null) {
            return filtered;
        }

        int destLen = dest.length();
        OSMaterialEditText textView = (OSMaterialEditText) targetRef.get();
        if (textView == null) {
            return filtered;
        }

        // Once the existing text has reached the limit, show the field's message as a toast.
        if (destLen >= minLength && destLen != 0 && filtered != null) {
            String text = textView.tipInputMax;
            if (text == null || text.isEmpty()) {
                return filtered;
            }
            if (toast == null) {
                Context context = textView.context;
                int duration = Toast.LENGTH_LONG;
                toast = Toast.makeText(context, text, duration);
            }
            toast.show();
        }
        return filtered;
    }
}
