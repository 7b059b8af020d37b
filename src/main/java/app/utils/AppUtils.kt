/*
 * Gathers app-wide helpers in a companion object: view visibility and throttled clicks, analytics
 * and toast calls, a route to the shorts detail screen, and conversions between audio items, media
 * items and player sources. It also holds Compose node-tree helpers, which reach internal Compose
 * UI members that the file-level suppressions expose. Formatting covers dp conversion and
 * abbreviated counts, system properties are read by reflection, offset items are extrapolated, and
 * tracks are counted in a track selection. The class is abstract with two float accessors for
 * subclasses, while every helper is a static that keeps no state between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE")

package app.utils

import android.content.Context
import android.os.SystemClock
import android.text.InputType
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.Owner
import androidx.compose.ui.node.NodeKind
import androidx.compose.ui.node.includeSelfInTraversal
import androidx.media3.exoplayer.upstream.FourCounts
import androidx.work.CommonHelpers
import app.analytics4.AnalyticsReporter
import app.audio.AudioMediaItem
import app.kvstore.VShowStore
import app.player5.MediaSource
import app.registry.Registry
import app.scene.AppModules
import appcontext.ContextHolder
import collector.AbstractCollector
import com.transsion.base.deps.player.FullNameUpdateCallback
import com.transsion.player.mediasession.MediaItem
import com.transsion.player.mediasession.MediaSessionManager
import com.transsion.syvanix.bean.Subject
import detail.DetailService
import floating.view.state.FloatingViewExtraData
import java.util.HashMap
import java.util.Locale
import offsets.OffsetItem
import services.ServiceHolder
import throttle.ThrottleClickListener
import toast.ToastUtils
import androidx.media3.exoplayer.trackselection.ExoTrackSelection as SelectedTracks
import util.LazyValue

abstract class AppUtils {

    /**
     * Paired with applyFloatValue: a subclass reads and writes one float on the instance it is
     * handed, and that instance may be null.
     */
    abstract fun readFloatValue(instance: Any?): Float

    abstract fun applyFloatValue(instance: Any?, value: Float)

    companion object {
        /** The installed app's version code. */
        @JvmStatic
        fun getAppVersionCode(): Int = com.blankj.utilcode.util.AppUtils.getAppVersionCode()

        @JvmField
        var channel = ""

        @JvmField
        var cachedString: String? = null

        @JvmField
        var toastHelper: AppModules? = null

        @JvmField
        var displayMetrics: DisplayMetrics? = null

        @JvmField
        var packageName = "com.daldalia.xradio"

        @JvmField
        var lastActionTime = 0L

        @JvmStatic
        fun getInstallChannel(): String {
            // Returns an empty string when the store is null or the key holds nothing.
            return VShowStore.vshowStore?.getString(
                "install_ch",
                ""
            )?:""
        }

        @JvmStatic
        fun getMediaSessionManager(): MediaSessionManager {
            return MediaSessionManager.lazyInstance.value as MediaSessionManager
        }

        @JvmStatic
        fun reportPageView(pageName: String, moduleName: String) {
            // This goes out as a click event whose map carries the module name and empty group,
            // subject and post ids.
            val moduleData = HashMap<String, String>()
            moduleData["module_name"] = moduleName
            moduleData["group_id"] = ""
            moduleData["subject_id"] = ""
            moduleData["post_id"] = ""
            AnalyticsReporter.reportClick(pageName, moduleData)
        }

        @JvmStatic
        fun reportRetry(pageName: String) {
            AnalyticsReporter.reportClick(pageName, kotlin.collections.MapHelpers.D(Pair("module_name", "retry")))
        }

        @JvmStatic
        fun reportStatus(resId: Int) {
            // Registry.callback is filled once from the ToastUtils lazy instance. The toast is
            // shown only while it is non-null, with an empty text and the given resId.
            if (Registry.callback == null) {
                Registry.callback = (ToastUtils.lazyInstance as LazyValue<*>).value as ToastUtils
            }
            if (Registry.callback != null) {
                ToastUtils.show("", resId, 0, 0, 0, 0)
            }
        }

        @JvmStatic
        fun View.setVisibleOrGone(visible: Boolean) {
            // GONE releases the view's layout space; INVISIBLE, set below, keeps it.
            visibility = if (visible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun View.setInvisible() {
            visibility = View.INVISIBLE
        }


        @JvmStatic
        fun View.setVisible() {
            visibility = View.VISIBLE
        }

        @JvmStatic
        fun View.setGone() {
            visibility = View.GONE
        }

        /** The visibility setters as plain calls (AppUtils.setGone(view)), as the player's cards call them. */
        @JvmStatic
        @JvmName("setVisibleView")
        fun setVisible(view: View) {
            // JvmName keeps this from clashing with the View.setVisible extension, which compiles
            // to the same static signature taking a View. The two plain forms below have their own
            // JvmName for the same reason.
            view.visibility = View.VISIBLE
        }

        @JvmStatic
        @JvmName("setGoneView")
        fun setGone(view: View) {
            view.visibility = View.GONE
        }

        @JvmStatic
        @JvmName("setInvisibleView")
        fun setInvisible(view: View) {
            view.visibility = View.INVISIBLE
        }

        /** Null-safe forms of the three visibility setters above, for callers holding a View?. */
        @JvmStatic
        fun visible(view: View?) {
            view?.setVisible()
        }

        @JvmStatic
        fun gone(view: View?) {
            view?.setGone()
        }

        @JvmStatic
        fun invisible(view: View?) {
            view?.setInvisible()
        }

        @JvmStatic
        fun openShortsDetail(subject: Subject?) {
            // A null subject opens nothing.
            if (subject == null) {
                return
            }
            if (ServiceHolder.detailService == null) {
                // DetailService is created only when none exists yet and ContextHolder.value is
                // set; otherwise it stays null.
                ServiceHolder.detailService = if (ContextHolder.value != null) DetailService() else null
            }
            val navigator = com.therouter.router.RouteBuilder("/shorts/detail")
            val subjectId = subject.subjectId
            val extras = navigator.c
            // Extras: the subject id, episode 1 and the subject's ops. The builder is then passed
            // to CommonHelpers.A.
            extras.putString("id", subjectId)
            extras.putInt("ep", 1)
            extras.putString("ops", subject.ops)
            CommonHelpers.A(navigator)
        }


        @JvmStatic
        fun requireOwner(node: DelegatableNode): Owner {
            // Goes through requireNodeCoordinator, so an unattached node fails there before the
            // owner is read.
            val layoutNode: LayoutNode = requireNodeCoordinator(node)
            val owner = layoutNode.owner
            // A missing owner is reported through ListenNowReporting.s and then surfaces as a
            // NullPointerException.
            if (owner == null) {
                io.reactivex.rxjava3.core.ListenNowReporting.s("This node does not have an owner.")
                throw NullPointerException()
            }
            return owner
        }

        @JvmStatic
        fun requireNodeCoordinator(node: DelegatableNode): LayoutNode {
            // The cast throws if the node is not a Modifier.Node. A null coordinator means the
            // node is not attached, which is reported and then thrown as a NullPointerException.
            val coordinator = (node as Modifier.Node).node.coordinator
            if (coordinator == null) {
                io.reactivex.rxjava3.core.ListenNowReporting.s("Cannot obtain node coordinator. Is the Modifier.Node attached?")
                throw NullPointerException()
            }
            return coordinator.layoutNode
        }

        @JvmStatic
        fun requireLayoutCoordinates(node: DelegatableNode): NodeCoordinator {
            // Two checks apply in order: the node itself must be attached, and then the tail of
            // the coordinator found for kind 2 must be attached too. Failing either reports a
            // message and throws a NullPointerException.
            if (!(node as Modifier.Node).node.isAttached) {
                io.reactivex.rxjava3.core.ListenNowReporting.r("Cannot get LayoutCoordinates, Modifier.Node is not attached.")
                throw NullPointerException()
            }
            val layoutCoordinates: NodeCoordinator = findLayoutNode(node, 2)
            if (layoutCoordinates.tail.isAttached) {
                return layoutCoordinates
            }
            io.reactivex.rxjava3.core.ListenNowReporting.r("LayoutCoordinates is not attached.")
            throw NullPointerException()
        }

        @JvmStatic
        fun findLayoutNode(node: DelegatableNode, kind: Int): NodeCoordinator {
            var coordinator = (node as Modifier.Node).node.coordinator!!
            // If the coordinator's tail is this same node and the kind includes the node itself, the wrapped coordinator is returned
            // instead. Either !! throws when unset.
            if (coordinator.tail === node && NodeKind<Any>(kind).includeSelfInTraversal) {
                return coordinator.wrapped!!
            }
            return coordinator
        }

        @JvmStatic
        fun collectChildren(nodes: MutableVector<Modifier.Node>, node: Modifier.Node) {
            val layoutNode: LayoutNode = requireNodeCoordinator(node)
            // Walks the children from the last to the first, pushing each child's head node.
            // removeLastNode pops from the end, so children [A, B, C] are pushed as C, B, A and
            // popped as A first, giving forward order.
            val children = layoutNode._children
            var i = children.size
            if (i > 0) {
                i--
                val data = children.content
                // The loop is bounded by size, not by the length of the backing content array.
                do {
                    val owner = (data[i] as LayoutNode).nodes.head
                    nodes.add(owner)
                } while (--i >= 0)
            }
        }

        @JvmStatic
        fun removeLastNode(nodes: MutableVector<Modifier.Node>?): Modifier.Node? {
            // Returns null for a null or empty vector instead of throwing.
            return if (nodes != null && !nodes.isEmpty()) nodes.removeAt(nodes.size - 1) else null
        }



        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Float {
            // Uses the application context's display metrics. TypedValue.applyDimension multiplies
            // dp by density, so 16dp at density 2.0 gives 32f.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getApplicationContext().getResources().getDisplayMetrics()
            )
        }

        @JvmStatic
        fun Toolbar.applyStatusBarPadding() {
            // Replaces only the top padding with AbstractCollector.dpToPx(36) and keeps the other
            // three as they were.
            setPadding(
                paddingStart,
                AbstractCollector.dpToPx(36),
                paddingEnd,
                paddingBottom
            )
        }

        @JvmStatic
        fun formatCountText(rawCount: String?, emptyFallback: String): FullNameUpdateCallback {
            // Trace: null or blank input gives the fallback. Non-numeric text is passed back
            // trimmed. Counts below 1,000, including negatives, also give the fallback. Larger
            // counts are abbreviated with a true flag and a suffix.
            val trimmed = rawCount?.trim()
                .orEmpty()

            if (trimmed.isEmpty()) {
                return FullNameUpdateCallback(emptyFallback, false, "")
            }

            val count = trimmed.toLongOrNull()
            if (count == null) {
                return FullNameUpdateCallback(trimmed, false, "")
            }
            if (count < 1_000L) {
                return FullNameUpdateCallback(emptyFallback, false, "")
            }

            return when {
                // Thresholds are checked from the largest down. "2000000" gives "2" with "m",
                // "25000" gives "2.5" with "w", and "1500" gives "1.5" with "k". 999,999 stays in
                // the "w" band: 99.9999 formats as "100.0" and trims to "100".
                count >= 1_000_000L -> FullNameUpdateCallback(formatCount(count, 1_000_000.0), true, "m")
                count >= 10_000L -> FullNameUpdateCallback(formatCount(count, 10_000.0), true, "w")
                else -> FullNameUpdateCallback(formatCount(count, 1_000.0), true, "k")
            }
        }

        @JvmStatic
        fun formatCount(count: Long, divisor: Double): String {
            // Locale.US fixes the decimal point as '.'. Because "%.1f" always writes a point,
            // trimming zeros stops there: "2.0" becomes "2", "100.0" becomes "100", and "1.5"
            // stays as it is.
            return String.format(Locale.US, "%.1f", count / divisor)
                .trimEnd('0')
                .trimEnd('.')
        }

        @JvmStatic
        fun getSystemProperty(key: String, defaultValue: String): String {
            var value =  defaultValue
            // Calls android.os.SystemProperties.get by reflection. Any failure (missing class,
            // method or access) leaves the default in place.
            try {
                val cls = Class.forName("android.os.SystemProperties")
                val get = cls.getMethod("get", String::class.java, String::class.java)
                value = get.invoke(null, key, defaultValue) as String
            } catch (e: Exception) {
                e.toString()
            }
            return value
        }

        @JvmStatic
        fun getSystemBoolean(key: String): Boolean {
            var value =  false
            try {
                val cls = Class.forName("android.os.SystemProperties")
                // Boolean::class.java is the primitive boolean class, so this resolves
                // getBoolean(String, boolean). Any reflective failure returns false.
                val getBoolean = cls.getMethod("getBoolean", String::class.java, Boolean::class.java)
                value = getBoolean.invoke(null, key, false) as Boolean
            } catch (e: Exception) {
                e.toString()
            }
            return value

        }

        /**
         * Returns the item at [index], or extrapolates a new one from the first or last item
         * when [index] lies outside the list.
         */
        @JvmStatic
        fun getOrCreateItem(index: Int, data: List<OffsetItem>): OffsetItem {
            if ((index in 0..data.size - 1)) {
                return data[index]
            }


            val item = OffsetItem()
            // Below the list, steps stays the negative index and data[0] is the base. Above it,
            // steps counts positions past the end. Example: 3 items, index 4, base firstOffset
            // 200, step() 50 gives steps 2 and offset 300. An empty list sends every index to
            // data[0] or data[-1], which throws.
            var steps = index
            val last: OffsetItem
            if (index < 0) {
                last = data[0]
            } else {
                steps = index - data.size + 1
                last = data[data.size - 1]
            }
            item.firstOffset = last.step() * steps + last.firstOffset
            // Only the offsets move by step() times steps; the four values are copied unchanged
            // from the base item.
            item.firstValue = last.firstValue
            item.secondOffset = last.step() * steps + last.secondOffset
            item.secondValue = last.secondValue
            item.thirdOffset = last.step() * steps + last.thirdOffset
            item.thirdValue = last.thirdValue
            item.fourthOffset = last.step() * steps + last.fourthOffset
            item.fourthValue = last.fourthValue
            return item
        }

        @JvmStatic
        fun Modifier.Node.getDelegateModifierOrNull(): LayoutModifierNode? {
            // Searches only when bit 2 of kindSet is set. It descends through delegate into delegating nodes
            // that also have bit 2, otherwise moves on through child, and returns null when nothing
            // matches.
            if ((kindSet and 2) != 0) {
                if (this is LayoutModifierNode) return this
                if (this is DelegatingNode) {
                    var current: Modifier.Node? = delegate
                    while (current != null) {
                        if (current is LayoutModifierNode) return current
                        if (current is DelegatingNode && (current.kindSet and 2) != 0) {
                            current = current.delegate
                        } else {
                            current = current.child
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun AudioMediaItem?.copyAudioInfo() =
            FloatingViewExtraData(
                description = this?.description,
                episode = this?.ep,
                subjectType = this?.subjectType ?: 1,
                coverUrl = this?.coverUrl,
                thumbnail = this?.thumbnail,
                averageHueLight = this?.averageHueLight,
                genre = this?.genre,
                ops = this?.ops,
                albumId = this?.albumId,
                albumTitle = this?.albumTitle,
                albumCover = this?.albumCover,
                albumCount = this?.albumCount ?: 0,
                hasPrev = false ,
                uploaderId = this?.uploaderId,
                uploaderType = this?.uploaderType,
            )

        @JvmStatic
        fun AudioMediaItem?.toMediaItem(): MediaItem {
            // The cover falls back to albumCover when coverUrl is null or empty, and then to an
            // empty string.
            val coverUrl = this?.coverUrl
                ?.takeIf { it.isNotEmpty() } ?: this?.albumCover?:""
            // subjectId fills both programId and subjectId. The fifth argument is passed as 0L.
            return MediaItem(
                this?.title,
                this?.description,
                coverUrl,
                this?.duration,
                0L,
                programId = this?.subjectId,
                subjectId = this?.subjectId,
                uri = this?.uri ?: ""
            )
        }

        @JvmStatic
        fun AudioMediaItem?.toMediaItemBean():MediaSource{
            val mediaItem = toMediaItem()
            // A null receiver gives a null id and an empty url. Otherwise the id and url come from
            // subjectId and uri. Both forms carry the receiver as extraBizData.
            val bean =
                if (this == null) MediaSource(
                    id = null, url = "", weights = 0, mediaItem = mediaItem,
                    extraBizData = this
                ) else {
                    MediaSource(
                        id = subjectId, url = uri, weights = 0, mediaItem = mediaItem,
                        extraBizData = this
                    )

                }
            // Only subjectType 2 marks the source as preloaded.
            if (this?.subjectType == 2) bean.isPreloaded = true
            return  bean
        }

        @JvmStatic
        fun MediaItem.toPlayerInfo(extraData: FloatingViewExtraData) = AudioMediaItem(
            subjectId = this.subjectId,
            title = this.title,
            duration = this.duration ?: 0L,
            uri = this.playUrl1 ?: "",
            description = extraData.description,
            ep = extraData.episode,
            subjectType = extraData.subjectType,
            coverUrl = extraData.coverUrl,
            thumbnail = extraData.thumbnail,
            averageHueLight = extraData.averageHueLight,
            genre = extraData.genre,
            ops = extraData.ops,
            albumId = extraData. albumId,
            albumTitle = extraData.albumTitle,
            albumCover = extraData.albumCover,
            albumCount = extraData.albumCount,
            uploaderId = extraData.uploaderId ,
            uploaderType = extraData.uploaderType,
        )

        @JvmStatic
        fun View.setOnThrottleClickListener(action: (View) -> Unit) {
            // Wraps the action in a ThrottleClickListener with 500L. This replaces any click
            // listener set on the view earlier.
            setOnClickListener(ThrottleClickListener(500L, action))
        }

        /** The same throttled click, for callers that pass the view as the first argument. */
        @JvmStatic
        @JvmName("setOnThrottleClickListenerOn")
        fun setOnThrottleClickListener(view: View, action: (View) -> Any?) {
            // The action's return value is dropped. JvmName avoids a clash with the extension
            // form, which has the same JVM signature.
            view.setOnThrottleClickListener { action(it) }
        }

        /** The same throttled click for a plain click listener. */
        @JvmStatic
        fun setOnThrottleClickListener(view: View, listener: View.OnClickListener) {
            view.setOnThrottleClickListener { listener.onClick(it) }
        }

        @JvmStatic
        fun EditText.hasInputType(): Boolean {
            // True for any input type other than TYPE_NULL.
            return this.getInputType() != InputType.TYPE_NULL
        }

        @JvmStatic
        fun SelectedTracks.countVisibleItems(): FourCounts{

            // Uses one elapsedRealtime reading for every track, so all exclusion checks see the
            // same instant.
            val now = SystemClock.elapsedRealtime()
            var visibleCount = 0
            val length = length()

            // visibleCount counts the tracks for which isTrackExcluded returns true at that
            // instant.
            for (i in 0 until length) {
                if(isTrackExcluded(i, now)){
                    visibleCount += 1
                }
            }

            // Passes 1, 0, the selection length, that count and 0 to FourCounts.
            return FourCounts(1, 0, length, visibleCount, 0)
        }
    }
}
