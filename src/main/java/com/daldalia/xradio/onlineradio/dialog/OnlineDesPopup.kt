/*
 * Shows a bottom popup built from the dialog_online_description layout. In M, after the superclass
 * M runs, a non-null description is written into its tv_des text view, which is found through a
 * per-popup map of views keyed by id.
 */
package com.daldalia.xradio.onlineradio.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.daldalia.xradio.R
import com.lxj.xpopup.core.BottomPopupView
import com.daldalia.xradio.R.id as ViewIds
import java.util.LinkedHashMap

class OnlineDesPopup @JvmOverloads constructor(private val ctx: Context, val description: String?) :
    BottomPopupView(ctx) {

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * A failed lookup returns null and is not stored, so later calls try findViewById again.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view == null) {
                return null
            }
            viewCache[id] = view
        }
        return view
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_online_description
    }

    override fun M() {
        super.M()
        if (description != null) {
            (findCachedView(ViewIds.tv_des) as TextView?)?.setText(description)
        }
    }
}
