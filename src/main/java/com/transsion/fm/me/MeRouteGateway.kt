package com.transsion.fm.me

import androidx.fragment.app.Fragment
import app.listener.state.MeRouteApi

/**
 * The "me" module's route service as the main screen and the album page use it: besides opening
 * the favourites and the feedback page ([MeRouteApi]) it builds the "me" tab's fragment.
 */
interface MeRouteGateway : MeRouteApi {
    fun createFragment(): Fragment
}
