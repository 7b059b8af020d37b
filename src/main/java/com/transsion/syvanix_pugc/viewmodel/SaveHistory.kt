package com.transsion.syvanix_pugc.viewmodel

import androidx.lifecycle.viewModelScope
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo
import kotlinx.coroutines.launch

internal fun SyvaNixViewModel.saveHistory(ugcVideo: UGCVideo, progress: Long) {
    // Runs in viewModelScope, so it is cancelled when the view model clears.
    viewModelScope.launch {
    }
}
