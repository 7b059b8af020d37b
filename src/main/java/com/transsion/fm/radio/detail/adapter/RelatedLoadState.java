/*
 * Immutable result of one related-content load: whether it appended, whether it succeeded and
 * whether more pages remain. Equality compares all three flags, and hashCode and toString use the
 * same three, so equal objects hash alike.
 */
package com.transsion.fm.radio.detail.adapter;

import android.support.v4.media.session.StringHashHelpers;

public final class RelatedLoadState {
    public final boolean isLoadMore;

    public final boolean isSuccess;

    public final boolean hasMore;

    @Override
    public final boolean equals(Object object) {
        boolean z;
        boolean isLoadMore;
        boolean isSuccess;
        if (this == object) {
            return true;
        }
        if (!(object instanceof RelatedLoadState)) {
            return false;
        }
        RelatedLoadState relatedLoadState = (RelatedLoadState) object;
        z = relatedLoadState.isLoadMore;
        if (this.isLoadMore != z) {
            return false;
        }
        isLoadMore = relatedLoadState.isSuccess;
        if (this.isSuccess != isLoadMore) {
            return false;
        }
        isSuccess = relatedLoadState.hasMore;
        // hasMore is compared last; the first differing flag ends the check.
        if (this.hasMore != isSuccess) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // isLoadMore and isSuccess are combined first, passing 31, and hasMore's Boolean hash is
        // added last.
        int hash = StringHashHelpers.g(Boolean.hashCode(this.isLoadMore) * 31, 31, this.isSuccess);
        return Boolean.hashCode(this.hasMore) + hash;
    }

    @Override
    public final String toString() {
        return StringHashHelpers.u(new StringBuilder("RelatedLoadState(isLoadMore=").append(this.isLoadMore)
                .append(", isSuccess=").append(this.isSuccess).append(", hasMore="), this.hasMore, ")");
    }

    /**
     * Argument order matches field order; with three booleans, a swapped pair still compiles.
     */
    public RelatedLoadState(boolean isLoadMore, boolean isSuccess, boolean hasMore) {
        this.isLoadMore = isLoadMore;
        this.isSuccess = isSuccess;
        this.hasMore = hasMore;
    }
}
