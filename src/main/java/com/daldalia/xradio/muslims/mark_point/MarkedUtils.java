package com.daldalia.xradio.muslims.mark_point;

import android.os.Bundle;

import com.transsion.privacy.MarkPointUtil;

/**
 * Analytics events of the prayer alarms.
 */
public final class MarkedUtils {
    private MarkedUtils() {
    }

    /** Daily use, with what triggered the count (e.g. "change", "boot"). */
    public static void setMuslimDau(String event, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        MarkPointUtil.sendEventBundle("muslim_" + event, bundle);
    }

    /** A prayer alarm switched on or off, with its minute adjustment. */
    public static void setWorkshipState(String prayer, boolean on, int modifyMinutes) {
        Bundle bundle = new Bundle();
        bundle.putString("name", prayer);
        bundle.putString("state", on ? "on" : "off");
        bundle.putInt("modify", modifyMinutes);
        MarkPointUtil.sendEventBundle("muslim_worship", bundle);
    }

    public static void setLocation(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        MarkPointUtil.sendEventBundle("muslim_location", bundle);
    }
}
