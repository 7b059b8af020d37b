package com.transsion.fm.ugc.publish.profile

/** The tabs of a creator's profile page; the name is what the item clicks report as the tab. */
enum class ProfileTabType {
    SOUNDS,
}
