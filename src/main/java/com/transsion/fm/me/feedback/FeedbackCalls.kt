package com.transsion.fm.me.feedback

import app.feedback.net.FeedbackApi
import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.me.feedback.model.FeedbackIssueList

/** FeedbackApi's issue-type list as a suspend function for the Kotlin callers (the api takes the continuation last). */
internal suspend fun FeedbackApi.getIssueTypeList(host: String?): BaseDto<FeedbackIssueList> =
    getIssueTypeList(host)
