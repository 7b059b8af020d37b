/*
 * Routes many unrelated callback interfaces through one class that holds a single untyped target
 * and an integer kind. Each method casts the target to the type it expects and forwards to it. The
 * kind-only constructor fills the target with a fresh container chosen by kind, and the helper
 * methods later use that container as their working state. Callers must pair each method with a
 * target of the matching type, since a mismatched target fails at the cast. Only the constructor
 * and invoke read kind; every other method ignores it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch5

import ui.listeners.ActionCallback
import ui.listeners.RetryListener
import ads.util.AccountHolder as AccountManager
import analytics.AccountTracker
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Animations
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import com.cloud.hisavana.sdk.api.listener.SplashListener
import com.cloud.hisavana.sdk.common.activity.TornetraRewardedActivity
import com.cloud.hisavana.sdk.common.tranmeasure.MeasureTask
import com.cloud.sdk.commonutil.util.RunCallback
import com.google.android.exoplayer2.util.SlotHolder
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import com.tornetra.adxlibrary.excuter.AdxSplash
import com.tornetra.common.utils.AdLogUtil
import com.transsion.base.deps.player.AudioPlayer
import com.transsion.fm.home.listennow.ListenNowDialogFragment
import com.transsion.fm.home.listennow.core.PlaybackCoordinator
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity
import com.transsion.xuanniao.account.bind.email.view.BindingEmailActivity
import com.transsion.xuanniao.account.center.view.MyAddressActivity
import com.transsion.xuanniao.account.model.data.AccountRes
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity
import contact.ContactPickListener
import app.rx2.CountdownListener
import filechannel.ChannelOpener
import applog.AppLogger
import org.json.JSONObject
import playback.VideoPlayerHolder
import playercontrol.MuteControls
import playercontrol.PlayerCallbacks
import playercontrol.PlayerControls
import playtoggle.PlayToggleListener
import retaindialog.RetainDialogListener
import app.sdk.SdkHelper
import app.support.AppLogUtils
import account.verify.CodeCheckPresenter
import app.callbacks3.PlaybackCallback
import androidx.media3.common.FlagSet
import ui.listeners.VisibilityListener
import tracking.ViewRectJson
import java.io.File
import java.lang.ref.WeakReference
import java.nio.channels.FileChannel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The target is mutable so the kind-only constructor can replace the null passed to the primary
 * constructor.
 */
class ActionDispatcher2(var target: Any?, val kind: Int) :
    Animations, NextStepListener, RetryListener, ChannelOpener, RetainDialogListener, RunCallback,
    CountdownListener, PlayToggleListener,
    ContactPickListener, ActionCallback, PlayerControls, PlayerCallbacks, SplashListener,
    MuteControls, PlaybackCallback, VisibilityListener {

    /**
     * Takes kind first and target second, and discards the third argument.
     */
    constructor(kind: Int, target: Any?, unused: Any?) : this(target, kind)

    /**
     * Kinds not listed here, including 1 and 23 to 26, get a scatter map. For example, kind 22
     * yields the two-int buffer that locateView writes into.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            3 -> target = SlotHolder(2)
            4 -> target = FlagSet.Builder()
            5 -> {
                // no target for this kind
            }
            10 -> {
                target = SparseArray<Any>()
            }
            11 -> {
                target = CopyOnWriteArrayList<Any>()
            }
            22 -> {
                target = IntArray(2)
            }
            else -> {
                target = MutableScatterMap<Any, Any>()
            }
        }
    }

    /**
     * Builds one spring spec per vector component, each with that component's threshold, so a
     * three-component threshold gives three specs that get(index) returns by position; kind is
     * fixed at 1.
     */
    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: AnimationVector) : this(
        (0 until visibilityThreshold.size).map {
            FloatSpringSpec(dampingRatio, stiffness, visibilityThreshold[it])
        },
        1
    )

    /**
     * A null view yields a rectangle of all zeros instead of failing.
     */
    fun locateView(v: View?): JSONObject {
        if (v == null) {
            return ViewRectJson.create(0, 0, 0, 0)
        }
        val width = v.width
        val height = v.height
        // Reuses the two-int buffer from the kind-22 constructor, and getLocationOnScreen
        // overwrites x and y on each call.
        val mWindowLocation: IntArray = target as IntArray
        v.getLocationOnScreen(mWindowLocation)
        return ViewRectJson.create(mWindowLocation[0], mWindowLocation[1], width, height)
    }

    /**
     * Kind 23 clears the frequent-request error that onTick2 shows, and only while the presenter
     * is still attached to its view.
     */
    override fun invoke() {
        when (kind) {
            23 -> {
                val it = target as CodeCheckPresenter
                if (it.isAttached()) {
                    (it.view as VerifyEmailActivity).setFrequentError(false, 0L)
                }
            }
            25 -> {
                VerifyPhoneActivity.updateGetCodeState(target as VerifyPhoneActivity)
            }
            26 -> {
                val it = this.target as BindingEmailActivity
                it.showDialog(it.getString(R.string.xn_loading))
                it.presenter.sendVerificationCode()
            }
            else -> {
                val it = this.target as MyAddressActivity
                it.addressPresenter.loadAddresses(true)
            }
        }
    }

    /**
     * A logged-in user may only continue when the entered number matches the account's phone;
     * anyone else goes straight to requesting the code.
     */
    override fun onNextClick() {
        if ((target as VerifyPhoneActivity).applicationContext
                .getSharedPreferences("AccountPrefs", 0)
                .getBoolean("is_logged_in", false)) {
            val curAccount: AccountRes? =
                AccountManager.instance.getAccount(target as VerifyPhoneActivity?)
            // The entered number is compared as country code, a dash, then the phone text, so code
            // 234 and phone 8015550000 must equal the stored phone "234-8015550000" exactly.
            if (curAccount != null
                && !TextUtils.equals(
                    ((target as VerifyPhoneActivity).presenter.getCountryCode() + "-"
                            +
                            (target as VerifyPhoneActivity).getPhoneText()),
                    curAccount.phone
                )
            ) {
                ((target as VerifyPhoneActivity).errorView.setErrorText(((target as VerifyPhoneActivity).getString(
                    R.string.xn_phone_not_exist))))
                ((target as VerifyPhoneActivity).errorView.setVisibility(View.VISIBLE))
                ((target as VerifyPhoneActivity).errorView.setTag(
                    R.id.accountInput,
                    ((target as VerifyPhoneActivity).getPhoneText())
                ))
                // Returning here skips both the tracking event and the SMS request.
                return
            }
        }
        AccountTracker.get(target as VerifyPhoneActivity)
            .track(null, "reset_by_phone_verify_next_cl")
        // The retriever is started before the code is requested, so the message that arrives
        // afterwards falls inside its listening window.
        val client: SmsRetrieverClient =
            SmsRetriever.getClient(target as VerifyPhoneActivity)
        val task: Task<Void> = client.startSmsRetriever()
        // Listen for success/failure of the start Task.
        task.addOnSuccessListener(AppLogUtils(8))
        task.addOnFailureListener(SdkHelper())
        (target as VerifyPhoneActivity).presenter.sendSmsCode()
    }

    /** The get-code button of the phone reset (VisibilityListener's role); same as the next step. */
    override fun onHide() = onNextClick()

    override fun onReady() {
    }

    /**
     * Notifies the dialog first, then sets the button icon from the state before the toggle, then
     * toggles playback.
     */
    override fun onFailed() {
        val coordinator = target as PlaybackCoordinator
        (coordinator.dialogRef.host as ListenNowDialogFragment).onToggleClicked()
        // Whether the current item is the one already playing.
        val isCurrentPlaying = coordinator.viewModel.getCurrentItem()?.let {
            coordinator.subjectSource.b.findSubject(it)
        }?.let {
            AudioPlayer.current?.id == it.subjectId.orEmpty() && AudioPlayer.isPlaying()
        } ?: false
        // Shows "play" when the current item is the one playing, because the toggle below is about
        // to pause it.
        val centerIcon = if (isCurrentPlaying) "play" else "pause"
        (coordinator.dialogRef.host as ListenNowDialogFragment).updatePlayButton(centerIcon)

        // With no current item, or no subject found for it, nothing is toggled, although the icon
        // has already been updated.
        val item = coordinator.viewModel.getCurrentItem() ?: return
        val sound = coordinator.subjectSource.b.findSubject(item)
        if (sound == null) {
            AppLogger.log("PlaybackCoordinator", "togglePlay: sound is null", false)
            return
        }
        val soundId = sound.subjectId.orEmpty()
        val current = AudioPlayer.current?.id
        val isPlaying = AudioPlayer.isPlaying()
        AppLogger.log(
            "PlaybackCoordinator",
            "togglePlay: target=$soundId current=$current isPlaying=$isPlaying",
            false
        )
        // The same sound pauses or resumes in place; a different sound is started through the
        // coordinator.
        if (current == soundId) {
            if (isPlaying) {
                // Clears auto-resume so a pause the user asked for is not undone by the
                // coordinator.
                coordinator.autoResume = false
                AudioPlayer.pause()
                coordinator.viewModel.onPaused(coordinator.viewModel.getCurrentItem()?.let {
                    coordinator.subjectSource.b.findSubject(it)
                }?.subjectId)
            } else {
                coordinator.viewModel.onResumed(soundId)
                AudioPlayer.play()
            }
            return
        }
        coordinator.play(item, sound, "toggle")
    }

    override fun onTimeEnd() {
        AdLogUtil.Log().d("AdxSplash", "onTimeEnd,splash timeout")
        AdxSplash.handleTimeout((target as AdxSplash))
    }

    override fun onClick() {
        AdLogUtil.Log().d("AdxSplash", "onClick click skip btn")
        AdxSplash.handleSkip((target as AdxSplash))
    }

    /**
     * A stat size of -1 marks a descriptor that is not a regular file; it is closed before
     * throwing so it is not left open.
     */
    override fun openChannel(): FileChannel {
        val descriptor = target as ParcelFileDescriptor
        if (descriptor.statSize == -1L) {
            descriptor.close()
            throw IllegalArgumentException("Not a file: $descriptor")
        }
        // The auto-close stream takes ownership, so closing the channel's stream also closes the
        // descriptor.
        return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
    }

    /**
     * Expects the list built by the spring-spec constructor; an index at or past the component
     * count throws.
     */
    override fun get(index: Int): FloatAnimationSpec {
        return (target as ArrayList<*>)[index] as FloatSpringSpec
    }

    override fun isMute(): Boolean {
        (target as VideoPlayerHolder).player?.volume
        return false
    }

    /**
     * Shows the remaining wait in milliseconds on each tick, and drops ticks once the presenter
     * has detached.
     */
    override fun onTick2(millisUntilFinished: Long) {
        val it = (target as CodeCheckPresenter)
        if (!it.isAttached()) return
        (it.view as VerifyEmailActivity).setFrequentError(true, millisUntilFinished)
    }

    /**
     * Stops the countdown and hides the retain dialog before closing the ad, and resets the dialog
     * flag so state stays consistent.
     */
    override fun onRewardedClose() {
        (target as TornetraRewardedActivity).countdownView?.stop()
        (target as TornetraRewardedActivity).retainDialog?.dismiss()
        (target as TornetraRewardedActivity).rewardState.isShowRetainDialog = false
        (target as TornetraRewardedActivity).closeAd(null, true)
    }

    /**
     * Resumes the countdown from the stored remaining duration, and resumes the video only if it
     * has not already played to the end.
     */
    override fun onRewardedResume() {
        (target as TornetraRewardedActivity).retainDialog?.dismiss()
        (target as TornetraRewardedActivity).countdownView?.resumeCountdown((target as TornetraRewardedActivity).rewardState.countdownRemainDuration)
        if (!((target as TornetraRewardedActivity).rewardState.isPlayComplete())) {
            (target as TornetraRewardedActivity).videoView?.resume()
        }
        (target as TornetraRewardedActivity).rewardState.isShowRetainDialog = false
    }

    /**
     * Calls onMeasure only when the entry, its callback and its target are all non-null; otherwise
     * it does nothing.
     */
    override fun onRun() {
        val pair = (target as MeasureTask).entry
        if (pair != null) {
            val url = pair.callback
            if (url != null) {
                val xAutoId = pair.target
                if (xAutoId != null) {
                    url?.onMeasure(xAutoId)
                }
            }
        }
    }

    override fun onStopPlayback() {
    }

    override fun pause() {
        (target as VideoPlayerHolder).player?.pause()
    }

    override fun next() {
    }

    override fun play() {
        (target as VideoPlayerHolder).player?.play()
    }

    override fun stop() {
        (target as VideoPlayerHolder).player?.setVolume(1f)
    }

    /**
     * Each field is filled only when its value is non-empty, so an empty pick leaves existing
     * input untouched.
     */
    override fun onPicked(name: String?, phone: String?, note: String?) {
        val activity = target as BindingEmergencyContactActivity
        if (!TextUtils.isEmpty(name)) {
            activity.contactInput.setText(name)
        }
        if (!TextUtils.isEmpty(phone)) {
            var number: String = phone!!
            // Split a leading "+code" off the number into the country code field.
            if (number.contains("+") && number.indexOf("+") == 0) {
                number = number.replace("-", " ")
                val indexOf = number.indexOf(" ")
                // Without a space after the plus sign, no country code is split off and the whole
                // number is kept.
                if (indexOf > 0) {
                    activity.presenter.countryCode = number.substring(1, indexOf)
                    activity.phoneInput.setCc(activity.presenter.getCountryCodeDisplay())
                    number = number.substring(indexOf)
                }
            }
            // Strips whitespace and the other characters in this class, turning " 801 555" into
            // "801555".
            val digits = number.replace(Regex("[[\\s-:punct:]]"), "")
            activity.phoneInput.setText(digits)
        }
        if (!TextUtils.isEmpty(note)) {
            activity.emailInput.setText(note)
        }
    }

    /**
     * Requires the flag builder from the kind-4 constructor; the command is added only when
     * condition is true.
     */
    fun selectTrack(
        command: Int,
        condition: Boolean,
    ) {
        val builder = target as FlagSet.Builder
        builder.addIf(command, condition)
    }

    /**
     * Requires the slot holder from the kind-3 constructor, whose list holds weak references to
     * activities.
     */
    fun removeFrameListener(activity: Activity) {
        val refs = (target as SlotHolder).c as ArrayList<WeakReference<*>>
        for (ref in refs) {
            if (ref.get() === activity) {
                refs.remove(ref)
                // Stops after the first match, which also avoids continuing to iterate a list that
                // was just modified.
                break
            }
        }
        activity.window.removeOnFrameMetricsAvailableListener((target as SlotHolder).d as android.view.Window.OnFrameMetricsAvailableListener)
    }

    /**
     * Works on the multi-map that putValue builds; returns whether the value was actually removed.
     */
    fun removeValue(key: Any, value: Any): Boolean {
        val map = target as MutableScatterMap<Any, Any>
        val entry = map[key] ?: return false
        if (entry is MutableScatterSet<*>) {
            val set = entry as MutableScatterSet<Any>
            val removed: Boolean = set.remove(value)
            // An emptied set drops its key, so the map never holds an empty set.
            if (removed && set.isEmpty()) {
                map.remove(key)
            }
            return removed
        }
        // A single stored value is matched by equality here, and its key is removed outright.
        if (entry == value) {
            map.remove(key)
            return true
        }
        return false
    }

    /**
     * Example: putting a then b under one key stores {a, b}, and putting c adds to that set. A set
     * is never collapsed back to a single value, even once removals leave one element.
     */
    fun putValue(
        key: Any,
        value: Any,
    ) {
        // A single value is stored as is; several values for one key go into a set.
        (target as MutableScatterMap<Any, Any>).compute(key) { _, entry ->
            if (entry == null) {
                value
            } else if (entry is MutableScatterSet<*>) {
                (entry as MutableScatterSet<Any>).add(value)
                entry
            } else if (entry !== value) {
                MutableScatterSet<Any>().apply {
                    add(entry)
                    add(value)
                }
            } else {
                entry
            }
        }
    }

    /**
     * Removes the value from every key at once, dropping keys whose set becomes empty or whose
     * single value is that same instance.
     */
    fun removeScope(value: Any) {
        (target as MutableScatterMap<Any, Any>).removeIf { _, entry ->
            if (entry is MutableScatterSet<*>) {
                val set = entry as MutableScatterSet<Any>
                set.remove(value)
                set.isEmpty()
            } else {
                entry === value
            }
        }
    }

}
