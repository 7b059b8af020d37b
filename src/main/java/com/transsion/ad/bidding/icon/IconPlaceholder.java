/*
 * Holds no state and declares no members.
 */
package com.transsion.ad.bidding.icon;

public final class IconPlaceholder {
}
