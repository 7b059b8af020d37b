/*
 * Turns the LoadResult of a recommend request into a RecommendResult passed to the view model's
 * overflowEvents, and resets the recommend state. The mode chosen at construction decides the
 * cast: 0 treats the view model as BigCardAudioViewModel, and any other value treats it as
 * BigCardRadioViewModel. If the view model is not that type, the cast throws ClassCastException.
 * Both branches handle each result kind the same way.
 */
package com.transsion.fm.appplayer.vm

import app.swipe.RecommendResult
import result.LoadError
import result.LoadResult
import result.LoadSuccess
import result.NoMoreData

class PlayerResultCallback(private val viewModel: BasePlayerViewModel, private val mode: Int) :
    Function1<LoadResult, Unit> {

    override fun invoke(p1: LoadResult) {
        when (mode) {
            0 -> {
                (viewModel as BigCardAudioViewModel).apply {
                    when (p1) {
                        is LoadSuccess -> {
                            // On success the first flag is true and the loaded data is carried
                            // along.
                            overflowEvents.i(RecommendResult(true, (p1).data, false))
                            resetRecommend()
                        }

                        // NoMoreData is matched by equality, so it is a single object. It is the
                        // only case with a false first flag and no data.
                        NoMoreData -> {
                            overflowEvents.i(RecommendResult(false, null, false))
                            resetRecommend()
                        }
                        // On error the first flag stays true with no data. Unlike the other cases,
                        // the reset runs before the event is passed on.
                        LoadError -> {
                            resetRecommend()
                            overflowEvents.i(RecommendResult(true, null, false))
                        }
                    }
                }
            }
            else -> {
                (viewModel as BigCardRadioViewModel).apply {
                    when (p1) {
                        is LoadSuccess -> {
                            overflowEvents.i(RecommendResult(true, (p1).data, false))
                            resetRecommend()
                        }
                        NoMoreData -> {
                            overflowEvents.i(RecommendResult(false, null, false))
                            resetRecommend()
                        }
                        LoadError -> {
                            resetRecommend()
                            overflowEvents.i(RecommendResult(true, null, false))
                        }
                    }
                }
            }
        }
    }

}
