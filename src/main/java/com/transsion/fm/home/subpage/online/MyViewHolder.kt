/*
 * Holds a list row's lifecycle owner, the coroutine job and the Content bound to it, which the
 * favorite helpers read.
 */
package com.transsion.fm.home.subpage.online

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.Content

import kotlinx.coroutines.Job

class MyViewHolder(view: View, val owner: LifecycleOwner) : BaseViewHolder(view) {

    var job: Job? = null
    var content: Content? = null
}
