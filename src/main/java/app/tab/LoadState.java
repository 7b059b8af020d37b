/*
 * Immutable record of one list load: whether it was a load-more request, whether it succeeded and
 * whether more items remain.
 */
package app.tab;

import android.support.v4.media.session.StringHashHelpers;

public final class LoadState {
    public final boolean hasMore;
    public final boolean isLoadMore;
    public final boolean isSuccess;

    /**
     * The constructor order is isLoadMore, isSuccess, hasMore, which differs from the field
     * declaration order; for example, new LoadState(true, false, true) is a failed load-more with
     * more pages left.
     */
    public LoadState(boolean isLoadMore, boolean isSuccess, boolean hasMore) {
        this.isLoadMore = isLoadMore;
        this.isSuccess = isSuccess;
        this.hasMore = hasMore;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadState)) {
            return false;
        }
        LoadState loadState = (LoadState) obj;
        if (this.isLoadMore != loadState.isLoadMore) {
            return false;
        }
        if (this.isSuccess != loadState.isSuccess) {
            return false;
        }
        return this.hasMore == loadState.hasMore;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.hashCode(this.hasMore) + StringHashHelpers.g(Boolean.hashCode(this.isLoadMore) * 31, 31, this.isSuccess);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("LoadState(isLoadMore=");
        sb.append(this.isLoadMore);
        sb.append(", isSuccess=");
        sb.append(this.isSuccess);
        sb.append(", hasMore=");
        return StringHashHelpers.u(sb, this.hasMore, ")");
    }
}
