/*
 * On a failed load, ignores the error and passes null to resultLiveData.i.
 */
package com.transsion.fm.me.feedback

internal fun FeedbackViewModel.onFeedbackIssueListError(error: Throwable) {
        resultLiveData.i(null)
}
