/*
 * Pairs an optional cached data source factory with a required live one.
 */
package app.player2

import k3.PlayerDataSourceFactory
import l3.LiveDataSourceFactory

data class TwoStageRadioFactories(
    val cachedFactory: PlayerDataSourceFactory?,
    val liveFactory: LiveDataSourceFactory,
)
