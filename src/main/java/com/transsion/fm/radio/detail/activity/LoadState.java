/*
 * Immutable record of one page load: whether it appended or replaced, whether it succeeded,
 * whether more pages remain, and an overview-type flag. Equality, hashing and text form all use
 * the four flags, so two results with the same flags compare equal.
 */
package com.transsion.fm.radio.detail.activity;

import android.support.v4.media.session.StringHashHelpers;

public final class LoadState {
    public final boolean isLoadMore;

    public final boolean isSuccess;

    public final boolean hasMore;

    public final boolean isOverviewType;

    @Override
    public final boolean equals(Object object) {
        boolean z;
        boolean isLoadMore;
        boolean isSuccess;
        boolean isSuccess2;
        if (this == object) {
            return true;
        }
        if (!(object instanceof LoadState)) {
            return false;
        }
        LoadState loadState = (LoadState) object;
        z = loadState.isLoadMore;
        if (this.isLoadMore != z) {
            return false;
        }
        isLoadMore = loadState.isSuccess;
        if (this.isSuccess != isLoadMore) {
            return false;
        }
        isSuccess = loadState.hasMore;
        if (this.hasMore != isSuccess) {
            return false;
        }
        isSuccess2 = loadState.isOverviewType;
        if (this.isOverviewType != isSuccess2) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The flags are combined in declaration order, each step passing 31, and isOverviewType's
        // Boolean hash is added last, so all four fields take part as equals requires.
        int hash = StringHashHelpers.g(StringHashHelpers.g(Boolean.hashCode(this.isLoadMore) * 31, 31, this.isSuccess), 31, this.hasMore);
        return Boolean.hashCode(this.isOverviewType) + hash;
    }

    @Override
    public final String toString() {
        return StringHashHelpers.u(new StringBuilder("LoadState(isLoadMore=").append(this.isLoadMore).append(", isSuccess=").append(this.isSuccess)
                .append(", hasMore=").append(this.hasMore).append(", isOverviewType="), this.isOverviewType, ")");
    }

    /** A first-page load (not an append). */
    public final boolean isRefresh() {
        // True exactly when isLoadMore is false; isSuccess and hasMore are not consulted.
        return !isLoadMore;
    }

    /**
     * Arguments follow field order; swapping two of the four booleans at a call site still
     * compiles but records the wrong state.
     */
    public LoadState(boolean isLoadMore, boolean isSuccess, boolean hasMore, boolean isOverviewType) {
        this.isLoadMore = isLoadMore;
        this.isSuccess = isSuccess;
        this.hasMore = hasMore;
        this.isOverviewType = isOverviewType;
    }

}
