package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Creates the view for a layout tag, or returns null to leave it to the inflater. */
public interface s_2 {
    View a(String name, Context context, AttributeSet attrs);
}
