/*
 * Sorts player subjects by episode within their album. Each compare reads the Integer episode from
 * each subject's BelongToAlbum, or null when the album is missing, and returns whatever the
 * wrapped comparator decides for those two values.
 */
package com.transsion.base.deps.player.data;

import com.transsion.base.common.data.bean.BelongToAlbum;

import java.util.Comparator;

public final class AlbumListEpComparator<T> implements Comparator {
    final Comparator comparator;

    public AlbumListEpComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
     * The wrapped comparator fixes both the direction and where null episodes land, for example
     * first or last.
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
