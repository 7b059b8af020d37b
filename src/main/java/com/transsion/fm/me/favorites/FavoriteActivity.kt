/*
 * Hosts the favorites page in a translucent activity, running router injection before inflating
 * its view binding.
 */
package com.transsion.fm.me.favorites

import com.therouter.TheRouter
import com.transsion.base.BasePageActivity
import app.me.binding.ActivityFavoriteBinding

class FavoriteActivity: BasePageActivity<ActivityFavoriteBinding>() {
    override fun getViewBinding(): ActivityFavoriteBinding {
        TheRouter.inject(this)
        return ActivityFavoriteBinding.inflate(layoutInflater)
    }

    override fun isTranslucent(): Boolean {
        return true
    }

}
