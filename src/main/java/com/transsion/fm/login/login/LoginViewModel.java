package com.transsion.fm.login.login;

import androidx.appcompat.app.l0_2;
import androidx.lifecycle.a1_2;
import androidx.lifecycle.i0_2;

import app.schedulers.SchedulerSuppliers;

import com.google.gson.JsonObject;
import com.transsion.fm.home.subpage.online.ServiceFactory;

import ez.g_2;

import io.reactivex.rxjava3.core.p_2;
import io.reactivex.rxjava3.internal.operators.observable.n;

public final class LoginViewModel extends a1_2 {

    public final i0_2 loginResult;
    public final kotlin.Lazy lazyScheduler;
    /**
     * Same object as loginResult, reachable under a second name.
     */
    public final i0_2 loginResultView;

    public LoginViewModel() {
        i0_2 mutable = new i0_2();
        this.loginResult = mutable;
        this.lazyScheduler = kotlin.LazyKt.lazy(new ServiceFactory(2));
        this.loginResultView = mutable;
    }

    /**
     * The body goes through JsonBodyMapper and the l0_2 step using ioScheduler; each call
     * subscribes a new ThirdLoginCallback tagged with moduleName.
     */
    public final void login(JsonObject body, String moduleName) {
        n just = io.reactivex.rxjava3.core.j.b(body);
        io.reactivex.rxjava3.core.j e = new io.reactivex.rxjava3.internal.operators.observable.c_2(just, JsonBodyMapper.INSTANCE, 2)
                .a(new l0_2(this, 12))
                .e(SchedulerSuppliers.ioScheduler);
        p_2 scheduler = io.reactivex.rxjava3.android.schedulers.b_2.a;
        // A missing Android scheduler fails here, before any subscription starts.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        e.c(scheduler).subscribe(new ThirdLoginCallback(this, moduleName));
    }


}
