/*
 * Fetches issue types from FeedbackApi in CategoryConstants.lang, first storing defaultLang there
 * when lang is empty, and passes response.data to resultLiveData.i.
 */
package com.transsion.fm.me.feedback

import android.text.TextUtils

import app.feedback.net.FeedbackApi
import constants.CategoryConstants

internal suspend fun FeedbackViewModel.loadFeedbackIssueList() {
        val service = lazyRepository.value as FeedbackApi
        if (TextUtils.isEmpty(CategoryConstants.lang)) {
            CategoryConstants.lang = CategoryConstants.defaultLang.value as String
        }
        val lang = CategoryConstants.lang
        val response = service.getIssueTypeList(lang)
        resultLiveData.i(response.data)
}
