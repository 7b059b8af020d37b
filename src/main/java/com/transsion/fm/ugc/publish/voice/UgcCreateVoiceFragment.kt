/*
 * Runs the screen for publishing one voice recording. It is a Compose form with an optional cover,
 * an audio row, title and description fields, category and tag rows and a submit button, and every
 * value lives in mutableStateOf fields that the composables both read and write. initView must run
 * before anything else, because it sets the Compose content, creates the two SdkTaskHolder
 * instances the pickers need and reads coverUrl and albumId from the hosting activity's intent.
 * initData connects the view model's result and status LiveData to UgcVoiceEventHandler.
 * submitVoice turns the form state plus an uploaded audio url and bucket into a SoundEditorRequest
 * for the view model, and showLoading and dismissLoading manage a dialog with a 10-second timeout.
 */
package com.transsion.fm.ugc.publish.voice

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import com.cloud.hisavana.sdk.SdkTaskHolder
import com.transsion.base.BasePageFragment
import com.transsion.base.deps.selector.audio.AudioEntity
import com.transsion.base.deps.selector.audio.SelectAudioActivity
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.baseui.resource.R
import com.transsion.fm.ugc.publish.dialog.Category
import com.transsion.fm.ugc.publish.dialog.Tag
import com.transsion.fm.ugc.publish.dialog.UGCOptionPickerDialog
import publish.binding.FragmentUgcCreateVoiceBinding
import launcher.ResultLauncher
import app.analytics4.LogViewConfig

/**
 * Every use of binding and viewModel goes through a safe call, so while either is null those steps
 * simply do nothing.
 */
class UgcCreateVoiceFragment : BasePageFragment<FragmentUgcCreateVoiceBinding, UgcCreateVoiceViewModel>() {
    private var loadingDialog: LoadingDialog? = null
    /**
     * Assigned only in initView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imagePicker: SdkTaskHolder
    /**
     * Assigned only in initView, so launchAudioSelector must not be called before the view is set
     * up.
     */
    private lateinit var audioSelector: SdkTaskHolder


    /**
     * Read from the "albumId" intent extra. Null means a standalone sound: the toolbar title
     * changes and the null is passed unchanged into the request.
     */
    var albumId: String? = null
    private var coverUrl: String? = null

    /**
     * Compose snapshot state: any composable that reads .value recomposes when it is assigned,
     * which is how picker results reach the form.
     */
    val selectedPhoto = mutableStateOf<PhotoEntity?>(null)
    val selectedAudio = mutableStateOf<AudioEntity?>(null)

    val titleState = mutableStateOf("")
    val descriptionState = mutableStateOf("")
    val categoryState = mutableStateOf<Category?>(null)
    val tagState = mutableStateOf<Tag?>(null)

    /**
     * All flags start false; coverError and soundError below are aliases for two of them.
     */
    val isTitleValid = mutableStateOf(false)
    val isDescriptionValid = mutableStateOf(false)
    val isCategoryValid = mutableStateOf(false)
    val isTagValid = mutableStateOf(false)
    val isAudioValid = mutableStateOf(false)

    /** The cover tip's flag: submit raises it with neither a picked cover nor an album (isDescriptionValid). */
    val coverError get() = isDescriptionValid

    /** The audio prompt's flag: submit raises it while no audio is picked (isTitleValid). */
    val soundError get() = isTitleValid

    /** The cover shown while no photo is picked: the cover url the screen was opened with. */
    val coverModel: String? get() = coverUrl

    // Yields the runnable posted while the loading dialog is shown
    private val timeoutTask = lazy(UgcVoiceClickAction(this, 1))

    /** The uploads in flight: TokenUploadLauncher keeps its callback only weakly until the token arrives. */
    val pendingUploads = ArrayList<app.upload.UploadTokenStorage>()


    /**
     * Returns the raw state, which may hold the placeholder category named "Select".
     */
    fun getCategory(): Category? = categoryState.value
    fun getSelectedTag(): Tag? = tagState.value

    fun getSelectedAudio(): AudioEntity? = selectedAudio.value

    fun dismissLoading() {
        loadingDialog?.dismissQuietly()
        // Cancelling the pending timeout keeps it from firing after the loading has already ended.
        binding?.root?.removeCallbacks(timeoutTask.value as Runnable)
    }

    fun showLoading(@StringRes resId: Int) {
        // Closes any earlier dialog first, so only one dialog is tracked and shown at a time.
        loadingDialog?.dismissQuietly()
        val dialog = LoadingDialog(resId)
        loadingDialog = dialog
        dialog.show(childFragmentManager, UgcCreateVoiceFragment::class.java.name)
        // The lazy always yields the same runnable instance, so this removal matches the one
        // posted earlier. Removing before posting restarts the window: calls at 0 s and 4 s make
        // the timeout fire at 14 s, not 10 s.
        binding?.root?.removeCallbacks(timeoutTask.value as Runnable)
        binding?.root?.postDelayed(timeoutTask.value as Runnable, 10000)
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentUgcCreateVoiceBinding {
        return FragmentUgcCreateVoiceBinding.inflate(inflater)
    }

    /**
     * Intentionally empty; the form needs no deferred loading.
     */
    override fun lazyLoad() {}

    override fun initData() {
        viewModel?.let {
            // The integer picks which branch of UgcVoiceEventHandler handles the emitted value; 2
            // is for results and 3 for status.
            val handler = UgcVoiceEventHandler(this, 2)
            it.resultLiveData?.observe(this, Observer(handler))
        }
        viewModel?.let {
            val handler = UgcVoiceEventHandler(this, 3)
            it.statusLiveData?.observe(this, Observer(handler))
        }
    }

    override fun initView() {
        binding?.composeView?.setContent { Background() }

        // Both holders take the hosting activity; the cast throws ClassCastException if that
        // activity is not an AppCompatActivity.
        imagePicker = SdkTaskHolder(requireActivity() as AppCompatActivity, 1)
        audioSelector = SdkTaskHolder(requireActivity() as AppCompatActivity, 25)

        coverUrl = activity?.intent?.getStringExtra("coverUrl")
        albumId = activity?.intent?.getStringExtra("albumId")
        // Only the standalone case changes the title; inside an album the layout's default title
        // stays.
        if (albumId == null) {
            binding?.toolbar?.setTitleText(com.transsion.fm.ugc.publish.R.string.ugc_title_upload_single_sound)
        }
        
        logViewConfig?.mEnterImmediately = true
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("/ugc/voice_upload", true)
    }

    @Composable
    fun Background() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(R.color.bg_02)
        ) {
            // Scrolling keeps every row reachable on short screens; spacedBy puts 12 dp between
            // all rows.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(state = rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The cover row appears only after a photo is picked.
                selectedPhoto.value?.let { PhotoItem(it) }
                EmptyContent()
                // Writing each edit back into titleState is what makes typed text appear, because
                // BasicTextField shows only the value it is given.
                TitleField(
                    value = titleState.value,
                    onValueChange = { titleState.value = it }
                )
                DescriptionField(
                    value = descriptionState.value,
                    onValueChange = { descriptionState.value = it }
                )
                PageContent()
                // The content-type row: the selected tag, or the prompt; a tap picks from the category's tags.
                ContentWrapper { VoiceFormContent(this@UgcCreateVoiceFragment, 1)() }
                SubmitButton()
            }
        }
    }

    @Composable
    fun PageContent() {
        // The category row: the chosen category, or the prompt; a tap picks from the server's categories.
        ContentWrapper { VoiceFormContent(this, 0)() }
    }

    @Composable
    fun ContentWrapper(
        content: @Composable () -> Unit
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.module_06),
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(16.dp)
        ) {
            content()
        }
    }

    @Composable
    fun EmptyContent() {
        ContentWrapper {
            // Shows the picked audio's toString, or nothing when no audio is chosen; a tap on the
            // row opens the audio selector.
            Text(
                text = getSelectedAudio()?.toString().orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { launchAudioSelector(this@UgcCreateVoiceFragment) }
            )
        }
    }

    @Composable
    fun PhotoItem(photo: PhotoEntity) {
        ContentWrapper {
            Text(text = photo.uri?.toString().orEmpty())
        }
    }

    @Composable
    fun HintText(text: String) {
        ContentWrapper {
            Text(text = text)
        }
    }

    @Composable
    fun TitleField(value: String, onValueChange: (String) -> Unit) {
        ContentWrapper {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    @Composable
    fun DescriptionField(value: String, onValueChange: (String) -> Unit) {
        ContentWrapper {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    @Composable
    fun SubmitButton() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFF23FD3),
                            Color(0xFFF83E9E)
                        )
                    ),
                    shape = RoundedCornerShape(999.dp)
                )
                .clickable { UgcVoiceClickAction(this@UgcCreateVoiceFragment, 2).invoke() },
            contentAlignment = Alignment.Center,
            content = {
                Text(
                    text = stringResource(R.string.common_submit),
                    color = colorResource(R.color.text_01),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.mulish_bold))
                )
            })
    }

    fun showCategoryPicker(categories: List<Category>) {
        // "Select" is the placeholder category and counts as no selection
        val selectedName = getCategory()?.name?.takeIf { name -> name != "Select" }

        val title = getString(R.string.common_category)
        val names = categories.map(Category::name)

        val bundle = Bundle().apply {
            putString("arg_title", title)
            // The names keep the order of categories, so an index into this list lines up with the
            // same Category.
            putStringArrayList("arg_option_list", ArrayList(names))
            if (selectedName != null) {
                putString("arg_selected_option", selectedName)
            }
        }

        val dialog = UGCOptionPickerDialog().apply {
            arguments = bundle
            // The handler gets the original Category list so it can turn the chosen name back into
            // its object.
            onOptionSelected = UgcOptionPickHandler(categories, this@UgcCreateVoiceFragment, 1)
        }
        dialog.showInChildFragment(this, "UGCOptionPickerDialog")
    }
    
    fun submitVoice(audioUrl: String?, audioBucket: String?) {
        // With no tag the request gets null instead of an empty list. With a tag it gets a
        // one-item list, and a null name becomes "".
        val tags = if (getSelectedTag() == null) {
            null
        } else {
            listOf(getSelectedTag()?.name ?: "")
        }
        // Arguments are positional: title, album, description, cover bucket and uri, category,
        // tags, audio url and bucket, size, duration.
        val request = SoundEditorRequest(
            titleState.value,
            albumId,
            descriptionState.value,
            selectedPhoto.value?.tempBucket ?: "",
            selectedPhoto.value?.uri?.toString() ?: "",
            getCategory()?.name ?: "",
            tags,
            audioUrl,
            audioBucket,
            getSelectedAudio()?.size?.toString() ?: "",
            (getSelectedAudio()?.durationMs ?: 0L) / 1000
        )
        viewModel?.createVoice(request)
    }

    companion object {
        @JvmStatic
        fun launchAudioSelector(fragment: UgcCreateVoiceFragment) {
            // Reads the lateinit holder, so this throws if the fragment's initView has not run.
            val selector = fragment.audioSelector
            // The handler is set before launching so the selector's result has a receiver when it
            // comes back.
            selector.tertiary = UgcVoiceEventHandler(fragment, 1)
            val intent = Intent(selector.primary as AppCompatActivity, SelectAudioActivity::class.java)
            // "key_type" 1 is passed to SelectAudioActivity; if secondary is null the safe call
            // skips the launch.
            intent.putExtra("key_type", 1)
            (selector.secondary as ResultLauncher?)?.launch(intent)
        }
    }
}
