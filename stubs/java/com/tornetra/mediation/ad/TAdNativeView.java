// Stand-in for the Tornetra mediation ad SDK's native ad view (an outside ad network SDK). The
// network is not reachable here, so no native ad fills it: it is the plain container the host
// adds, and release empties it.
package com.tornetra.mediation.ad;

import android.content.Context;
import android.widget.RelativeLayout;

/** The container a native ad is bound into. */
public class TAdNativeView extends RelativeLayout {
    public TAdNativeView(Context context) {
        super(context);
    }

    /** Drops whatever was bound into the view. */
    public void release() {
        removeAllViews();
    }
}
