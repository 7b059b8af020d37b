// Stand-in for the prayer-time library's place class (not served by Maven Central).
package com.transsion.net.astro;

public class Location {
    private final double degreeLat;
    private final double degreeLong;
    private final double gmtDiff;
    private final int dst;
    private double seaLevel;

    public Location(double degreeLat, double degreeLong, double gmtDiff, int dst) {
        this.degreeLat = degreeLat;
        this.degreeLong = degreeLong;
        this.gmtDiff = gmtDiff;
        this.dst = dst;
    }

    public double getDegreeLat() {
        return degreeLat;
    }

    public double getDegreeLong() {
        return degreeLong;
    }

    public void setSeaLevel(double seaLevel) {
        this.seaLevel = seaLevel;
    }
}
