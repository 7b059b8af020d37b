/*
 * Comparator that orders PlayerSubject values by the episode number of the album they belong to. A
 * subject with no album gives a null episode, and the two possibly null Integers are compared by a
 * two-argument helper.
 */
package com.transsion.fm.download.tab;

import com.transsion.base.common.data.bean.BelongToAlbum;
import com.transsion.base.deps.player.data.PlayerSubject;

import java.util.Comparator;

public final class DownloadedProvider$generateSceneCacheData$lambda$8$$inlined$sortBy$1<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        BelongToAlbum belongToAlbum = ((PlayerSubject) first).getBelongToAlbum();
        Integer ep = belongToAlbum != null ? belongToAlbum.getEp() : null;
        BelongToAlbum belongToAlbum2 = ((PlayerSubject) second).getBelongToAlbum();
        // Both values may be null here, so the comparison is left to the helper instead of
        // unboxing the Integers.
        return kotlin.comparisons.a_2.a(ep, belongToAlbum2 != null ? belongToAlbum2.getEp() : null);
    }
}
