/*
 * Runs as a WorkManager job that rebuilds a feedback from its JSON input, turns it into a JSON
 * request body and posts it to one of two FeedbackApi endpoints. It then waits for the answer
 * through a callback bridged into the coroutine. Missing or unreadable input, a thrown error or a
 * rejected answer ends the job as failure; only an accepted answer is success.
 */
package com.transsion.fm.me.feedback.sender

import android.content.Context
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.feedback.net.FeedbackApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.transsion.fm.me.feedback.model.FbDataModel
import constants.CategoryConstants
import netservice.NetServiceGenerator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType
import okio.BufferedSink
import kotlin.coroutines.suspendCoroutine

/**
 * Commits one feedback (FeedbackSender's job): a follow-up on an order or an earlier feedback goes
 * to the report commit, any other feedback to the feedback commit. The picked photos are sent as
 * their uploaded URLs only.
 */
class FeedbackWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    companion object {
        const val KEY_JSON = "fb_json"
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()
    }

    override suspend fun doWork(): Result {
        val json = inputData.getString(KEY_JSON) ?: return Result.failure()
        val model = try {
            Gson().fromJson(json, FbDataModel::class.java)
        } catch (e: Exception) {
            return Result.failure()
        } ?: return Result.failure()
        val body = JsonObject().apply {
            addProperty("email", model.email)
            addProperty("question", model.question)
            add("urls", Gson().toJsonTree(model.urls ?: emptyList<String>()))
            // Follow-up fields are added only when set, so a plain feedback sends just email,
            // question and urls; a model with orderId "A1" and type 2 also sends those two keys.
            if (model.orderId != null) addProperty("orderId", model.orderId)
            if (model.feedbackId != null) addProperty("feedbackId", model.feedbackId)
            if (model.feedbackText != null) addProperty("feedbackText", model.feedbackText)
            if (model.type != null) addProperty("type", model.type)
        }.toString()
        val requestBody = object : okhttp3.RequestBody() {
            override fun contentType(): MediaType = JSON_TYPE
            override fun writeTo(sink: BufferedSink) {
                sink.writeUtf8(body)
            }
        }
        // An empty language is filled with the default before either call, since both endpoints
        // take it as their first argument.
        if (TextUtils.isEmpty(CategoryConstants.lang)) {
            CategoryConstants.lang = CategoryConstants.defaultLang.value as String
        }
        val api = NetServiceGenerator.getInstance().create(FeedbackApi::class.java)
        return try {
            val call = if (model.orderId != null || model.feedbackId != null) {
                api.commitReport(CategoryConstants.lang, requestBody)
            } else {
                api.commitFeedback(CategoryConstants.lang, requestBody)
            }
            // The job suspends until the callback given to subscribe resumes it with a Boolean;
            // true means success.
            val accepted = suspendCoroutine<Boolean> { call.subscribe(ContinuationCallback(it, 0)) }
            if (accepted) Result.success() else Result.failure()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
