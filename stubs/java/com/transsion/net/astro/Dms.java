// Stand-in for the prayer-time library's angle value (not served by Maven Central).
package com.transsion.net.astro;

public class Dms {
    private final double decimal;

    /** The angle in degrees, east of north positive. */
    public Dms(double decimal) {
        this.decimal = decimal;
    }

    /** The angle measured from the given direction: from north as held, from south turned by 180. */
    public double getDecimalValue(Direction direction) {
        if (direction == Direction.SOUTH) {
            double v = decimal - 180;
            return v < -180 ? v + 360 : v;
        }
        return decimal;
    }
}
