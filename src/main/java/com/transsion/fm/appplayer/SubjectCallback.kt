/*
 * Holds the activity, three shared reference holders and an album id, and when invoked with a
 * subject it starts the activity's pre-init coroutine with all of them.
 */
package com.transsion.fm.appplayer

import com.transsion.base.common.data.bean.Subject
import kotlin.jvm.internal.Ref

class SubjectCallback(
    val activity: PlayerActivity,
    val listRef: Ref.ObjectRef<*>,
    val countRef: Ref.ObjectRef<*>,
    val resultRef: Ref.ObjectRef<*>,
    val albumId: String,
) : (Subject) -> Any? {
    override fun invoke(subject: Subject): Any? =
        PlayerActivity.startPreInitCoroutine(activity, listRef, countRef, resultRef, albumId, subject)
}
