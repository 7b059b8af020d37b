// Stand-in for the MagicIndicator library's badge rule (where a badge sits on a title), under the
// short name the app's code imports it by.
package unnamed;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;

public class ae {
    private final BadgeAnchor anchor;
    private final int offset;

    public ae(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }
}
