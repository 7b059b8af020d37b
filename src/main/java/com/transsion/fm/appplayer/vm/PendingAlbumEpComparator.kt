package com.transsion.fm.appplayer.vm

import com.transsion.base.deps.player.data.PlayerSubject
import java.util.Comparator

/**
 * Orders subjects by album episode; subjects without an episode go last.
 */
internal class PendingAlbumEpComparator : Comparator<PlayerSubject> {
    override fun compare(o: PlayerSubject, o1: PlayerSubject): Int {
        // A missing album or episode becomes Int.MAX_VALUE. For example, ep 2 versus none gives a
        // negative result.
        val ep1 = o.belongToAlbum?.ep ?: Int.MAX_VALUE
        val ep2 = o1.belongToAlbum?.ep ?: Int.MAX_VALUE
        return compareValues(ep1, ep2)
    }
}
