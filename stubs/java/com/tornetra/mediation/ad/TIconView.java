// Stand-in for the Tornetra mediation ad SDK's icon view (an outside ad network SDK): the view a
// native ad's icon is bound into inside a TAdNativeView. No native ad fills here, so it stays an
// empty image that the host can still click.
package com.tornetra.mediation.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The icon view of a native ad. */
public class TIconView extends ImageView {
    public TIconView(Context context) {
        super(context);
    }

    public TIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
