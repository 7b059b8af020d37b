/*
 * Decides whether the Listen Now dialog should be shown after data loads. It hashes the items'
 * subject ids into a digest and compares it with the one stored under "dialog_last_digest". An
 * unchanged digest, empty data, a detached host or saved fragment state ends the attempt: it
 * updates ListenNowCoverUtil flags, runs and clears its loader, and resets attempting. Otherwise
 * an idle handler receives the digest.
 */
package com.transsion.fm.home.listennow

import android.os.Looper
import java.security.MessageDigest

internal suspend fun ListenNowEntryController.runAttemptToShow(frequencyState: DialogFrequencyState) {
        val items = viewModel.requestData()
        // compute current data digest (read-only)
        val subjectIds = mutableListOf<String>()
        for (item in items) {
            val s = item.subjects?.firstOrNull { !(it.subjectId.isNullOrEmpty()) }
            val subj = s ?: item.contentItems?.firstNotNullOfOrNull { it.sound }
            subj?.subjectId?.let { subjectIds.add(it) }
        }
        val currentDigest = if (items.isNotEmpty()) {
            if (subjectIds.isEmpty()) {
                // no subject ids: fall back to the stored operating version
                ListenNowPrefs.getMmkv().getString("popup_operating_version", null)?.takeIf { it.isNotEmpty() }
            } else {
                // Sorting makes the digest independent of item order, so ids "b","a" and "a","b"
                // both join to "a,b".
                val joined = subjectIds.sorted().joinToString(",")
                // If hashing throws, currentDigest is null, which never matches the stored digest,
                // so the attempt continues.
                kotlin.runCatching {
                    MessageDigest.getInstance("MD5").digest(joined.toByteArray())
                        .joinToString("") { "%02x".format(it) }
                }.getOrNull()
            }
        } else null

        val lastDigest = ListenNowPrefs.getMmkv().getString("dialog_last_digest", null)
        // digest equals last shown, treat as not changed
        if (currentDigest != null && lastDigest != null && currentDigest == lastDigest) {
            // skip showing dialog if digest unchanged
            ListenNowCoverUtil.dataLoaded = false
            ListenNowCoverUtil.paused = true
            ListenNowCoverUtil.loader?.invoke()
            ListenNowCoverUtil.loader = null
            attempting = false
            return
        }

        val isAdded = host.isAdded
        val stateSaved = host.childFragmentManager.isStateSaved
        if (items.isEmpty() || !isAdded || stateSaved) {
            // The pause flag is set only when data exists but the host cannot show it.
            if (items.isNotEmpty() && (!isAdded || stateSaved)) {
                ListenNowCoverUtil.paused = true
            }
            ListenNowCoverUtil.dataLoaded = false
            ListenNowCoverUtil.loader?.invoke()
            ListenNowCoverUtil.loader = null
            attempting = false
            return
        }

        // show the dialog once the main thread is idle
        Looper.myQueue().addIdleHandler(DialogQueueIdleHandler(this, frequencyState, currentDigest))
    }
