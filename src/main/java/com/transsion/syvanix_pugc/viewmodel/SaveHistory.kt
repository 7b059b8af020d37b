package com.transsion.syvanix_pugc.viewmodel

import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo

internal fun SyvaNixViewModel.saveHistory(ugcVideo: UGCVideo, progress: Long) {
    // Nothing is saved here, for a guest or a signed-in user.
}
