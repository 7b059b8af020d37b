/*
 * Mutable holder for an episode window: minEp and maxEp are its bounds, curEp the current episode
 * and hasMoreAlbumList a flag for further episodes. The paging accessors read and write these same
 * four public fields, copy builds an independent instance, and equals, hashCode and toString all
 * use the four values.
 */
package com.transsion.fm.player.api;

import android.support.v4.media.session.StringHashHelpers;

public final class EpRange {
    public int minEp;
    public int maxEp;
    public int curEp;
    public boolean hasMoreAlbumList;

    public EpRange() {
        // Starts inverted, minEp at Integer.MAX_VALUE and maxEp at Integer.MIN_VALUE, so
        // Math.min(minEp, n) and Math.max(maxEp, n) both yield n for the first episode n; curEp
        // starts at 1 and hasMoreAlbumList at true.
        this(Integer.MAX_VALUE, Integer.MIN_VALUE, 1, true);
    }

    public EpRange(int minEp, int maxEp, int curEp, boolean hasMoreAlbumList) {
        this.minEp = minEp;
        this.maxEp = maxEp;
        this.curEp = curEp;
        this.hasMoreAlbumList = hasMoreAlbumList;
    }

    /* The paging names the album loaders use: startEp/endEp for the loaded episode range,
     * currentEp for the current episode, hasMore for whether later episodes remain. */
    public int getStartEp() {
        return minEp;
    }

    public void setStartEp(int startEp) {
        minEp = startEp;
    }

    public int getEndEp() {
        return maxEp;
    }

    public void setEndEp(int endEp) {
        maxEp = endEp;
    }

    public int getCurrentEp() {
        return curEp;
    }

    public void setCurrentEp(int currentEp) {
        curEp = currentEp;
    }

    public boolean getHasMore() {
        return hasMoreAlbumList;
    }

    public void setHasMore(boolean hasMore) {
        hasMoreAlbumList = hasMore;
    }

    /**
     * All fields are primitives, so later changes to the copy leave the source untouched.
     */
    public static EpRange copy(EpRange epRange) {
        return new EpRange(epRange.minEp, epRange.maxEp, epRange.curEp, epRange.hasMoreAlbumList);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpRange)) {
            return false;
        }
        EpRange epRange = (EpRange) other;
        // Any single field differing, hasMoreAlbumList included, makes two ranges unequal.
        if (this.minEp != epRange.minEp || this.maxEp != epRange.maxEp || this.curEp != epRange.curEp || this.hasMoreAlbumList != epRange.hasMoreAlbumList) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.minEp) * 31;
        result = StringHashHelpers.c(this.maxEp, result, 31);
        result = StringHashHelpers.c(this.curEp, result, 31);
        return Boolean.hashCode(this.hasMoreAlbumList) + result;
    }

    public String toString() {
        int minEp = this.minEp;
        int maxEp = this.maxEp;
        int curEp = this.curEp;
        boolean hasMoreAlbumList = this.hasMoreAlbumList;
        return StringHashHelpers.v(minEp, maxEp, "EpRange(minEp=", ", maxEp=", ", curEp=").append(curEp)
                .append(", hasMoreAlbumList=").append(hasMoreAlbumList).append(")").toString();
    }

}
