package com.transsion.fm.ugc.publish.album

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.cloud.hisavana.sdk.SdkTaskHolder
import com.therouter.TheRouter
import com.transsion.base.BasePageActivity
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.fm.ugc.publish.dialog.UGCOptionEntity
import publish.binding.AlbumEditorBinding

/**
 * The create-album form: cover, title, description, category and content type. Its clicks,
 * text watchers and results are served by the album package's listeners, chosen by kind.
 */
class AlbumEditorActivity : BasePageActivity<AlbumEditorBinding>() {

    companion object {
        /** The request code of the cover picker. */
        const val requestCode = 1001
    }

    val viewModel: Lazy<AlbumEditorViewModel> = lazy { ViewModelProvider(this)[AlbumEditorViewModel::class.java] }

    /** The content-type options of the chosen category; null while the category has none. */
    var selectedPhotos: List<String>? = null

    /** The chosen cover; the form is not submitted without one. */
    var selectedCover: PhotoEntity? = null

    /** The dialog shown while the cover uploads and the album is created. */
    @JvmField var loadingDialog: LoadingDialog? = null

    /** Colour of a counter within its limit (icon_03). */
    val lazyPhotoList: Lazy<Int> = lazy { AlbumEditorSupplier(this, 1).invoke() as Int }

    private val errorColor: Lazy<Int> = lazy { AlbumEditorSupplier(this, 0).invoke() as Int }

    /** Reports a failed upload if loading still shows 10 s after submit. */
    val hideHintRunnable: Lazy<Runnable> = lazy { AlbumEditorSupplier(this, 2).invoke() as Runnable }

    /** The uploads in flight: TokenUploadLauncher keeps its callback only weakly until the token arrives. */
    val pendingUploads = ArrayList<app.upload.UploadTokenStorage>()

    /** Hides the keyboard while the form scrolls. */
    @JvmField val backPressCallback = AlbumEditorScrollListener(this)

    /** Opens the image picker; the chosen photo comes back to the callback it is given. */
    val imageSSelector = SdkTaskHolder(this, 1)

    /** The error colour that marks a missing or too-long field. */
    fun getMaxCount(): Int = errorColor.value

    override fun getViewBinding(): AlbumEditorBinding {
        TheRouter.inject(this)
        return AlbumEditorBinding.inflate(layoutInflater)
    }

    override fun isTranslucent() = true

    override fun initView(savedInstanceState: Bundle?) {
        binding.categoryLayout.setOnClickListener(AlbumEditorClickListener(this, 0))
        binding.contentTypeLayout.setOnClickListener(AlbumEditorClickListener(this, 1))
        binding.ivCover.setOnClickListener(AlbumEditorClickListener(this, 2))
        binding.btnSubmit.setOnClickListener(AlbumEditorClickListener(this, 3))
        binding.titleInput.addTextChangedListener(AlbumEditorLengthWatcher(this, binding, 0))
        binding.describeInput.addTextChangedListener(AlbumEditorLengthWatcher(this, binding, 1))
        binding.svEditor.post(AlbumEditorScrollRunnable(this, 1))
        val model = viewModel.value
        model.categoriesLazy.value.observe(this, FunctionObserver<UGCOptionEntity?>(AlbumEditorCallback(this, 0)))
        model.tagsLazy.value.observe(this, FunctionObserver<String?>(AlbumEditorCallback(this, 1)))
    }

    /** Closes the loading dialog and drops the pending upload-timeout report. */
    fun hideLoading() {
        binding.rootView.removeCallbacks(hideHintRunnable.value)
        loadingDialog?.dismissQuietly()
        loadingDialog = null
    }
}
