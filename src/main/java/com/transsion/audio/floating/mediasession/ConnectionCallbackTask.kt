/*
 * Handles MediaBrowserCompat connection events for one of two helper types, chosen by mode: 0
 * casts target to MediaBrowserCompatHelper, and any other value casts it to
 * PlayerMediaBrowserHelper. On connection it resubscribes to the browser root, builds a
 * MediaControllerCompat from the session token and registers the helper's stateCallback. It then
 * runs the helper's queued pendingActions against the new transport controls. Success, suspension
 * and failure all end by clearing the helper's connecting flag.
 */
package com.transsion.audio.floating.mediasession

import com.blankj.utilcode.util.Utils
import android.support.v4.media.MediaBrowserCompat
import com.transsion.player.mediasession.PlayerMediaBrowserHelper
import android.support.v4.media.session.MediaControllerCompat

class ConnectionCallbackTask(
    val target: Any,
    val mode: Int,) : MediaBrowserCompat.ConnectionCallback() {
    override fun onConnected() {
        when (mode) {
            0 -> {
          val holder = (target as MediaBrowserCompatHelper)
                try {
                    // Unsubscribing before subscribing replaces any earlier subscription on the
                    // same root with one that uses the helper's connectionCallback; a null browser
                    // or root skips both steps.
                    holder.browser?.root?.let { root ->
                        holder.browser?.unsubscribe(root)
                        holder.browser?.subscribe(root, holder.connectionCallback)
                    }
                    val application = Utils.getApp()
                    // A null browser throws here, and the catch logs it, so pendingActions are
                    // neither run nor cleared.
                    val token = holder.browser!!.sessionToken
                    val compositeMediaController = MediaControllerCompat(application, token)
                    holder.controller = compositeMediaController
                    holder.controller?.registerCallback(holder.stateCallback)
                    // Each queued action receives the transport controls. If one throws, the
                    // remaining actions and the clear are skipped, so every action stays queued.
                    for(item in holder.pendingActions){
                        (item as (Any?) -> Any?).invoke(holder.controller?.transportControls)
                    }
                    holder.pendingActions.clear()

                } catch (e: Exception){
                    e.printStackTrace()
                }finally {
                    holder.connecting = false
                }
            }
            else -> {
                val holder = (target as PlayerMediaBrowserHelper)
                try {
                    holder.browser?.root?.let { root ->
                        holder.browser?.unsubscribe(root)
                        holder.browser?.subscribe(root, holder.connectionCallback)
                    }

                    val application = Utils.getApp()
                    val token = holder.browser!!.sessionToken
                    holder.controller = MediaControllerCompat(application, token)
                    holder.controller?.registerCallback(holder.stateCallback)

                    for(item in holder.pendingActions){
                        (item as (Any?) -> Any?).invoke(holder.controller?.transportControls)
                    }
                    holder.pendingActions.clear()

                } catch (e: Exception){
                    e.printStackTrace()
                }finally {
                    holder.connecting = false
                }
            }

        }

    }


    /**
     * Suspension and failure only clear connecting; the controller and the pending actions are
     * left as they are.
     */
    override fun onConnectionSuspended() {
    when(mode) {
      0 -> {
      val holder = (target as MediaBrowserCompatHelper)
      holder.connecting = false
        }
        else -> {
            val holder = (target as PlayerMediaBrowserHelper)
            holder.connecting = false
        }
    }

    }

    override fun onConnectionFailed() {
        when (mode) {
            0 -> (target as MediaBrowserCompatHelper).connecting = false
            else -> (target as PlayerMediaBrowserHelper).connecting = false
        }
    }
}
