package com.transsion.fm.me

import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.therouter.TheRouter
import com.therouter.router.Navigator

/**
 * The "me" module's route service, found through ServiceLocator (META-INF/services) under
 * [MeRouteGateway] and [app.listener.state.MeRouteApi]. Pages open through the router's "/me/..." routes,
 * from the activity on top, or from the application in a new task when none is.
 */
class MeRouteService : MeRouteGateway {

    override fun createFragment(): Fragment = MeFragment()

    /** The favourites page reads its tab from the route key "paramTab". */
    override fun openFavorites(tab: String?) {
        open(TheRouter.build("/me/favorites").withString("paramTab", tab))
    }

    /** The feedback page reads "albumId" (its feedbackId) and "subjectId" (its orderId). */
    override fun openFeedback(albumId: String?, subjectId: String?) {
        open(TheRouter.build("/me/feedback").withString("albumId", albumId).withString("subjectId", subjectId))
    }

    /** The router adds FLAG_ACTIVITY_NEW_TASK when the context is not an activity. */
    private fun open(route: Navigator) {
        route.navigation(ActivityUtils.getTopActivity() ?: Utils.getApp())
    }
}
