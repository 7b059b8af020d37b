/*
 * Posts the recommendation lookup's outcome as a RecommendResult on overflowEvents, then calls
 * resetRecommend.
 */
package com.transsion.fm.appplayer.vm

import app.swipe.RecommendResult
import com.transsion.fm.appplayer.model.SwipePageModel

// com.transsion.fm.appplayer.vm.RadioViewModel
internal fun RadioViewModel.getRecommendResult(
  result: List<SwipePageModel>?,
  forward: Boolean
) {
  if (result != null) {
    overflowEvents.l(RecommendResult(true, result, forward))
  } else {
    // A null list is posted as a failure, and forward becomes false whatever was passed.
    overflowEvents.l(RecommendResult(false, null, false))
  }
  // Runs after either branch.
  resetRecommend()
}
