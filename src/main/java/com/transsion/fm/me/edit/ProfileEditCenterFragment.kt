/*
 * Lets the user change their avatar, nickname and self-introduction, then save them. initView
 * fills the fields from the ConfigService user info, and that info becomes the baseline that
 * updateSubmitEnabled diffs against. initData wires the photo picker result, text watchers, save
 * button, result observer and back-press guard. A picked photo is uploaded first, and the url it
 * returns is held in avatarUrl. Saving sends that url, or else the stored avatar, with the edited
 * text through ProfileEditViewModel; on success the stored info is updated and the page closes.
 * showLoading and dismissLoading bracket each request with a 10-second timeout.
 */
package com.transsion.fm.me.edit

import app.analytics4.AnalyticsReporter
import app.analytics4.LogViewConfig
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.core.content.ContextCompat
import androidx.fragment.app.AppResultContract
import androidx.viewbinding.ViewBinding
import com.transsion.base.BasePageFragment
import com.transsion.base.common.data.bean.UserInfo
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogBuilder
import com.transsion.base.widgets.dialog.TRDialogListener
import com.transsion.base.ServiceLocator as ServiceFactory
import com.transsion.fm.me.R
import com.transsion.fm.me.data.RequstUserEntity
import com.transsion.fm.me.data.UserEditInfo
import com.transsion.upload.bean.UploadFileType
import com.transsion.upload.bean.UploadTstTokenStorageType
import common.AppUtils
import app.me.binding.FragmentProfileEditCenterlayoutBinding
import app.image.ImageLoader
import app.support.AppLogUtils
import network.NetworkMonitor
import service.ConfigService
import toast.ToastUtils
import toastview.ToastManager
import app.upload.TokenUploadLauncher
import app.upload.UploadTokenStorage

class ProfileEditCenterFragment : BasePageFragment<FragmentProfileEditCenterlayoutBinding, ProfileEditViewModel>() {

    override fun inflateBinding(inflater: LayoutInflater): FragmentProfileEditCenterlayoutBinding {
        return FragmentProfileEditCenterlayoutBinding.inflate(inflater)
    }

    override fun initView() {
        // userInfo stays the reference for change detection until a successful save overwrites its
        // fields and writes it back to the holder.
        userInfo = userInfoHolder?.getInfo()

        userInfo?.avatar?.let { avatar ->
            binding?.let {
                val request = ImageLoader.with(requireContext())
                request.radius = com.blankj.utilcode.util.CommonUtils.c(96)
                request.load(avatar)
                request.into(it.userHead)
            }
        }

        userInfo?.nickname?.let { nickname ->
            binding?.userNicknameEdit?.setText(nickname)
        }

        userInfo?.profile?.let { profile ->
            binding?.userProfileEdit?.setText(profile)
            // The counter shows current length over PROFILE_MAX_COUNT, so a 42-character profile
            // reads "42/100"; afterTextChanged keeps the same format while typing.
            binding?.userProfileEditCharCount?.text = "${profile.length}/$PROFILE_MAX_COUNT"
        }

    }

    override fun lazyLoad() {

    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("/me/user_page", true)
    }

    override fun initData() {
        binding?.btnBack?.setOnClickListener {
            activity?.finish()
        }

        binding?.userHead?.setOnClickListener {
            selectAvatar()
        }

        // Registering here is what lets selectAvatar launch the picker later. Only the one
        // accepted result code is read for a PhotoEntity; any other code just logs "fail".
        photoLauncher = registerForActivityResult(AppResultContract<Unit, ActivityResult>(5)) { it ->
            if (it.resultCode == 10020) {
                val finish = it?.data?.getSerializableExtra("key_image_result")
                val photoInfo = finish as? PhotoEntity
                com.cloud.tornetra.sdk.SdkHelpers.y("result:", photoInfo?.localPath, "photoLaunch", false)
                // A missing or wrongly typed extra ends the handler before any state changes.
                if (photoInfo == null) return@registerForActivityResult

                // The local path is kept so the success callback can show the picked file; a null
                // path is stored as "".
                avatarLocalPath = photoInfo.localPath ?: ""
                
                // The upload starts only when online and the path is non-empty. Offline shows the
                // no-network toast and leaves avatarUrl as it was, so a later save still sends the
                // previous avatar.
                photoInfo.localPath?.let { localPath ->
                                    if (!NetworkMonitor.getInstance().isConnected()) {
                                        val baseErrorNoNetwork = com.transsion.base.widgets.R.string.base_error_no_network
                                        // Bind the shared toast manager on first use
                                        if (ToastUtils.manager == null) {
                                            ToastUtils.manager = ToastManager.instance.value
                                        }
                                        if (ToastUtils.manager != null) {
                                            ToastManager.show("", baseErrorNoNetwork, 0, 0, 0, 0)
                                        }
                        
                                        return@let
                                    }
                                    if (TextUtils.isEmpty(localPath)) {
                                        return@let
                                    }
                                    // showLoading also arms the 10-second timeout; if neither
                                    // callback dismisses it first, UploadFailedRunnable closes the
                                    // dialog and reports failure.
                                    showLoading()
                                    TokenUploadLauncher.enqueueTokenRequest(
                                        localPath,
                                        UploadFileType.OBJECT_NAME_IMAGE,
                                        resumable = true,
                                        callback = object : UploadTokenStorage {
                                            override fun saveToken(
                                                localFilePath: String,
                                                url: String,
                                                bucket: String
                                            ) {
                                                val localPath = avatarLocalPath
                                                // The view and field updates are posted with
                                                // runOnUiThread, so they run on the main thread
                                                // whichever thread saveToken is called on.
                                                activity?.runOnUiThread(Runnable
                                                    {
                                                        // The upload is done: loading goes, and with it
                                                        // the pending timeout.
                                                        dismissLoading()
                                                        // A non-null avatarUrl counts as a change, so
                                                        // updateSubmitEnabled enables save as long as the
                                                        // nickname is not blank.
                                                        avatarUrl = url
                                                        binding?.let {
                                                            val request = ImageLoader.with(requireContext())
                                                            request.radius = com.blankj.utilcode.util.CommonUtils.c(96)
                                                            // The preview loads the picked local file rather
                                                            // than the returned url.
                                                            request.load(localPath)
                                                            request.into(it.userHead)
                                                        }
                                                        updateSubmitEnabled()
                                                    })
        
                                                // The click report runs directly on the callback's
                                                // thread, outside the posted runnable.
                                                AnalyticsReporter.reportClick(
                                                    pathId = "/me/user_page",
                                                    params = mapOf("module_name" to "photo_change")
                                                )
                                            }

                                            // On failure the upload key and both messages are
                                            // logged, the upload-failed status is shown and
                                            // loading is dismissed; avatarUrl keeps its previous
                                            // value.
                                            override fun saveTokenWithType(typeName: String?, localizedMessage: String?, mes: String?, retr: UploadTstTokenStorageType?) {
                                                AppLogUtils.logFatal(
                                                    "uploadKey: $typeName; clientMessage:$localizedMessage; serviceMessage: " + "$mes",false
                                                )
                                                AppUtils.reportStatus(com.transsion.baseui.resource.R.string.common_uploading_failed)
                                                dismissLoading()
                                            }

                                            override fun saveTokenExpiry(d1: Long, d2: Long, localFilePath: String) {
                                            }
                                        }.also { pendingUploads += it }
                                    )
                                }
            } else AppLogUtils.logError("photoLaunch", "fail",false)
        }

        binding?.userNicknameEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each nickname edit re-evaluates whether save is allowed.
                updateSubmitEnabled()
            }
        })

        binding?.userProfileEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
                binding?.userProfileEditCharCount?.text = "${s?.length}/$PROFILE_MAX_COUNT"
            }
        })

        // Connectivity is checked before showLoading, so when offline no dialog or timeout is
        // started.
        binding?.btnSave?.setOnClickListener {
            if (!NetworkMonitor.getInstance().isConnected()) {
                val baseErrorNoNetwork = com.transsion.base.widgets.R.string.base_error_no_network
                if (ToastUtils.manager == null) {
                    ToastUtils.manager = ToastManager.instance.value
                }
                if (ToastUtils.manager != null) {
                    ToastManager.show("", baseErrorNoNetwork, 0, 0, 0, 0)
                }

                return@setOnClickListener
            }
            showLoading()
            // The request takes the id from userId parsed as a Long, so a missing or non-numeric
            // id such as "abc" becomes 0. The avatar prefers a freshly uploaded url over the
            // stored one.
            viewModel?.editProfile(RequstUserEntity().apply {
                this.userInfo = UserEditInfo().apply {
                    this.id = this@ProfileEditCenterFragment.userInfo?.userId?.toLongOrNull() ?: 0
                    this.nickName = binding?.userNicknameEdit?.text.toString()
                    this.avatar = avatarUrl ?: this@ProfileEditCenterFragment.userInfo?.avatar
                    this.selfIntroduction = binding?.userProfileEdit?.text.toString()
                }
            })
        }

        // The observer is bound to this fragment's lifecycle and runs for each value editProfile
        // posts; both outcomes dismiss loading, which also cancels the timeout.
        viewModel?.resultLiveData?.observe(this) { saveSuccess ->
            dismissLoading()

            // Avatar, nickname and self-introduction are copied into userInfo before it is written
            // back to the holder.
            if (saveSuccess) {
                // The avatar is overwritten only when an upload succeeded in this session;
                // otherwise the stored avatar stays.
                avatarUrl?.let {
                    userInfo?.avatar = it
                }
                userInfo?.nickname = binding?.userNicknameEdit?.text.toString()
                userInfo?.profile = binding?.userProfileEdit?.text.toString()
                userInfoHolder?.setInfo(userInfo)
                userInfoHolder?.setIcon(userInfo?.userId)

                val profileSavedSuccess = R.string.profile_saved_success
                if (ToastUtils.manager == null) {
                    ToastUtils.manager = ToastManager.instance.value
                }
                if (ToastUtils.manager != null) {
                    ToastManager.show("", profileSavedSuccess, 0, 0, 0, 0)
                }

                // The page closes only after success; on failure it stays open with the edits
                // intact, so the user can retry.
                activity?.finish()
            } else {

                AppUtils.reportStatus(com.transsion.baseui.resource.R.string.common_uploading_failed)
            }
        }

        /* system back*/
        activity?.onBackPressedDispatcher?.addCallback {
            // The save button's enabled state stands for unsaved changes: when enabled, a
            // discard/keep dialog is shown, and otherwise back closes the page at once.
            if (binding?.btnSave?.isEnabled == true) {
                val textcolor = ContextCompat.getColor(
                    requireContext(),
                    com.transsion.baseui.resource.R.color.text_02
                )

                val dialog = TRDialogBuilder().apply {
                    this.message = getString(R.string.profile_confirm_exit)
                    this.leftButtonText = getString(R.string.profile_confirm_exit_discard)
                    this.rightButtonText = getString(R.string.profile_confirm_exit_keep)
                    this.rightButtonColor = textcolor
                    this.leftButtonColor = com.transsion.baseui.resource.R.drawable.bg_common_button
                    this.listener = object : TRDialogListener {
                        // Discard closes the page without saving, while keep only closes the
                        // dialog and leaves the edits in place.
                        override fun onLeftButtonClick(dialog: TRDialog) {
                            dialog.dismiss()

                            activity?.finish()
                        }

                        override fun onRightButtonClick(dialog: TRDialog) {
                            dialog.dismiss()
                        }
                    }
                }.build()
                dialog.show(childFragmentManager, "ProfileEditCenterFragment")
            } else activity?.finish()
        }
    }

    /**
     * Save is enabled when an avatar was uploaded or either text differs from userInfo, and the
     * nickname is not blank. For example, with stored "Ann"/"hi", typing "Anna" enables it, and
     * typing "Ann" again with no upload disables it. A blank nickname disables it even after an
     * upload. With no userInfo loaded, the texts differ from null, so any non-blank nickname
     * enables save.
     */
    fun updateSubmitEnabled() {
        val hasAvatar = avatarUrl != null
        val nickname = binding?.userNicknameEdit?.text?.toString()
        val profile = binding?.userProfileEdit?.text?.toString()

        val dataChanged = nickname != userInfo?.nickname || profile != userInfo?.profile

        val enabled = (hasAvatar || dataChanged) && !nickname.isNullOrBlank()

        binding?.btnSave?.isEnabled = enabled
    }

    private fun selectAvatar() {
        photoLauncher?.launch()
    }

    fun dismissLoading() {
        // Removing timeoutTask as well keeps a pending timeout from reporting failure after a
        // request has already finished.
        loadingDialog?.dismiss()
        binding?.root?.removeCallbacks(timeoutTask)
    }

    fun showLoading() {
        // Any earlier dialog is dismissed before a new one is created, so loadingDialog tracks
        // only one. The removeCallbacks before postDelayed restarts the 10-second window instead
        // of leaving two timers.
        loadingDialog?.dismissQuietly()
        loadingDialog = LoadingDialog()
        loadingDialog?.show(childFragmentManager, "ProfileEditCenterFragment")
        binding?.root?.apply {
            removeCallbacks(timeoutTask)
            postDelayed(timeoutTask, 10 * 1000L)
        }
    }

    /**
     * The timeout action is posted on the root view, so it runs on the main thread; it clears
     * loading and shows the generic failure status.
     */
    inner class UploadFailedRunnable(
        private val fragment: ProfileEditCenterFragment,
    ) : Runnable {
        override fun run() {
            fragment.dismissLoading()
            AppUtils.reportStatus(com.transsion.baseui.resource.R.string.common_failed_title)
        }

    }

    companion object {
        /**
         * Used here only as the denominator in the counter text.
         */
        private const val PROFILE_MAX_COUNT = 100
    }

    var photoLauncher: ActivityResultLauncher<Unit>? = null

    @JvmField var loadingDialog: LoadingDialog? = null

    var userInfo: UserInfo? = null
    /**
     * avatarUrl stays null until an upload succeeds in this session; a non-null value marks a new
     * avatar waiting to be saved.
     */
    var avatarUrl: String? = null
    var draftTag: String? = null

    val userInfoHolder by lazy { ServiceFactory.get<ConfigService>() }

    var avatarLocalPath: String = ""

    /** The uploads in flight: TokenUploadLauncher keeps its callback only weakly until the token arrives. */
    val pendingUploads = ArrayList<app.upload.UploadTokenStorage>()

    /**
     * A single lazily created instance is needed because removeCallbacks matches the exact
     * Runnable that postDelayed queued.
     */
    val timeoutTask by lazy { UploadFailedRunnable(this) }
}
