/*
 * Fills the host's activity-scoped LanguageViewModel with 25 episodes and sets episode 12 as
 * current. It then adds ShotTvDialogListFragment for the range 11 to 20 and checks the episodes
 * its adapter holds and which one is marked selected.
 */
package com.transsion.syvanix_pugc.ui.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.transsion.syvanix_pugc.SyvanixModel
import com.transsion.syvanix_pugc.viewmodel.LanguageViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The episode-range page of the episode dialog lists the loaded episodes of its range (start..end) from the
 * drama's shared list, with the episode that plays marked.
 */
@RunWith(RobolectricTestRunner::class)
class ShotTvDialogListFragmentTest {

    @Test
    fun listsTheRangeWithThePlayingEpisodeMarked() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The model is scoped to the host activity, so the page added below sees this same filled
        // instance.
        val shared = ViewModelProvider(host)[LanguageViewModel::class.java]
        // curEpisode runs 1..25 in list order, so each ep value can be checked directly.
        for (ep in 1..25) {
            shared.videoList.add(SyvanixModel.UGCVideo(title = "Episode $ep",
                belongToCollection = SyvanixModel.UGCVideoCollection(curEpisode = ep)))
        }
        shared.currentEpisode.value = 12

        // With start 11 and end 20 both inclusive, ten episodes are expected.
        val page = ShotTvDialogListFragment().apply { arguments = Bundle().apply { putInt("start", 11); putInt("end", 20) } }
        // commitNow makes the page create its adapter before the checks read it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val shown = page.episodeAdapter!!.data.map { it as SyvanixModel.UGCVideo }
        assertEquals((11..20).toList(), shown.map { it.ep })
        // Only episode 12, the current one, may be selected.
        assertEquals(listOf(12), shown.filter { it.isSelected }.map { it.ep })
    }
}
