package com.transsion.syvanix.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.AppLiveData
import com.transsion.syvanix.bean.Subject

/**
 * State of one short-drama download dialog, shared by the pages it hosts: the drama whose
 * episodes are offered, once its details have arrived.
 */
class SyvaNixDownloadViewModel : ViewModel() {

    val syvaNixInfo = AppLiveData<Subject?>()
}
