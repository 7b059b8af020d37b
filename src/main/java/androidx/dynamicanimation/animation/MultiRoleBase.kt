/*
 * Bundles unrelated roles behind one abstract base class. The integer kind in a picks a role, and
 * the untyped field b holds that role's payload: a player activity, a player listener, a
 * visited-type set, a keyframe list, shimmer settings, notification parameters or a scroll view.
 * Each constructor fixes a and seeds b. Every method casts b to the type its role expects, so
 * calling a method meant for another kind fails with a ClassCastException, or with an
 * UnsupportedOperationException for the stubs at the end. Player actions read the current subject
 * from the activity's view model, report the interaction, then act. The attribute readers copy
 * styled values onto b and end in a subclass hook, while the rebuild methods turn those settings
 * into four gradient colors and stops.
 */
package androidx.dynamicanimation.animation

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

// import androidx.compose.foundation.text.selection.u (a type no file holds; the kind-10 constructor takes Any?)
import androidx.core.app.NotificationCompat
import androidx.core.app.AppNotificationBuilder
import androidx.lifecycle.LifecycleScopes
import androidx.room.MultiLambda

import com.facebook.shimmer.R
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.monopoly.model.AdPlansHitResponse
import com.transsion.base.common.data.bean.Audio
import com.transsion.base.common.data.bean.Radio
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.addPlayerListener
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.toPlaybackItem
import com.transsion.base.widgets.dialog.BottomMenuDialog
import com.transsion.baseui.resource.R as BaseUiR
import com.transsion.fm.album.detail.activity.MenuItemClickAction
import com.transsion.fm.appplayer.PlayerActivity
import com.transsion.fm.appplayer.dialog.AppSleepTimerDialog
import com.transsion.fm.appplayer.vm.BasePlayerViewModel
import com.transsion.fm.appplayer.vm.PlayerEventListener
import com.transsion.fm.player.R as PlayerR
import com.transsion.lib.push.R as PushR
import com.transsion.push.notification.NotificationParams
import com.transsion.widgetslib.view.OverBoundNestedScrollView
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity
import com.transsion.syvanix.R.styleable as SyvaNixStyleable

import animation.Keyframe
import collection.CollectionBuilders
import collection.CollectionUtils
import drawing.DrawTarget
import logger.LogDispatcher
import app.support.AppLogUtils
import player.report.PlayerReport
import scene.SceneLogSource
import scroll.ScrollViewProvider
import app.shimmer.ShimmerParams
import skeleton.SkeletonShimmerParams
import app.audio.AudioMediaItem
import values.KeyframedValue

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Arrays
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

abstract class MultiRoleBase : SceneLogSource, KeyframedValue, ScrollViewProvider {

    /**
     * Kind tag set once by each constructor. Within this class only toString(), for kind 17, and
     * the stub failure message read it, so the other methods rely on b holding the right type
     * rather than checking a.
     */
    @JvmField
    val a: Int

    /**
     * Payload for the current kind, cast without checks: B() needs a PlayerActivity, Z() a
     * HashSet<Type>, l() a ShimmerSpec and t() a NotificationParams. A wrong payload fails at the
     * first cast with ClassCastException. A null payload fails there too, except in g(), whose
     * nullable cast accepts it.
     */
    @JvmField
    var b: Any? = null

    /**
     * The flag argument is ignored and b stays null, so any method that casts b to a non-null type
     * fails until something assigns b.
     */
    constructor(kind: Int, flag: Boolean) {
        a = kind
    }

    /**
     * Stores the payload as given. Nothing here checks that the payload's type fits the kind, so
     * the caller has to pass a matching pair.
     */
    constructor(value: Any?, kind: Int) {
        a = kind
        b = value
    }

    /**
     * Registers the listener with the global player as soon as the object exists. O() is the only
     * call here that unregisters it, so each such object needs a matching O() call before it is
     * dropped.
     */
    constructor(b: PlayerEventListener) {
        a = 16
        this.b = b
        GlobalAudioPlayer.addPlayerListener(b)
    }

    /**
     * The kind argument is ignored and a is always 10, whatever number is passed.
     */
    constructor(kind: Int, b: Any?) {
        a = 10
        this.b = b
    }

    /**
     * Kinds 2, 3, 4, 5, 7, 11 and 15 each get their own starting value for b. Any other kind,
     * including 1, gets a media3 Timeline.Window.
     */
    constructor(kind: Int) {
        a = kind
        // The seeded payloads match the methods that read them. Kind 3 feeds l() and p(), 5 is the
        // visited set of Z(), 11 feeds m() and q(), and 15 feeds n() and r(). Kind 2 starts with
        // null and needs b assigned before any method that casts it.
        when (kind) {
            2 -> b = null
            3 -> b = com.facebook.shimmer.ShimmerSpec()
            4 -> b = com.google.android.exoplayer2.Timeline.Window()
            5 -> b = HashSet<Type>()
            7 -> b = AtomicBoolean(false)
            11 -> b = ShimmerParams()
            15 -> b = SkeletonShimmerParams()
            else -> b = androidx.media3.common.Timeline.Window()
        }
    }

    companion object {
        /**
         * Converts a player subject into a playable item and fills in its ops value: the subject's
         * own ops when non-empty, else PlayerReport.defaultOps, and null when both are empty. For
         * example, ops = null first becomes "", so the default is used. If that default is also
         * "", the copy carries ops = null rather than an empty string.
         */
        @JvmStatic
        fun o(subject: PlayerSubject): AudioMediaItem {
            val params = toPlaybackItem(subject)
            var ops: String = subject.ops ?: ""
            if (ops.length == 0) {
                ops = PlayerReport.defaultOps
            }
            // Collapses an empty result to null, so the returned item never carries an empty ops
            // string.
            val opsOrNull: String? = if (ops.length == 0) null else ops
            // This AudioMediaItem has no page-source fields, so only ops is carried over: val source = PlayerReport.pageSource(subject)
            // val sourceOrNull: String? = if (source.length != 0) source else null
            return params.copy(ops = opsOrNull)
        }

        /**
         * Builds a new response from the fixed values true and "default" on every call, without
         * reading any state.
         */
        @JvmStatic
        fun u(): AdPlansHitResponse {
            return AdPlansHitResponse(true, "default")
        }
    }

    /**
     * Opens the sleep timer dialog for the current player page. It reports a "timer" interaction
     * with no report source, then passes the current cover thumbnail under the key "arg_cover". b
     * must be a PlayerActivity whose playerVM is a BasePlayerViewModel. The thumbnail lookup is a
     * null-safe chain, so with no page, subject or cover the dialog still opens, with a null
     * argument.
     */
    open fun B() {
        val activity = b as PlayerActivity
        val model = (activity.playerVM as BasePlayerViewModel).currentPage()
        PlayerReport.trackInteraction(model?.currentSubject(), "timer", null)
        val thumbnail = (activity.playerVM as BasePlayerViewModel).currentPage()?.currentSubject()?.cover?.thumbnail
        val dialog = AppSleepTimerDialog()
        val bundle = Bundle()
        bundle.putString("arg_cover", thumbnail)
        dialog.arguments = bundle
        // Shown through the activity's fragment manager under the tag "sleep_timer", so the
        // activity must be in a state where it can add fragments.
        dialog.show(activity.supportFragmentManager, "sleep_timer")
    }

    /**
     * Skips to the next item. It reports "next" with the view model's reportSource, sets the play
     * trigger to "trigger_play_next", then calls playNext(). The trigger is assigned before
     * playNext() so the value is already in place while that call runs. A missing page or subject
     * only gives the report a null subject; playNext() is still called.
     */
    open fun M() {
        val activity = b as PlayerActivity
        val model = (activity.playerVM as BasePlayerViewModel).currentPage()
        val subject = model?.currentSubject()
        PlayerReport.trackInteraction(subject, "next", (activity.playerVM as BasePlayerViewModel).reportSource)
        (activity.playerVM as BasePlayerViewModel).playTrigger = "trigger_play_next"
        (activity.playerVM as BasePlayerViewModel).playNext()
    }

    /**
     * Mirror of M() for the previous item. It reports "last" and sets "trigger_play_prev" before
     * calling playPrevious(), and a missing subject still reaches playPrevious().
     */
    open fun N() {
        val activity = b as PlayerActivity
        val model = (activity.playerVM as BasePlayerViewModel).currentPage()
        val subject = model?.currentSubject()
        PlayerReport.trackInteraction(subject, "last", (activity.playerVM as BasePlayerViewModel).reportSource)
        (activity.playerVM as BasePlayerViewModel).playTrigger = "trigger_play_prev"
        (activity.playerVM as BasePlayerViewModel).playPrevious()
    }

    /**
     * Unregisters the listener held in b, undoing the kind-16 constructor. On an object whose b is
     * not a PlayerEventListener the cast throws ClassCastException before anything is removed.
     */
    open fun O() {
        GlobalAudioPlayer.removePlayerListener(b as PlayerEventListener)
    }

    /**
     * Opens the player's more menu with a single feedback entry. The "menu" interaction is
     * reported even when there is no current subject. The dialog, however, is built and shown only
     * when a subject exists, because the click action is constructed with it.
     */
    open fun V() {
        val activity = b as PlayerActivity
        val model = (activity.playerVM as BasePlayerViewModel).currentPage()
        PlayerReport.trackInteraction(model?.currentSubject(), "menu", null)
        val helper = activity.moreMenuHelper
        val subject = model?.currentSubject()
        if (subject != null) {
            val host = activity
            val feedback = host.getString(PlayerR.string.player_more_feedback)
            val dialog = BottomMenuDialog()
            // The click action gets the activity's moreMenuHelper and the subject captured here,
            // so a tap acts on the subject the menu was opened for.
            dialog.setMenuItems(CollectionBuilders.listOf(feedback), MenuItemClickAction(1, helper, subject))
            dialog.show(host.supportFragmentManager, "PlayerMoreMenu")
        }
    }

    /**
     * Tells whether the subject's first resource URL equals the URI of the global player's current
     * item. Subject type 2 reads the first radio, and any other type, including null, reads the
     * first audio. A missing list, null entry or null URL leaves the URL as "". Example: type
     * null, first audio url "a.mp3" and a playing uri "a.mp3" give true. With nothing playing,
     * playingUrl is null, "" never equals null, and the result is false.
     */
    open fun W(subject: PlayerSubject): Boolean {
        val resources = subject.resources
        var currentUrl = ""
        if (resources != null) {
            val subjectType = subject.subjectType
            if (subjectType == null || subjectType != 2) {
                val audioList = resources.audioList
                if (audioList != null) {
                    val audio = CollectionUtils.getOrNull(0, audioList) as Audio?
                    if (audio != null) {
                        val url = audio.url
                        if (url != null) {
                            currentUrl = url
                        }
                    }
                }
            } else {
                val radioList = resources.radioList
                if (radioList != null) {
                    val radio = CollectionUtils.getOrNull(0, radioList) as Radio?
                    if (radio != null) {
                        val url = radio.url
                        if (url != null) {
                            currentUrl = url
                        }
                    }
                }
            }
        }
        val playing = GlobalAudioPlayer.currentItem
        val playingUrl: String? = playing?.uri
        // x() supplies the log tag and throws unless a subclass overrides it, so W() works only in
        // a subclass that defines x().
        AppLogUtils.logDebug(x(), "\u3010targetIsSameUrl\u3011curUrl:$currentUrl, playingUrl:$playingUrl", false)
        return currentUrl == playingUrl
    }

    /**
     * Toggles the favorite state of the current subject. The report label comes from favInfo:
     * "unfavorite" when it is already a favorite, otherwise "favorite", including when favInfo is
     * missing. The subject is then looked up again from the view model. With no subject or a null
     * subjectId, nothing happens beyond the report.
     */
    open fun X() {
        val activity = b as PlayerActivity
        val model = (activity.playerVM as BasePlayerViewModel).currentPage()
        val subject = model?.currentSubject()
        val wasFavorite = subject?.favInfo?.hasFavorite == true
        PlayerReport.trackInteraction(subject, if (wasFavorite) "unfavorite" else "favorite", null)
        val viewModel = activity.playerVM as BasePlayerViewModel
        val current = viewModel.currentPage()?.currentSubject()
        if (current != null) {
            val subjectId = current.subjectId
            if (subjectId != null) {
                val isFavorite = current.favInfo?.hasFavorite == true
                val subjectType = current.subjectType
                // Only subject type 1 counts as a SUBJECT favorite; null and every other type are
                // treated as ONLINE_RADIO. Example: type 2 gives ONLINE_RADIO.
                val type = if (subjectType == null || subjectType != 1) {
                    FavoriteResourceType.ONLINE_RADIO
                } else {
                    FavoriteResourceType.SUBJECT
                }
                // An existing favorite is cancelled and anything else is added. Both run with the
                // scope that LifecycleScopes.j returns for the view model, and the same
                // MultiLambda(7) callback receives the result either way.
                if (isFavorite) {
                    FavoriteManager.cancelFavorite(LifecycleScopes.j(viewModel), subjectId, type) { MultiLambda(7).invoke(it) }
                } else {
                    FavoriteManager.favorite(LifecycleScopes.j(viewModel), subjectId, type) { MultiLambda(7).invoke(it) }
                }
            }
        }
    }

    /**
     * Toggles between play and pause. The label is taken from the state before the toggle: a
     * playing subject reports "pause", and a paused or missing subject reports "play". Because the
     * report comes first, the label never reflects the state after togglePlay().
     */
    open fun Y() {
        val activity = b as PlayerActivity
        val model = (activity.playerVM as BasePlayerViewModel).currentPage()
        val subject = model?.currentSubject()
        val playing = subject != null && subject.isPlaying
        PlayerReport.trackInteraction(subject, if (playing) "pause" else "play", null)
        (activity.playerVM as BasePlayerViewModel).togglePlay()
    }

    /**
     * Visits each given type once and sends it to the hook for its category: TypeVariable to d0,
     * WildcardType to e0, ParameterizedType to c0, Class to a0 and GenericArrayType to b0. b must
     * be the HashSet<Type> seeded by the kind-5 constructor, which records every type already
     * entered. Null entries are skipped and repeats ignored, so a self-referencing type does not
     * recurse endlessly if a hook passes its parts back to Z().
     */
    open fun Z(vararg types: Type?) {
        for (type in types) {
            if (type != null) {
                @Suppress("UNCHECKED_CAST")
                val visited = b as HashSet<Type>
                // add() returns false for a type already in the set, so a second visit of the same
                // type does nothing.
                if (visited.add(type)) {
                    try {
                        // d0 and e0 throw UnsupportedOperationException unless overridden, while
                        // a0, b0 and c0 do nothing by default. A walk that meets a type variable
                        // or wildcard therefore fails in a subclass without those overrides.
                        if (type is TypeVariable<*>) {
                            d0(type)
                        } else if (type is WildcardType) {
                            e0(type)
                        } else if (type is ParameterizedType) {
                            c0(type)
                        } else if (type is Class<*>) {
                            a0(type)
                        } else {
                            if (type !is GenericArrayType) {
                                // Any Type implementation outside the five handled ones is
                                // rejected. The AssertionError passes through the catch below, so
                                // this type is removed from the set as well.
                                throw AssertionError("Unknown type: $type")
                            }
                            b0(type)
                        }
                    } catch (e: Throwable) {
                        visited.remove(type)
                        throw e
                    }
                }
            }
        }
    }

    /**
     * Provides the scroll view by casting b, so an object used as a ScrollViewProvider must hold
     * an OverBoundNestedScrollView.
     */
    override fun a(): View {
        return b as OverBoundNestedScrollView
    }

    /**
     * Default hooks for Class, GenericArrayType and ParameterizedType do nothing, so Z() only
     * marks these types as visited unless a subclass overrides them.
     */
    open fun a0(c: Class<*>) {}

    open fun b0(type: GenericArrayType) {}

    open fun c0(type: ParameterizedType) {}

    /**
     * Returns the list held in b itself, not a copy, so changes made through the result change
     * this object's keyframes.
     */
    override fun e(): List<*> {
        return b as List<*>
    }

    /**
     * True when the value cannot change: either no keyframes at all, or exactly one keyframe that
     * reports itself static. Examples: an empty list gives true; two keyframes give false without
     * either being inspected; one non-static keyframe gives false. The single element must be a
     * Keyframe, or the cast throws.
     */
    override fun f(): Boolean {
        val keyframes = b as List<*>
        return keyframes.isEmpty() || keyframes.size == 1 && (keyframes[0] as Keyframe).isStatic()
    }

    /**
     * True when b holds an activity, false when b is null. Any other non-null payload makes the
     * cast throw instead of returning false.
     */
    open fun g(): Boolean {
        return (b as BaseActivity?) != null
    }

    /** The account presenters' name for g(): their screen (b) is still there. */
    fun isViewAttached(): Boolean = g()

    /** The account presenters' screen (b). */
    fun getHostActivity(): BaseActivity = b as BaseActivity

    /**
     * Uses the runtime class, so each subclass reports its own simple name; for an anonymous class
     * that name is empty.
     */
    override fun getClassTag(): String {
        return javaClass.simpleName
    }

    /**
     * Every instance logs under this one fixed tag, whatever its kind.
     */
    override fun getLogTag(): String {
        return "ad_init"
    }

    override fun getSceneId(): String {
        return ""
    }

    // Rebuilds gradient colors and stops for the current shape
    open fun l(): com.facebook.shimmer.ShimmerSpec {
        // Needs the ShimmerSpec seeded by the kind-3 constructor. Field f picks the layout: any
        // value other than 1 gives the symmetric color order e, d, d, e, while 1 gives d, d, e, e.
        // Here e and d are the colors that p() builds from the base and highlight alpha
        // attributes. The color array and position array a are filled in place, so both need at
        // least four slots, and the same object is returned.
        val shimmer = b as com.facebook.shimmer.ShimmerSpec
        val shape = shimmer.f
        val colors = shimmer.b
        if (shape != 1) {
            colors[0] = shimmer.e
            colors[1] = shimmer.d
            colors[2] = shimmer.d
            colors[3] = shimmer.e
        } else {
            colors[0] = shimmer.d
            colors[1] = shimmer.d
            colors[2] = shimmer.e
            colors[3] = shimmer.e
        }
        // For f other than 1, the stops sit symmetrically around 0.5, spread by k and then by l,
        // with 0.001 keeping the two middle stops apart. Example: k = 0.5 and l = 0.5 give 0,
        // 0.2495, 0.7505, 1.0; k = 0 puts the middle pair at 0.4995 and 0.5005. For f = 1 the
        // stops run up from 0: k = 0.5 and l = 0.5 give 0, 0.5, 1.0, 1.0.
        val positions = shimmer.a
        if (shape != 1) {
            // Clamping keeps every stop within 0 to 1. When k + l exceeds 1, the first stop would
            // go negative and is held at 0, and the last is held at 1.
            positions[0] = Math.max((1.0f - shimmer.k - shimmer.l) / 2.0f, 0.0f)
            positions[1] = Math.max((1.0f - shimmer.k - 0.001f) / 2.0f, 0.0f)
            positions[2] = Math.min((shimmer.k + 1.0f + 0.001f) / 2.0f, 1.0f)
            positions[3] = Math.min((shimmer.k + 1.0f + shimmer.l) / 2.0f, 1.0f)
        } else {
            positions[0] = 0.0f
            positions[1] = Math.min(shimmer.k, 1.0f)
            positions[2] = Math.min(shimmer.k + shimmer.l, 1.0f)
            positions[3] = 1.0f
        }
        return shimmer
    }

    /**
     * Applies the same color and stop rules as l() to the named fields of the kind-11
     * ShimmerParams. Example with shape 0, intensity 0.2 and dropoff 0.4: stops 0.2, 0.3995,
     * 0.6005, 0.8, and colors base, highlight, highlight, base.
     */
    open fun m(): ShimmerParams {
        val params = b as ShimmerParams
        val shape = params.shape
        val colors = params.colors
        if (shape != 1) {
            colors[0] = params.baseColor
            colors[1] = params.highlightColor
            colors[2] = params.highlightColor
            colors[3] = params.baseColor
        } else {
            colors[0] = params.highlightColor
            colors[1] = params.highlightColor
            colors[2] = params.baseColor
            colors[3] = params.baseColor
        }
        val positions = params.positions
        if (shape != 1) {
            positions[0] = Math.max((1.0f - params.intensity - params.dropoff) / 2.0f, 0.0f)
            positions[1] = Math.max((1.0f - params.intensity - 0.001f) / 2.0f, 0.0f)
            positions[2] = Math.min((params.intensity + 1.0f + 0.001f) / 2.0f, 1.0f)
            positions[3] = Math.min((params.intensity + 1.0f + params.dropoff) / 2.0f, 1.0f)
        } else {
            positions[0] = 0.0f
            positions[1] = Math.min(params.intensity, 1.0f)
            positions[2] = Math.min(params.intensity + params.dropoff, 1.0f)
            positions[3] = 1.0f
        }
        return params
    }

    /**
     * Identical to m(), but for the kind-15 SkeletonShimmerParams. Example with shape 1, intensity
     * 0.7 and dropoff 0.6: stops 0, 0.7, 1.0 (0.7 + 0.6 clamped), 1.0, and colors highlight,
     * highlight, base, base. The arrays change in place, so a caller already holding params.colors
     * sees the update without using the return value.
     */
    open fun n(): SkeletonShimmerParams {
        val params = b as SkeletonShimmerParams
        val shape = params.shape
        val colors = params.colors
        if (shape != 1) {
            colors[0] = params.baseColor
            colors[1] = params.highlightColor
            colors[2] = params.highlightColor
            colors[3] = params.baseColor
        } else {
            colors[0] = params.highlightColor
            colors[1] = params.highlightColor
            colors[2] = params.baseColor
            colors[3] = params.baseColor
        }
        val positions = params.positions
        if (shape != 1) {
            positions[0] = Math.max((1.0f - params.intensity - params.dropoff) / 2.0f, 0.0f)
            positions[1] = Math.max((1.0f - params.intensity - 0.001f) / 2.0f, 0.0f)
            positions[2] = Math.min((params.intensity + 1.0f + 0.001f) / 2.0f, 1.0f)
            positions[3] = Math.min((params.intensity + 1.0f + params.dropoff) / 2.0f, 1.0f)
        } else {
            positions[0] = 0.0f
            positions[1] = Math.min(params.intensity, 1.0f)
            positions[2] = Math.min(params.intensity + params.dropoff, 1.0f)
            positions[3] = 1.0f
        }
        return params
    }

    /**
     * Hands every log call to LogDispatcher with this object as the source, passing level, tag,
     * message and force through unchanged.
     */
    override fun onLog(level: Int, tag: String, message: String, force: Boolean) {
        LogDispatcher.log(this, level, tag, message, force)
    }

    /**
     * Copies ShimmerFrameLayout attributes from the array onto the kind-3 ShimmerSpec. Each
     * attribute is applied only when present, so anything absent keeps b's current value. A value
     * that fails its check throws IllegalArgumentException at that point, leaving earlier
     * attributes applied and later ones untouched. The result comes from y(), which throws unless
     * a subclass overrides it.
     */
    open fun p(array: TypedArray): MultiRoleBase {
        val hasClip = array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_clip_to_children)
        val shimmer = b as com.facebook.shimmer.ShimmerSpec
        if (hasClip) {
            shimmer.n = array.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_clip_to_children, shimmer.n)
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_auto_start)) {
            shimmer.o = array.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_auto_start, shimmer.o)
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_base_alpha)) {
            // Alpha is clamped to 0..1, scaled to 0..255, truncated and shifted into the top byte,
            // while the low 24 color bits are kept. Example: 0.3 gives 76.5, truncated to 76
            // (0x4C), so e becomes 0x4C000000 combined with its old RGB. A value of 2.0 clamps to
            // 1 and gives 0xFF.
            shimmer.e = ((Math.min(1.0f,
                Math.max(0.0f, array.getFloat(R.styleable.ShimmerFrameLayout_shimmer_base_alpha, 0.3f))) * 255.0f)
                .toInt() shl 24) or (shimmer.e and 0xffffff)
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_highlight_alpha)) {
            shimmer.d = ((Math.min(1.0f,
                Math.max(0.0f, array.getFloat(R.styleable.ShimmerFrameLayout_shimmer_highlight_alpha, 1.0f))) * 255.0f)
                .toInt() shl 24) or (shimmer.d and 0xffffff)
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_duration)) {
            // Read as an Int, with the current duration truncated to Int as the fallback, then
            // widened back to Long; negative values are refused.
            val duration = array.getInt(R.styleable.ShimmerFrameLayout_shimmer_duration, shimmer.s.toInt()).toLong()
            if (duration < 0L) {
                throw IllegalArgumentException("Given a negative duration: $duration")
            }
            shimmer.s = duration
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_repeat_count)) {
            shimmer.q = array.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_count, shimmer.q)
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_repeat_delay)) {
            val repeatDelay = array.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_delay, shimmer.t.toInt()).toLong()
            if (repeatDelay < 0L) {
                throw IllegalArgumentException("Given a negative repeat delay: $repeatDelay")
            }
            shimmer.t = repeatDelay
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_repeat_mode)) {
            shimmer.r = array.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_mode, shimmer.r)
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_direction)) {
            val direction = array.getInt(R.styleable.ShimmerFrameLayout_shimmer_direction, shimmer.c)
            // Any direction other than 1, 2 or 3, including negatives, becomes 0.
            when (direction) {
                1 -> shimmer.c = 1
                2 -> shimmer.c = 2
                3 -> shimmer.c = 3
                else -> shimmer.c = 0
            }
        }
        // Shape has two values: 1 stays 1 and every other number becomes 0, matching the two
        // layouts that l() builds.
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_shape)) {
            if (array.getInt(R.styleable.ShimmerFrameLayout_shimmer_shape, shimmer.f) != 1) {
                shimmer.f = 0
            } else {
                shimmer.f = 1
            }
        }
        // Dropoff, fixed width and height, intensity and both ratios reject negative values but
        // accept zero; tilt below accepts any float.
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_dropoff)) {
            val dropoff = array.getFloat(R.styleable.ShimmerFrameLayout_shimmer_dropoff, shimmer.l)
            if (dropoff < 0.0f) {
                throw IllegalArgumentException("Given invalid dropoff value: $dropoff")
            }
            shimmer.l = dropoff
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_fixed_width)) {
            val width = array.getDimensionPixelSize(R.styleable.ShimmerFrameLayout_shimmer_fixed_width, shimmer.g)
            if (width < 0) {
                throw IllegalArgumentException("Given invalid width: $width")
            }
            shimmer.g = width
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_fixed_height)) {
            val height = array.getDimensionPixelSize(R.styleable.ShimmerFrameLayout_shimmer_fixed_height, shimmer.h)
            if (height < 0) {
                throw IllegalArgumentException("Given invalid height: $height")
            }
            shimmer.h = height
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_intensity)) {
            val intensity = array.getFloat(R.styleable.ShimmerFrameLayout_shimmer_intensity, shimmer.k)
            if (intensity < 0.0f) {
                throw IllegalArgumentException("Given invalid intensity value: $intensity")
            }
            shimmer.k = intensity
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_width_ratio)) {
            val widthRatio = array.getFloat(R.styleable.ShimmerFrameLayout_shimmer_width_ratio, shimmer.i)
            if (widthRatio < 0.0f) {
                throw IllegalArgumentException("Given invalid width ratio: $widthRatio")
            }
            shimmer.i = widthRatio
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_height_ratio)) {
            val heightRatio = array.getFloat(R.styleable.ShimmerFrameLayout_shimmer_height_ratio, shimmer.j)
            if (heightRatio < 0.0f) {
                throw IllegalArgumentException("Given invalid height ratio: $heightRatio")
            }
            shimmer.j = heightRatio
        }
        if (array.hasValue(R.styleable.ShimmerFrameLayout_shimmer_tilt)) {
            shimmer.m = array.getFloat(R.styleable.ShimmerFrameLayout_shimmer_tilt, shimmer.m)
        }
        return y()
    }

    /**
     * Same attribute walk as p(), but reading the SyvaNixShimmerFrameLayout short_tv_shimmer
     * attributes into the named fields of the kind-11 ShimmerParams. It ends with z(), which
     * throws unless a subclass overrides it.
     */
    open fun q(array: TypedArray): MultiRoleBase {
        val hasClip = array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_clip_to_children)
        val params = b as ShimmerParams
        if (hasClip) {
            params.clipToChildren = array.getBoolean(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_clip_to_children,
                params.clipToChildren
            )
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_auto_start)) {
            params.autoStart = array.getBoolean(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_auto_start,
                params.autoStart
            )
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_base_alpha)) {
            // Same alpha packing as in p(). For example, an alpha of 0.5 gives 127 (0x7F) in the
            // top byte, and the low 24 color bits are kept.
            params.baseColor = ((Math.min(1.0f,
                Math.max(0.0f,
                    array.getFloat(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_base_alpha, 0.3f)))
                    * 255.0f).toInt() shl 24) or (params.baseColor and 0xffffff)
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_highlight_alpha)) {
            params.highlightColor = ((Math.min(1.0f,
                Math.max(0.0f,
                    array.getFloat(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_highlight_alpha, 1.0f)))
                    * 255.0f).toInt() shl 24) or (params.highlightColor and 0xffffff)
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_duration)) {
            val duration = array.getInt(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_duration,
                params.animationDuration.toInt()
            ).toLong()
            if (duration < 0L) {
                throw IllegalArgumentException("Given a negative duration: $duration")
            }
            params.animationDuration = duration
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_count)) {
            params.repeatCount = array.getInt(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_count,
                params.repeatCount
            )
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_delay)) {
            val repeatDelay = array.getInt(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_delay,
                params.repeatDelay.toInt()
            ).toLong()
            if (repeatDelay < 0L) {
                throw IllegalArgumentException("Given a negative repeat delay: $repeatDelay")
            }
            params.repeatDelay = repeatDelay
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_mode)) {
            params.repeatMode = array.getInt(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_mode,
                params.repeatMode
            )
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_direction)) {
            val direction = array.getInt(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_direction,
                params.direction
            )
            // Values outside 1 to 3 fall back to 0, as in p().
            when (direction) {
                1 -> params.direction = 1
                2 -> params.direction = 2
                3 -> params.direction = 3
                else -> params.direction = 0
            }
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_shape)) {
            if (array.getInt(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_shape, params.shape) != 1) {
                params.shape = 0
            } else {
                params.shape = 1
            }
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_dropoff)) {
            val dropoff = array.getFloat(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_dropoff,
                params.dropoff
            )
            if (dropoff < 0.0f) {
                throw IllegalArgumentException("Given invalid dropoff value: $dropoff")
            }
            params.dropoff = dropoff
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_fixed_width)) {
            val width = array.getDimensionPixelSize(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_fixed_width,
                params.fixedWidth
            )
            if (width < 0) {
                throw IllegalArgumentException("Given invalid width: $width")
            }
            params.fixedWidth = width
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_fixed_height)) {
            val height = array.getDimensionPixelSize(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_fixed_height,
                params.fixedHeight
            )
            if (height < 0) {
                throw IllegalArgumentException("Given invalid height: $height")
            }
            params.fixedHeight = height
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_intensity)) {
            val intensity = array.getFloat(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_intensity,
                params.intensity
            )
            if (intensity < 0.0f) {
                throw IllegalArgumentException("Given invalid intensity value: $intensity")
            }
            params.intensity = intensity
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_width_ratio)) {
            val widthRatio = array.getFloat(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_width_ratio,
                params.widthRatio
            )
            if (widthRatio < 0.0f) {
                throw IllegalArgumentException("Given invalid width ratio: $widthRatio")
            }
            params.widthRatio = widthRatio
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_height_ratio)) {
            val heightRatio = array.getFloat(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_height_ratio,
                params.heightRatio
            )
            if (heightRatio < 0.0f) {
                throw IllegalArgumentException("Given invalid height ratio: $heightRatio")
            }
            params.heightRatio = heightRatio
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_tilt)) {
            params.tilt = array.getFloat(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_tilt, params.tilt)
        }
        return z()
    }

    /**
     * Same as q(), but fills the kind-15 SkeletonShimmerParams from the same SyvaNix attribute set
     * and ends with A(), which throws unless overridden. Checks run in order, so a negative
     * duration throws before the repeat, shape or size attributes are read.
     */
    open fun r(array: TypedArray): MultiRoleBase {
        val hasClip = array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_clip_to_children)
        val params = b as SkeletonShimmerParams
        if (hasClip) {
            params.clipToChildren = array.getBoolean(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_clip_to_children,
                params.clipToChildren
            )
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_auto_start)) {
            params.autoStart = array.getBoolean(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_auto_start,
                params.autoStart
            )
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_base_alpha)) {
            params.baseColor = ((Math.min(1.0f,
                Math.max(0.0f,
                    array.getFloat(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_base_alpha, 0.3f)))
                    * 255.0f).toInt() shl 24) or (params.baseColor and 0xffffff)
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_highlight_alpha)) {
            params.highlightColor = ((Math.min(1.0f,
                Math.max(0.0f,
                    array.getFloat(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_highlight_alpha, 1.0f)))
                    * 255.0f).toInt() shl 24) or (params.highlightColor and 0xffffff)
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_duration)) {
            val duration = array.getInt(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_duration,
                params.animationDuration.toInt()
            ).toLong()
            if (duration < 0L) {
                throw IllegalArgumentException("Given a negative duration: $duration")
            }
            params.animationDuration = duration
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_count)) {
            params.repeatCount = array.getInt(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_count,
                params.repeatCount
            )
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_delay)) {
            val repeatDelay = array.getInt(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_delay,
                params.repeatDelay.toInt()
            ).toLong()
            if (repeatDelay < 0L) {
                throw IllegalArgumentException("Given a negative repeat delay: $repeatDelay")
            }
            params.repeatDelay = repeatDelay
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_mode)) {
            params.repeatMode = array.getInt(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_repeat_mode,
                params.repeatMode
            )
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_direction)) {
            val direction = array.getInt(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_direction,
                params.direction
            )
            when (direction) {
                1 -> params.direction = 1
                2 -> params.direction = 2
                3 -> params.direction = 3
                else -> params.direction = 0
            }
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_shape)) {
            if (array.getInt(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_shape, params.shape) != 1) {
                params.shape = 0
            } else {
                params.shape = 1
            }
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_dropoff)) {
            val dropoff = array.getFloat(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_dropoff,
                params.dropoff
            )
            if (dropoff < 0.0f) {
                throw IllegalArgumentException("Given invalid dropoff value: $dropoff")
            }
            params.dropoff = dropoff
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_fixed_width)) {
            val width = array.getDimensionPixelSize(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_fixed_width,
                params.fixedWidth
            )
            if (width < 0) {
                throw IllegalArgumentException("Given invalid width: $width")
            }
            params.fixedWidth = width
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_fixed_height)) {
            val height = array.getDimensionPixelSize(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_fixed_height,
                params.fixedHeight
            )
            if (height < 0) {
                throw IllegalArgumentException("Given invalid height: $height")
            }
            params.fixedHeight = height
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_intensity)) {
            val intensity = array.getFloat(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_intensity,
                params.intensity
            )
            if (intensity < 0.0f) {
                throw IllegalArgumentException("Given invalid intensity value: $intensity")
            }
            params.intensity = intensity
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_width_ratio)) {
            val widthRatio = array.getFloat(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_width_ratio,
                params.widthRatio
            )
            if (widthRatio < 0.0f) {
                throw IllegalArgumentException("Given invalid width ratio: $widthRatio")
            }
            params.widthRatio = widthRatio
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_height_ratio)) {
            val heightRatio = array.getFloat(
                SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_height_ratio,
                params.heightRatio
            )
            if (heightRatio < 0.0f) {
                throw IllegalArgumentException("Given invalid height ratio: $heightRatio")
            }
            params.heightRatio = heightRatio
        }
        if (array.hasValue(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_tilt)) {
            params.tilt = array.getFloat(SyvaNixStyleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_tilt, params.tilt)
        }
        return A()
    }

    /**
     * Builds a notification builder on the channel from the NotificationParams in b. A smallIcon
     * of 0 or below is replaced with the push small logo, and that replacement is written back
     * into params, so it persists for later calls. A custom content view takes precedence: the
     * large icon is used only when no content view is given.
     */
    open fun t(context: Context): AppNotificationBuilder {
        val params = b as NotificationParams
        if (params.smallIcon <= 0) {
            params.smallIcon = PushR.drawable.push_small_logo
        }
        val builder = AppNotificationBuilder(context, params.channelId)
        val notification = builder.y
        notification.`when` = params.whenMillis
        builder.l = false
        notification.icon = params.smallIcon
        builder.e(16, true)
        builder.e = AppNotificationBuilder.c(params.title)
        builder.f = AppNotificationBuilder.c(params.content)
        builder.v = 1
        val contentView = params.contentView
        if (contentView != null) {
            builder.s = contentView
        } else {
            val largeIcon = params.largeIcon
            if (largeIcon != null) {
                builder.f(largeIcon)
            }
        }
        val bigContentView = params.bigContentView
        if (bigContentView != null) {
            // The previous and next click intents are attached only when the expanded view exists,
            // each only if present. The expanded view then goes into builder field t, and a
            // DecoratedCustomViewStyle is applied.
            val previousIntent = params.previousIntent
            if (previousIntent != null) {
                bigContentView.setOnClickPendingIntent(PushR.id.notification_last, previousIntent)
            }
            val nextIntent = params.nextIntent
            if (nextIntent != null) {
                params.bigContentView?.setOnClickPendingIntent(PushR.id.notification_next, nextIntent)
            }
            builder.t = params.bigContentView
            builder.g(NotificationCompat.DecoratedCustomViewStyle())
        }
        if (!TextUtils.isEmpty(null)) {
            val style = NotificationCompat.BigTextStyle()
            style.setBigContentTitle(AppNotificationBuilder.c(params.title))
            style.bigText(null)
            style.setSummaryText(AppNotificationBuilder.c(context.getString(BaseUiR.string.app_name)))
            builder.g(style)
        }
        // Content and delete intents are copied as given, including null, and the ticker text is
        // the app name.
        builder.g = params.contentIntent
        builder.y.deleteIntent = params.deleteIntent
        val appName = context.getString(BaseUiR.string.app_name)
        builder.y.tickerText = AppNotificationBuilder.c(appName)
        builder.u = params.channelId
        // d(-1) is applied to every notification first. Only the important branches below call d
        // again: with 0 for an ongoing notification on API 26 or later, and with 1 otherwise.
        builder.d(-1)
        if (params.ongoing) {
            builder.e(2, true)
            builder.e(16, false)
            builder.e(8, true)
            // An important ongoing notification sets k to 2. An ongoing notification that is not
            // important leaves k at whatever the builder already held.
            if (params.important) {
                builder.k = 2
                if (Build.VERSION.SDK_INT >= 26) {
                    builder.d(0)
                }
            }
        } else {
            builder.e(2, false)
            builder.e(16, true)
            builder.e(8, true)
            // A notification that is not ongoing always gets k set: 2 when important, 1 otherwise.
            if (params.important) {
                builder.k = 2
                builder.d(1)
            } else {
                builder.k = 1
            }
        }
        // The group key is applied only when non-empty; null or "" leaves builder field n
        // unchanged.
        if (!TextUtils.isEmpty(params.groupKey)) {
            builder.n = params.groupKey
        }
        return builder
    }

    /**
     * Kind 17 needs a List in b and prints it as values=[...], or as an empty string when the list
     * is empty; every other kind uses the default Object text. Example: a list of 1 and 2 gives
     * "values=[1, 2]".
     */
    override fun toString(): String {
        when (a) {
            17 -> {
                val builder = StringBuilder()
                val values = b as List<*>
                if (!values.isEmpty()) {
                    builder.append("values=")
                    builder.append(Arrays.toString(values.toTypedArray()))
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Throws unless overridden. r() returns its result, so any subclass that parses the skeleton
     * attributes with r() needs an override.
     */
    open fun A(): MultiRoleBase = throw noMember("A")

    /**
     * G, L and Q throw unless overridden, and nothing in this class calls them.
     */
    open fun G(value: Int): Unit = throw noMember("G")

    open fun L(subject: PlayerSubject, text: String, enabled: Boolean): Unit = throw noMember("L")

    open fun Q(mediaItemIndex: Int, positionMs: Long): Unit = throw noMember("Q")

    /**
     * Called by Z() for type variables. Without an override, Z() fails on the first TypeVariable
     * and removes it from the visited set again.
     */
    open fun d0(variable: TypeVariable<*>): Unit = throw noMember("d0")

    /**
     * Called by Z() for wildcard types, with the same failure behaviour as d0 when not overridden.
     */
    open fun e0(wildcard: WildcardType): Unit = throw noMember("e0")

    /**
     * The drawing hooks h, i, j and k throw unless overridden, and nothing in this class calls
     * them.
     */
    open fun h(target: DrawTarget, first: Int, second: Int): Unit = throw noMember("h")

    open fun i(target: DrawTarget, first: Int, second: Int, third: Int): Unit = throw noMember("i")

    open fun j(target: DrawTarget, first: Int, second: Int): Unit = throw noMember("j")

    open fun k(target: DrawTarget, first: Int, second: Int, third: Int): Unit = throw noMember("k")

    /**
     * Suspend hook that throws unless overridden. Its nullable return type lets an override report
     * no response, unlike u(), which always builds one.
     */
    open suspend fun s(key: String, plans: MbAdDbPlans?, extras: Map<String, String>): AdPlansHitResponse? = throw noMember("s")

    /**
     * Supplies the debug log tag that W() uses, so W() throws without an override.
     */
    open fun x(): String = throw noMember("x")

    /**
     * Supplies the return value of p() and throws unless overridden.
     */
    open fun y(): MultiRoleBase = throw noMember("y")

    /**
     * Supplies the return value of q() and throws unless overridden.
     */
    open fun z(): MultiRoleBase = throw noMember("z")

    /** The members above belong to some kinds only; another kind calling one fails, as the class doc says. */
    private fun noMember(name: String) = UnsupportedOperationException("${javaClass.name} (kind $a) has no $name()")
}
