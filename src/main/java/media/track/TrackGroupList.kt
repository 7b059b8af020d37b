/*
 * Holds an immutable list of track groups, empty when built without arguments.
 */
package media.track

import com.google.common.collect.ImmutableList

/**
 * 轨道组列表（Track Group List）
 * 所有可用轨道组的集合，无参构造时为空列表。
 */
data class TrackGroupList(
    val groups: ImmutableList<TrackGroup>
) {
    constructor() : this(ImmutableList.of())
}
