/*
 * Loads the radio detail and publishes it as the schedule state, as a header built by buildHeader,
 * and as an update flag. On a non-zero code it clears the same fields that fetchRadioDetailFailed
 * clears.
 */
package com.transsion.fm.radio.detail.activity

internal suspend fun RadioViewModel.fetchRadioDetailResult(host: String, radioId: String) {
    val response = detailApi.getRadioDetail(host, radioId)
    if (response.code == "0") {
        val radioDetail = response.data
        // The returned object always leaves here with subjectType set to 2.
        if (radioDetail != null && radioDetail.subjectType != 2) {
            radioDetail.subjectType = 2
        }
        defaultTitle = radioDetail?.title
        // A blank url yields null rather than an empty keyword.
        lastKeyword = radioDetail?.url?.ifBlank { null }
        _scheduleState.value = radioDetail
        _scheduleLiveData.value = radioDetail?.let { buildHeader(it) }
        _updateState.value = radioDetail != null
        val list = _headerLiveData.value
        // The existing header list is re-posted only when applyDefaultTitle returns true. A null
        // list is posted as an empty one.
        if (applyDefaultTitle(list)) {
            _headerLiveData.value = list ?: mutableListOf()
        }
    } else {
        lastKeyword = null
        _scheduleLiveData.value = null
        _scheduleState.value = null
        _updateState.value = false
    }
}
