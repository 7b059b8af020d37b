/*
 * Reports any failure as null to the callback, and the Throwable is not used.
 */
package com.transsion.fm.appplayer.vm

import com.transsion.base.common.data.bean.Subject

// com.transsion.fm.appplayer.vm.TempViewModel
internal fun getSubjectError(
  error: Throwable,
  callback: (Subject?) -> Unit
) {
  callback.invoke(null)
}
