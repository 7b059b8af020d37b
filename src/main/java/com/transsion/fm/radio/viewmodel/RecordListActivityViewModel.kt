package com.transsion.fm.radio.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.transsion.fm.radio.bean.RecordInfoBean

/**
 * Holds the record list read from the record folder; RecordListActivity posts each fresh read
 * and shows the list (or the no-data layout) when it changes.
 */
class RecordListActivityViewModel : ViewModel() {
    val copyResult: MutableLiveData<MutableList<RecordInfoBean>>? = MutableLiveData()
}
