// Stand-in for the prayer-time library's compass direction (not served by Maven Central).
package com.transsion.net.astro;

public enum Direction {
    NORTH, SOUTH, EAST, WEST
}
