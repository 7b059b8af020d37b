/*
 * A no-argument callback that binds the stored home tab item onto its custom tab ad view and
 * returns the Unit value.
 */
package app.home.tab;

import com.transsion.base.common.data.bean.HomeTabItem;
import com.transsion.fm.home.widget.CustomTabAdView;

import lang.UnitValue;

import kotlin.jvm.functions.Function0;

public final class TabAdClickCallback implements Function0 {
    public final int type;
    public final CustomTabAdView view;
    public final HomeTabItem item;

    /**
     * type only picks a branch in invoke; view and item are what that branch binds.
     */
    public TabAdClickCallback(CustomTabAdView view, HomeTabItem item, int type) {
        this.type = type;
        this.view = view;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        // Both branches do the same binding, so the result does not depend on type.
        switch (type) {
            case 0:
                int stable = CustomTabAdView.$stable;
                this.view.bindTabItem(this.item);
                return unit;
            default:
                int stable2 = CustomTabAdView.$stable;
                this.view.bindTabItem(this.item);
                return unit;
        }
    }
}
