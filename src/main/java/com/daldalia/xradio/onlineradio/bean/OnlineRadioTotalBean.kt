/*
 * Wraps either a section title or a stream as one adapter row. The constructor chosen fills
 * itemTitle or itemData and leaves the other null. itemType comes from the stored OnlineItemType
 * rather than from which field is filled. Callers must therefore pass a type that matches the
 * payload, since convert reads itemTitle for TITLE and itemData for CONTENT.
 */
package com.daldalia.xradio.onlineradio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daldalia.xradio.onlineradio.adapter.OnlineItemType
import com.transsion.bean.LiveStreamInfo
import java.io.Serializable

class OnlineRadioTotalBean : MultiItemEntity, Serializable {
    /**
     * Both constructors overwrite this default.
     */
    private var type: OnlineItemType = OnlineItemType.TITLE
    var itemTitle: OnlineRadioTitleBean? = null
    var itemData: LiveStreamInfo? = null

    constructor(onlineItemType: OnlineItemType, itemTitle: OnlineRadioTitleBean?) {
        this.type = onlineItemType
        this.itemTitle = itemTitle
    }

    /**
     * The overloads differ only in payload type, so a bare null argument is ambiguous and callers
     * pass a typed value.
     */
    constructor(onlineItemType: OnlineItemType, itemData: LiveStreamInfo?) {
        this.type = onlineItemType
        this.itemData = itemData
    }

    /**
     * Returns the enum's int, which must match the keys the adapter registers with addItemType.
     */
    override val itemType: Int
        get() {
            return type.type
        }
}
