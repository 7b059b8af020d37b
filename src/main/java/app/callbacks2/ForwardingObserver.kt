/*
 * Routes the four RxJava callbacks to a screen chosen by kind: 0 drives an image clipping
 * activity, 1 a photo picker activity, 2 a profile edit fragment, and any other value treats
 * target as a downstream observer. Target is cast on every callback, so kind must match target's
 * real type or a ClassCastException is thrown. For kinds 0 and 1, onSubscribe stores the
 * disposable on the activity and onComplete disposes it, so subscription must come first for
 * completion to release it. In the fallback branch, values and errors both become a new SdkHelper
 * item sent downstream.
 */
package app.callbacks2

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import app.binding3.ActivityClipImageBinding
import app.me.binding.FragmentProfileEditCenterlayoutBinding
import app.rx.RxPlugins
import app.sdk.SdkHelper
import app.support.AppLogUtils
import app.utils.AppUtils
import collection.CollectionUtils
import collection.CollectionUtils2
import com.transsion.base.deps.selector.image.ClippingImageActivity
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.base.deps.selector.image.SelectImageActivity
import com.transsion.fm.me.edit.ProfileEditCenterFragment
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import retrofit2.Response
import java.io.File

/**
 * target is untyped; kind alone decides which cast each callback applies.
 */
class ForwardingObserver(
    val target: Any,
    val kind: Int
) : Observer<Any> {

    private fun doNothing() {
    }

    /**
     * On completion the clip screen hides its loading view and then drops its subscription, the
     * picker only drops it, and kind 2 ignores completion.
     */
    override fun onComplete() {
        when (kind) {
            0 -> {
                val activity = target as ClippingImageActivity
                AppUtils.setGone((activity.binding as ActivityClipImageBinding).loadingView)
                activity.disposable?.dispose()
            }
            1 -> {
                val activity = target as SelectImageActivity
                activity.disposable?.dispose()
            }
            2 -> {
                // no-op
            }
            else -> {
                (target as Observer<Any?>).onComplete()
            }
        }
    }

    /**
     * For kinds 0 to 2 errors are only logged, and kind 0 also hides its loading view, so those
     * screens get no other signal of failure.
     */
    override fun onError(error: Throwable) {
        when (kind) {
            0 -> {
                val activity = target as ClippingImageActivity
                AppUtils.setGone((activity.binding as ActivityClipImageBinding).loadingView)
                AppLogUtils.logError(activity.logTag, "onError e:$error", false)
            }
            1 -> {
                AppLogUtils.logError("SelectVideoManager", "onError e:$error", false)
            }
            2 -> {
                AppLogUtils.logError("localAvatar", "onError e:$error", false)
            }
            else -> {
                // The fallback turns an error into a normal emission: downstream receives one
                // SdkHelper item followed by onComplete, not the error itself.
                val downstream = target as Observer<Any?>
                try {
                    if (error == null) {
                        throw NullPointerException("error == null")
                    }
                    downstream.onNext(SdkHelper())
                } catch (t: Throwable) {
                    // If emitting the item throws, that failure goes to downstream.onError; if
                    // that throws too, both are reported as undeliverable, and onComplete is
                    // skipped by the return.
                    try {
                        downstream.onError(t)
                    } catch (inner: Throwable) {
                        RxPlugins.reportUndeliverable(inner)
                        app.common2.AppUtils.handleUndeliverableError(CompositeException(t, inner))
                    }
                    return
                }
                downstream.onComplete()
            }
        }
    }

    override fun onNext(data: Any) {
        when (kind) {
            0 -> {
                // Kind 0 expects the clipped image File; the result carries the clip size and
                // pixel count, is returned under clip_result with result code 10003, and the
                // activity finishes.
                val file = data as File
                val activity = target as ClippingImageActivity
                AppLogUtils.logError(activity.logTag, "onNext e:${file.absolutePath}", false)
                val intent = Intent()
                val result = PhotoEntity()
                result.width = activity.clipWidth
                result.height = activity.clipHeight
                result.localPath = file.absolutePath
                result.imageSize = activity.clipPixels.toLong()
                intent.putExtra("clip_result", result)
                activity.setResult(10003, intent)
                activity.finish()
            }
            1 -> {
                val newPhotos = data as List<PhotoEntity>
                val activity = target as SelectImageActivity
                // An empty list, or a single entry with an empty local path, counts as no content,
                // and only the empty view is shown.
                if (newPhotos.isEmpty() || (newPhotos.size == 1 && TextUtils.isEmpty(newPhotos[0].localPath))) {
                    val empty = activity.noContentView
                    empty?.visibility = View.VISIBLE
                } else {
                    val existing = activity.photos
                    val existingList = if (existing != null) CollectionUtils.toArrayList(existing) else null
                    // Each new photo whose local path matches a held photo becomes selectable, and
                    // the held photo is added once to the adapter's selection.
                    if (existingList != null && existingList.isNotEmpty() && newPhotos.isNotEmpty()) {
                        var index = 0
                        for (photoItem in existingList) {
                            val currentIndex = index
                            // index only feeds this overflow check; matching is done by path, not
                            // by position.
                            index++
                            if (currentIndex < 0) {
                                CollectionUtils2.throwIndexOverflow()
                            }
                            for (newItem in newPhotos) {
                                if (newItem.localPath == photoItem.localPath) {
                                    newItem.setEnableSelect(true)
                                    val selected = activity.adapter?.selectedItems
                                    if (selected != null && !selected.contains(photoItem)) {
                                        selected.add(photoItem)
                                    }
                                }
                            }
                        }
                    }
                    // New photos are appended after the current items and only that range is
                    // announced; for example, 20 items plus 5 new notifies positions 20 to 24.
                    val sdk = activity.adapter
                    if (sdk != null) {
                        val items = sdk.items
                        val oldSize = items.size
                        items.addAll(newPhotos)
                        sdk.notifyItemRangeInserted(oldSize, newPhotos.size)
                    }
                }
                val loading = activity.loadingBar
                loading?.visibility = View.GONE
                val bar = activity.loadingBar
                if (bar != null) {
                    AppUtils.setGone(bar)
                }
            }
            2 -> {
                // Kind 2 shows the bitmap in the avatar view if the binding still exists, and then
                // dismisses loading either way.
                val bitmap = data as Bitmap
                val fragment = target as ProfileEditCenterFragment
                val binding = fragment.binding as FragmentProfileEditCenterlayoutBinding?
                binding?.userHead?.setImageBitmap(bitmap)
                fragment.dismissLoading()
            }
            else -> {
                // The fallback ignores the response content: a non-null Response is replaced by a
                // new SdkHelper item, and a null one throws.
                val downstream = target as Observer<Any?>
                if (data as Response<*>? == null) {
                    throw NullPointerException("response == null")
                }
                downstream.onNext(SdkHelper())
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        when (kind) {
            0 -> {
                (target as ClippingImageActivity).disposable = d
            }
            1 -> {
                // The screen keeps the short-named disposable; this one hands dispose on to the rx3 one.
                (target as SelectImageActivity).disposable = object : rx.disposables.Releasable {
                    override fun dispose() = d.dispose()
                    override fun isDisposed(): Boolean = d.isDisposed
                }
            }
            2 -> {
                // no-op
            }
            else -> {
                (target as Observer<Any?>).onSubscribe(d)
            }
        }
    }
}
