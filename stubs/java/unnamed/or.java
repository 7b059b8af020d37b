// Stand-in for the MagicIndicator library's CommonNavigator adapter, under the short name the
// app's code imports it by. a: page count, b: indicator, c: title view, d: title weight.
package unnamed;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public abstract class or extends CommonNavigatorAdapter {
    public abstract int a();

    public abstract r71 b(Context context);

    public abstract t71 c(Context context, int index);

    /** Share of the width a title takes in adjust mode. */
    public float d(Context context, int index) {
        return 1.0f;
    }

    @Override
    public final int getCount() {
        return a();
    }

    @Override
    public final IPagerTitleView getTitleView(Context context, int index) {
        return c(context, index);
    }

    @Override
    public final IPagerIndicator getIndicator(Context context) {
        return b(context);
    }

    @Override
    public final float getTitleWeight(Context context, int index) {
        return d(context, index);
    }
}
