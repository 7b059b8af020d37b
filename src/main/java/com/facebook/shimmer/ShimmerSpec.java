package com.facebook.shimmer;

/**
 * A shimmer's look under its short names, as the attribute reader (ColorShimmerBuilder, kind 3) fills it: the
 * gradient's stops (a) and colours (b), the sweep's direction c (0 to 3), the highlight (d) and base
 * (e) colours, the shape f (0 linear, 1 radial), fixed size g/h in pixels or ratios i/j of the view,
 * the highlight's width k (intensity) and fade l (dropoff), the tilt m, whether it clips to the
 * children (n), starts by itself (o) and fades by alpha only (p), and its animation: repeat count q,
 * repeat mode r, duration s and repeat delay t (ms). The same parameters stand with long names in
 * app.shimmer.ShimmerParams.
 */
public class ShimmerSpec {
    public final float[] a = new float[4];
    public final int[] b = new int[4];
    public int c = 0;
    public int d = -1;
    public int e = 0x4cffffff;
    public int f = 0;
    public int g = 0;
    public int h = 0;
    public float i = 1f;
    public float j = 1f;
    public float k = 0f;
    public float l = 0.5f;
    public float m = 20f;
    public boolean n = true;
    public boolean o = true;
    public boolean p = true;
    public int q = -1;
    public int r = 1;
    public long s = 1000L;
    public long t = 0L;
}
