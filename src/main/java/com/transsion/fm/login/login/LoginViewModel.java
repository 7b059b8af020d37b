/*
 * Runs a third-party login. The JSON body is mapped to a request body and posted through the
 * LoginApi held by lazyScheduler. The result is handed to a ThirdLoginCallback on the main thread,
 * which publishes it in loginResult. loginResult and loginResultView are the same live-data
 * object, so observers of either see the same values.
 */
package com.transsion.fm.login.login;


import androidx.lifecycle.ViewModel;
import androidx.lifecycle.AppLiveData;

import com.google.gson.JsonObject;
import com.tn.lib.net.bean.BaseDto;
import com.transsion.fm.login.bean.LoginThirdUserInfo;
import com.transsion.fm.home.subpage.online.ServiceFactory;

import config.CategoryConstants;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.RequestBody;
import user.login.api.LoginApi;

public final class LoginViewModel extends ViewModel {

    public final AppLiveData loginResult;
    public final kotlin.Lazy lazyScheduler;
    public final AppLiveData loginResultView;

    public LoginViewModel() {
        AppLiveData mutable = new AppLiveData();
        this.loginResult = mutable;
        // ServiceFactory(2) creates the value on the first getValue, which thirdLogin casts to
        // LoginApi. No service is built until a login runs.
        this.lazyScheduler = kotlin.LazyKt.lazy(new ServiceFactory(2));
        this.loginResultView = mutable;
    }

    /**
     * The body goes through JsonBodyMapper and thirdLogin on the io scheduler; each call
     * subscribes a new ThirdLoginCallback tagged with moduleName.
     */
    public final void login(JsonObject body, String moduleName) {
        Observable<JsonObject> just = Observable.just(body);
        Observable<BaseDto<LoginThirdUserInfo>> e = just.map(JsonBodyMapper.INSTANCE::apply)
                .flatMap(this::thirdLogin)
                .subscribeOn(Schedulers.io());
        Scheduler scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
        // With no main-thread scheduler, this fails with a NullPointerException before anything
        // subscribes.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // subscribe starts the chain: mapping and the request run on an io thread, and the
        // callback runs on the main thread.
        e.observeOn(scheduler).subscribe(new ThirdLoginCallback(this, moduleName));
    }

    /** Sends the third-party login body to the login API (lazyScheduler holds the LoginApi service). */
    private Observable<BaseDto<LoginThirdUserInfo>> thirdLogin(RequestBody requestBody) {
        return ((LoginApi) lazyScheduler.getValue()).thirdLogin(requestBody, CategoryConstants.requestHost());
    }


}
