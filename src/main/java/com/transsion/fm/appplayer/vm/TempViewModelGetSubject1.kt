/*
 * Fetches a subject by id through playerApi and reports the result through the callback.
 */
package com.transsion.fm.appplayer.vm

import com.tn.lib.net.bean.BaseDto
import com.transsion.base.common.data.bean.Subject
import remote.fetchSubject

// com.transsion.fm.appplayer.vm.TempViewModel
suspend fun SubjectViewModel.getSubjectBody(
  subjectId: String,
  callback: (Subject?) -> Unit
) {
  val result: BaseDto<Subject> = playerApi.fetchSubject(subjectId)
  // The callback gets the Subject only when the code is "0" and data is non-null; every other case
  // gets null. Exceptions from the fetch are not caught here.
  if (result.code == "0") {
    val subject = result.data
    if (subject != null) {
      callback.invoke(subject)
    } else {
      callback.invoke(null)
    }
  } else {
    callback.invoke(null)
  }
}
