/*
 * Completion listener for a topic unsubscribe task; it holds the topic name and reads whether the
 * task succeeded.
 */
package com.transsion.push.tpush

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class UnregisterTopicListener(private val topic: String) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        val success: Boolean = task.isSuccessful
    }

}
