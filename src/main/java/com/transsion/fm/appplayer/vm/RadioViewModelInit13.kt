/*
 * Builds the opening radio page from a Subject. It converts the subject to a player subject and
 * wraps it in a single SwipePageModel with RADIO scene and source types. It then points
 * currentPageIndex at 0 and publishes that one-page list.
 */
package com.transsion.fm.appplayer.vm

import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.utils.toPlayerSubject
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter
import com.transsion.fm.appplayer.model.SwipePageModel
import java.util.concurrent.CopyOnWriteArrayList

// com.transsion.fm.appplayer.vm.RadioViewModel
internal fun RadioViewModel.initSubject(subject: Subject) {
  val playerSubject = toPlayerSubject(subject)
  // A null subjectId becomes an empty id, and the sub-item list holds only this subject, selected
  // at index 0.
  val data = listOf(
    SwipePageModel(
      id = playerSubject.subjectId ?: "",
      sceneType = PlayerPageAdapter.SceneType.RADIO,
      sourceType = PlayerPageAdapter.SourceType.RADIO,
      subItems = CopyOnWriteArrayList(mutableListOf(playerSubject)),
      curSubItemIndex = 0
    )
  )
  currentPageIndex = 0
  pages.l(data.toMutableList())
}
