// Stand-in for the Islamic prayer-time library's entry class (not served by Maven Central):
// only the qibla bearing that the prayer alarm screen asks for.
package com.transsion.net;

import com.transsion.net.astro.Dms;
import com.transsion.net.astro.Location;

public final class Jitl {
    private static final double KAABA_LAT = 21.4225;
    private static final double KAABA_LON = 39.8262;

    private Jitl() {
    }

    /** Great-circle bearing from the place to the Kaaba, in degrees from north. */
    public static Dms getNorthQibla(Location loc) {
        double lat = Math.toRadians(loc.getDegreeLat());
        double dLon = Math.toRadians(KAABA_LON - loc.getDegreeLong());
        double kaabaLat = Math.toRadians(KAABA_LAT);
        double y = Math.sin(dLon);
        double x = Math.cos(lat) * Math.tan(kaabaLat) - Math.sin(lat) * Math.cos(dLon);
        return new Dms(Math.toDegrees(Math.atan2(y, x)));
    }
}
