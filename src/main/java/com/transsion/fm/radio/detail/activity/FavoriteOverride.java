/*
 * Immutable value pairing a favorite flag with a millisecond timestamp. Two instances are equal
 * only when both fields match, and hashCode and toString use the same two fields, so equal
 * overrides hash alike.
 */
package com.transsion.fm.radio.detail.activity;

public final class FavoriteOverride {
    public final boolean isFavorite;

    public final long timestampMs;

    public FavoriteOverride(boolean isFavorite, long timestampMs) {
        this.isFavorite = isFavorite;
        this.timestampMs = timestampMs;
    }

    @Override
    public final boolean equals(Object object) {
        boolean z;
        long timestampMs;
        if (this == object) {
            return true;
        }
        if (!(object instanceof FavoriteOverride)) {
            return false;
        }
        FavoriteOverride favoriteOverride = (FavoriteOverride) object;
        z = favoriteOverride.isFavorite;
        if (this.isFavorite != z) {
            return false;
        }
        timestampMs = favoriteOverride.timestampMs;
        // Timestamps must match exactly, so the same flag recorded at a different time is a
        // different override.
        if (this.timestampMs != timestampMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: isFavorite true and timestampMs 0 give Boolean.hashCode(true), 1231, times 31
        // plus Long.hashCode(0), 0, which is 38161.
        return (Boolean.hashCode(this.isFavorite) * 31) + Long.hashCode(this.timestampMs);
    }

    @Override
    public final String toString() {
        boolean z = this.isFavorite;
        long timestampMs = this.timestampMs;

        StringBuilder sb = new StringBuilder();
        sb.append("FavoriteOverride(isFavorite=");
        sb.append(z);
        sb.append(", timestampMs=");
        sb.append(timestampMs);
        sb.append(")");
        return sb.toString();
    }
}
