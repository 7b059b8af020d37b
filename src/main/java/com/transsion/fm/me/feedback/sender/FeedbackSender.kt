package com.transsion.fm.me.feedback.sender

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.transsion.fm.me.feedback.model.FbDataModel
import lang.LazyValue

/**
 * Sends a feedback as a background job, so it goes out once the network allows even after the
 * screen closed. The job's end is toasted (unless silent); a feedback that failed stays stored
 * under "key_failed_json" so the feedback screen can offer it again.
 */
object FeedbackSender {
    /** Where the feedback that could not be sent is kept. */
    @JvmField
    val mmkv: LazyValue<MMKV> = object : LazyValue<MMKV>, Lazy<MMKV> by lazy({ MMKV.mmkvWithID("feedback") }) {}

    @JvmStatic
    @JvmOverloads
    fun send(model: FbDataModel, silent: Boolean = false) {
        val json = Gson().toJson(model)
        val request = OneTimeWorkRequest.Builder(FeedbackWorker::class.java)
            .setInputData(Data.Builder().putString(FeedbackWorker.KEY_JSON, json).build())
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        val workManager = WorkManager.getInstance(Utils.getApp())
        workManager.enqueue(request)
        val state = workManager.getWorkInfoByIdLiveData(request.id)
        state.observeForever(FeedbackStateObserver(silent, state, json))
    }
}
