package com.transsion.fm.me

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.transsion.fm.me.favorites.FavoriteActivity
import com.transsion.fm.me.feedback.FeedbackActivity

/**
 * The "me" module's route service, found through ServiceLocator (META-INF/services) under
 * [MeRouteGateway] and [app.listener.state.MeRouteApi]. Pages open from the activity on top, or from
 * the application in a new task when none is.
 */
class MeRouteService : MeRouteGateway {

    override fun createFragment(): Fragment = MeFragment()

    /** The favourites page reads its tab from the route key "paramTab". */
    override fun openFavorites(tab: String?) {
        open(Intent().putExtra("paramTab", tab), FavoriteActivity::class.java)
    }

    /** The feedback page reads "albumId" (its feedbackId) and "subjectId" (its orderId). */
    override fun openFeedback(albumId: String?, subjectId: String?) {
        open(Intent().putExtra("albumId", albumId).putExtra("subjectId", subjectId), FeedbackActivity::class.java)
    }

    private fun open(intent: Intent, page: Class<out Activity>) {
        val context: Context = ActivityUtils.getTopActivity() ?: Utils.getApp()
        intent.setClass(context, page)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
