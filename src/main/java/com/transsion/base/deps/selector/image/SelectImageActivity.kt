/*
 * Lets the user pick a photo and returns it to the caller. Below API 33 it builds its own
 * four-column grid: it checks a read permission, loads photos on an IO thread in lists of 12,
 * delivers them on the main thread, and shows them through PhotoSelectAdapter. From API 33 it
 * registers and launches the system visual-media picker and hides its own root view. A chosen
 * entity goes back through returnResult with result code 10020, and onDestroy releases the loading
 * subscription if one is held.
 */
package com.transsion.base.deps.selector.image

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.AppResultContract
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.actions.PhotoSelectAdapter
import app.binding3.ActivitySelectImageBinding
import callbacks.ActivityHolder
import app.callbacks2.ForwardingObserver
import app.callbacks2.SettingsClickListener
import callbacks.SpaceItemDecoration
import callbacks.ActionDispatcher
import permissions.PermissionCallback
import app.schedulers.SchedulerSuppliers
import app.utils.AppUtils

import account3.SwitchableDelegate

import com.blankj.utilcode.util.CommonUtils
import com.blankj.utilcode.util.PermissionRequest
import com.google.firebase.crashlytics.internal.common.SdkExtensionLevel
import com.transsion.base.BasePageActivity
import com.transsion.base.deps.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.util.ArrayListSupplier

import java.util.Objects

import rx.disposables.Releasable

import reactive.RxPlugins

class SelectImageActivity : BasePageActivity<ActivitySelectImageBinding>() {
    var recyclerView: RecyclerView? = null
    var adapter: PhotoSelectAdapter? = null
    var noContentView: LinearLayout? = null
    var lockView: LinearLayout? = null
    var loadingBar: ProgressBar? = null
    /**
     * Filled only below API 33, from the optional "key_list" extra, after any entry whose isAdd()
     * is true has been removed.
     */
    var photos: MutableList<PhotoEntity>? = null
    var disposable: Releasable? = null
    /**
     * Read from "key_type" with a default of 2. It becomes the adapter's selectMode, and the value
     * 1 also registers pickerLauncher.
     */
    var selectType = 0
    /**
     * Read from "key_limited" with a default of 1, and it replaces the adapter's initial limit of
     * 9.
     */
    var maxCount = 1

    /**
     * Set only when selectType is 1. It wraps the registered launcher so callers can start it with
     * an Intent.
     */
    var pickerLauncher: clip.ClipCallback? = null

    /**
     * Evaluated once when the activity is constructed. It decides in onCreate between the in-app
     * grid and the system picker.
     */
    val isBelowApi33: Boolean = Build.VERSION.SDK_INT < 33

    override fun getViewBinding(): ActivitySelectImageBinding {
        val onCreateViewBinding = ActivitySelectImageBinding.inflate(layoutInflater)
        return onCreateViewBinding
    }

    /**
     * Callers must check for result code 10020 rather than RESULT_OK. The entity may be null and
     * is still put under "key_image_result" before the activity finishes.
     */
    fun returnResult(tag: PhotoEntity?) {
        val data = Intent()
        data.putExtra("key_image_result", tag)
        this.setResult(10020, data)
        this.finish()
    }

    /**
     * Shows the loading bar and then builds the pipeline. The emitter is ActivityHolder(this, 1),
     * and each batch list goes to ForwardingObserver(this, 1).
     */
    fun loadImages() {
        if (loadingBar != null) {
            loadingBar!!.setVisibility(View.VISIBLE)
        }

        loadingBar?.let { AppUtils.setVisible(it) }
        // Emit the loaded photos in batches of 12
        val source = io.reactivex.rxjava3.internal.operators.observable.ObservableCreate(ActivityHolder(this, 1))
        val bufferSupplier = ArrayListSupplier.asSupplier<PhotoEntity>()
        // Both count and skip are 12, so batches neither overlap nor leave gaps; 30 photos arrive
        // as lists of 12, 12 and 6, because the last partial list is emitted on completion.
        RxPlugins.requirePositive(12, "count")
        RxPlugins.requirePositive(12, "skip")
        Objects.requireNonNull(bufferSupplier, "bufferSupplier is null")
        val buffered = io.reactivex.rxjava3.internal.operators.observable.ObservableBuffer(source, 12, 12, bufferSupplier)
        val mainThread = AndroidSchedulers.mainThread()
        if (mainThread == null) {
            throw NullPointerException("scheduler == null")
        }
        // subscribeOn puts the source on the IO scheduler, and observeOn hands each list to the
        // observer on the Android main thread.
        buffered.observeOn(mainThread).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(ForwardingObserver(this, 1))
    }

    public override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        System.currentTimeMillis()
        maxCount = intent.getIntExtra("key_limited", 1)
        selectType = intent.getIntExtra("key_type", 2)
        if (this.isBelowApi33) {
            if (intent.hasExtra("key_list")) {
                // This is an unchecked cast of the serialized extra. The loop keeps the last
                // isAdd() entry it meets, so only that one entry is removed.
                this.photos = intent.getSerializableExtra("key_list") as MutableList<PhotoEntity>

                var addEntity: PhotoEntity? = null
                for (p in this.photos!!) {
                    if (p.isAdd()) {
                        addEntity = p
                    }
                }
                if (addEntity != null) {
                    this.photos?.remove(addEntity)
                }
            }
            val  backButtonOnThrottleClickListener = ActionDispatcher(this, 0)

            AppUtils.run { binding.backButton.setOnThrottleClickListener(backButtonOnThrottleClickListener::onClick) }
            loadingBar = this.findViewById(R.id.select_video_loading)
            this.noContentView = this.findViewById<LinearLayout?>(R.id.sv_no_content_view)
            this.lockView = this.findViewById<LinearLayout?>(R.id.sv_lock_view)
            val view = this.findViewById<TextView?>(R.id.sv_tv_grant)
            if (view != null) { view.setOnClickListener(SettingsClickListener(0)) }

            recyclerView = findViewById(R.id.select_video_recycler)
            // Items are square, with a side of one quarter of CommonUtils.g() minus
            // CommonUtils.c(10), which fits the four-column GridLayoutManager set below.
            adapter = PhotoSelectAdapter().apply {
                            items = mutableListOf()
                            selectedItems = mutableListOf()
                            maxCount = 9
                            val itemSize = (CommonUtils.g() - CommonUtils.c(10)) / 4
                            itemLayoutParams =
                                FrameLayout.LayoutParams(itemSize, itemSize)
                        }

            adapter!!.selectMode = selectType
            adapter!!.hostActivity = this
            adapter!!.maxCount = maxCount
            recyclerView?.layoutManager = GridLayoutManager(this, 4)
            recyclerView?.addItemDecoration(SpaceItemDecoration(CommonUtils.c(1), 0))
            recyclerView?.adapter =adapter
            adapter?.imageLoader = SwitchableDelegate(this, 1)
            // The permission is chosen by SDK level. Inside this below-33 branch it resolves to
            // READ_EXTERNAL_STORAGE.
            val permission = if (Build.VERSION.SDK_INT >= 34) Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            else if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
            else  Manifest.permission.READ_EXTERNAL_STORAGE
            val isGranted = PermissionRequest.b(permission)

            // When the permission is granted, loading starts at once. Otherwise the request is
            // stored in the static PermissionRequest.h, and whether loading happens then depends
            // on PermissionCallback(this, 1).
            if (!isGranted) {
                      val permissionHelper = PermissionRequest()
                            permissionHelper.a = arrayOf(permission)
                            PermissionRequest.h =permissionHelper
                            permissionHelper.b = PermissionCallback(this, 1)
                            permissionHelper.d()

            } else {
                loadImages()
            }


        } else {
            // Android 13 and above: use the system photo picker
            val maybeLaunch = registerForActivityResult(AppResultContract<Any?, Any?>(2), ActivityHolder(this, 2))

            if (maybeLaunch != null) {
                var builder = ActivityResultContracts.PickVisualMedia.ImageOnly
                val builder2 = ActivityResultContracts.PickVisualMedia.ImageAndVideo
                if (Build.VERSION.SDK_INT >= 33 ||
                    Build.VERSION.SDK_INT >= 30 && SdkExtensionLevel.q() >= 2) {
                    val i2: Int = MediaStore.getPickImagesMaxLimit()
                }
                if (Build.VERSION.SDK_INT >= 33 ||
                    Build.VERSION.SDK_INT >= 30 && SdkExtensionLevel.q() >= 2) {
                    val i3: Int = MediaStore.getPickImagesMaxLimit()
                }
                val builder4 = PickVisualMediaRequest.Builder()
                builder4.setMediaType(builder2)
                if (Build.VERSION.SDK_INT >= 33 ||
                    Build.VERSION.SDK_INT >= 30 && SdkExtensionLevel.q() >= 2) {
                    val i4: Int = MediaStore.getPickImagesMaxLimit()
                }
                // This second setMediaType replaces the ImageAndVideo type set above, so the built
                // request asks for images only.
                builder4.setMediaType(builder)
                maybeLaunch.launch(builder4.build())
            }
            val constraintLayout = binding.rootView
            // The root view is hidden so that only the system picker shows over this translucent
            // activity.
            AppUtils.setInvisible(constraintLayout)
        }
        // This launcher is registered in onCreate in both branches, which keeps to the rule that
        // registration happens before the activity starts.
        if (this.selectType == 1) {
            this.pickerLauncher =
                this.registerForActivityResult(AppResultContract<Intent, Any?>(3), ActivityHolder(this, 0)).let { launcher -> clip.ClipCallback { launcher.launch(it) } }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops any further batches from reaching this activity after it is destroyed.
        if (this.disposable != null) {
            this.disposable!!.dispose()
        }
    }

    override fun isTranslucent(): Boolean = true

    companion object {
        /**
         * Value 0, which is distinct from the 10020 code that returnResult sets.
         */
        const val NO_RESULT_CODE: Int = 0
    }
}
