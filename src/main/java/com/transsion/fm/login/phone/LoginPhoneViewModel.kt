/*
 * Holds the LiveData that the phone and mail login screens observe, and runs the calls behind
 * them: requesting a data key, sending and checking SMS codes, submitting a login, and finding the
 * country from the SIM. Each network call is an RxJava chain that subscribes on the io scheduler,
 * delivers on the main thread, and hands its result to a callback that receives this view model.
 * Before going to the network, requestDataKey and verifySmsCode look in dataKeyCache under the
 * request's dataKey(). A hit answers at once. A null request still writes null to
 * sendCodeThrottled or verifyFailed, so observers always get an answer.
 */
package com.transsion.fm.login.phone

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tn.lib.net.bean.BaseDto
import com.transsion.base.common.data.bean.UserInfo
import com.transsion.fm.home.subpage.online.ServiceFactory as LazyProvider
import com.transsion.fm.login.api.bean.Country
import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import config.CategoryConstants as HostConfig
import storage.KvStore
import user.login.api.LoginApi
import app.dispatch5.ActionDispatcher
import account3.SwitchableDelegate

class LoginPhoneViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filled by getCountry: the country found for the SIM operator, or null when no
     * TelephonyManager is available.
     */
    @JvmField val countryCode = MutableLiveData<Country?>()

    @JvmField val checkResult = MutableLiveData<String?>()
    @JvmField val sendCodeThrottled = MutableLiveData<LoginSmsCodeRequest?>()
    @JvmField val sendCodeSuccess = MutableLiveData<LoginSmsCodeRequest?>()
    @JvmField val verifyFailed = MutableLiveData<UserInfo?>()
    @JvmField val verifySuccess = MutableLiveData<String?>()
    @JvmField val phoneCheckResult = MutableLiveData<PhoneCheckResultBean?>()
    @JvmField val passwordLoginResult = MutableLiveData<UserInfo?>()

    /**
     * Built from LazyProvider(3) only when getApiService first reads it. The value is cast to
     * LoginApi there.
     */
    private val apiService = lazy(LazyProvider(3))

    @JvmField val cachedDataKey = MutableLiveData<String?>()
    /** The answer to the does-this-account-exist check that requestDataKey sends (PhoneLoginCallback mode 0). */
    @JvmField val checkPhoneResult = MutableLiveData<LoginCheckPhoneExistResult?>()
    /**
     * Read on the main thread by requestDataKey and verifySmsCode. A hit skips the network call.
     */
    @JvmField val dataKeyCache = HashMap<String, String>()

    /**
     * On a cache miss the request is mapped through SwitchableDelegate(request, 18), then
     * flatMapped through MultiCallback(5, request, this) into a BaseDto stream. PhoneLoginCallback
     * receives the result together with the cache key and mode 0.
     */
    fun requestDataKey(request: LoginSmsCodeRequest?) {
        if (request == null) {
            sendCodeThrottled.value = null
        } else {
            val key = request.dataKey()
            val dataKey = dataKeyCache[key]
            if (dataKey == null) {
                Observable.just(request)
                    .map(SwitchableDelegate(request, 18))
                    .flatMap(
                        { androidx.work.impl.model.MultiCallback(5, request, this).apply(it) as Observable<com.tn.lib.net.bean.BaseDto<*>> }
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PhoneLoginCallback(this, key, 0))
            } else {
                // Publishes the cached key, then emits null on checkPhoneResult.
                cachedDataKey.value = dataKey
                checkPhoneResult.value = null
            }
        }
    }

    /**
     * The SIM operator is read on the calling thread and the lookup runs on IO, so postValue is
     * used there. The null branch sets the value directly, so this must be called on the main
     * thread.
     */
    fun getCountry() {
        val telephonyManager =
            getApplication<Application>().getSystemService(Context.TELEPHONY_SERVICE)
        if (telephonyManager is TelephonyManager) {
            val simOperator = telephonyManager.getSimOperator()
            viewModelScope.launch(Dispatchers.IO) {
                countryCode.postValue(CountryHelper.getCountryBySimOperator(simOperator))
            }
        } else {
            countryCode.value = null
        }
    }

    fun getApiService(): LoginApi {
        return apiService.value as LoginApi
    }

    /** [getApiService] under the name the code-request step calls it by. */
    fun getApi(): LoginApi = getApiService()

    /** Registers the account of a login body (mail or phone, see LoginRequestBodyMapper) with its new password. */
    fun register(body: RequestBody): Observable<BaseDto<UserInfo>> {
        return getApiService().register(HostConfig.requestHost(), body)
    }

    /**
     * Writes type and package_name into the caller's request object before using it.
     */
    fun sendSmsCode(smsCodeRequest: LoginSmsCodeRequest?, type: Int) {
        if (smsCodeRequest == null) {
            sendCodeThrottled.value = null
        } else {
            smsCodeRequest.type = type
            smsCodeRequest.package_name = getApplication<Application>().getPackageName()
            val key = smsCodeRequest.account()
            // A missing entry reads as 0L, so the duration is the time since boot. On a device
            // booted under a minute ago, the first send is throttled too.
            val lastTime = KvStore.get().getLong(key, 0L)
            val duration = SystemClock.elapsedRealtime() - lastTime
            // a code was already sent for this account within the last minute
            if (duration in 0L..59999L) {
                sendCodeThrottled.value = smsCodeRequest
            } else {
                val api = getApiService()
                // Filling an empty host writes the shared HostConfig.host, so later calls reuse
                // it.
                if (TextUtils.isEmpty(HostConfig.host)) {
                    HostConfig.host = HostConfig.defaultHost.value
                }
                api.getSmsCode(HostConfig.host, smsCodeRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SmsCodeCallback(this, key, smsCodeRequest, 0))
            }
        }
    }

    fun verifySmsCode(smsCodeRequest: LoginSmsCodeRequest?) {
        if (smsCodeRequest == null) {
            verifyFailed.value = null
        } else {
            val key = smsCodeRequest.dataKey()
            val dataKey = dataKeyCache[key]
            if (dataKey == null) {
                val api = getApiService()
                if (TextUtils.isEmpty(HostConfig.host)) {
                    HostConfig.host = HostConfig.defaultHost.value
                }
                api.login(HostConfig.host, smsCodeRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SmsCodeCallback(this, key, smsCodeRequest, 1))
            } else {
                // verifySuccess is set before verifyFailed is cleared, so its observers fire
                // first.
                verifySuccess.value = dataKey
                verifyFailed.value = null
            }
        }
    }

    fun submitLogin(request: LoginSmsCodeRequest?) {
        if (request == null) {
            verifyFailed.value = null
        } else {
            // Same pipeline shape as requestDataKey, but with no cache lookup. The flatMap goes
            // through ActionDispatcher(this, 16), and the result goes to SerializableCallback in
            // mode 0.
            Observable.just(request)
                .map(SwitchableDelegate(request, 18))
                .flatMap(
                    { ActionDispatcher(this, 16).apply(it) as Observable<com.tn.lib.net.bean.BaseDto<*>> }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SerializableCallback(this, request, 0))
        }
    }

    fun handleLoginSuccess(info: UserInfo?, liveData: MutableLiveData<UserInfo?>) {
        // viewModelScope runs on the main dispatcher, so the block may set the value directly.
        // Nothing is set once the scope is cancelled.
        viewModelScope.launch {
            handleLoginSuccessBlock(info, liveData)
        }
    }
}
