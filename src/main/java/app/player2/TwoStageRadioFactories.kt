package app.player2

import k3.e_2
import l3.a_2

/**
 * cachedFactory may be null, and liveFactory is always present.
 */
data class TwoStageRadioFactories(
    val cachedFactory: e_2?,
    val liveFactory: a_2,
)
