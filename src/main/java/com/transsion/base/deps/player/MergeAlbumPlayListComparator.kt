/*
 * Orders subjects by album episode number, ascending. Subjects with no album or no ep count as
 * Int.MAX_VALUE, so they sort last.
 */
package com.transsion.base.deps.player

import com.transsion.base.deps.player.data.PlayerSubject

internal class MergeAlbumPlayListComparator : Comparator<PlayerSubject> {
    override fun compare(
        o1: PlayerSubject,
        o2: PlayerSubject
    ): Int {
        return compareValues(
            o1.belongToAlbum?.ep ?: Int.MAX_VALUE,
            o2.belongToAlbum?.ep ?: Int.MAX_VALUE
        )
    }
}
