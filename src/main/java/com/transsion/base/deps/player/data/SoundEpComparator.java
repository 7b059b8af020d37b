/*
 * Compares player subjects by their episode number within the album. Both subjects' episodes are
 * fetched with null standing in for a missing album, and the wrapped comparator decides the order,
 * including how null episodes rank.
 */
package com.transsion.base.deps.player.data;

import com.transsion.base.common.data.bean.BelongToAlbum;

import java.util.Comparator;

public final class SoundEpComparator<T> implements Comparator {
    final Comparator comparator;

    public SoundEpComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
     * For example, a wrapped natural-order comparator puts episode 2 before episode 5.
     */
    @Override
    public final int compare(Object t, Object t2) {
        Comparator comparator = this.comparator;
        BelongToAlbum belongToAlbum = ((PlayerSubject) t).getBelongToAlbum();
        Integer numValueOf = null;
        Integer epValueOf = belongToAlbum != null ? belongToAlbum.getEp() : null;
        BelongToAlbum belongToAlbum2 = ((PlayerSubject) t2).getBelongToAlbum();
        if (belongToAlbum2 != null) {
            numValueOf = belongToAlbum2.getEp();
        }
        return comparator.compare(epValueOf, numValueOf);
    }
}
