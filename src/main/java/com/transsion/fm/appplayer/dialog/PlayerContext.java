/*
 * Bundles the player activity, its lifecycle coroutine scope and a PlayerActionSupplier with four
 * lazily created values, each built by a ServiceProvider with its own code from 2 to 5. Each
 * provider runs at most once, on the first read of its Lazy, since LazyKt.lazy uses synchronized
 * initialization by default.
 */
package com.transsion.fm.appplayer.dialog;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.transsion.fm.appplayer.PlayerActionSupplier;
import com.transsion.fm.appplayer.PlayerActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function1;

public final class PlayerContext {

    public boolean initialized;
    public final PlayerActivity activity;
    public final LifecycleCoroutineScope lifecycleOwner;
    public final PlayerActionSupplier viewModelHolder;
    public final Function1 loadJob;
    public final Lazy lazyFirst;
    public final Lazy lazySecond;
    public final Lazy lazyThird;
    public final Lazy lazyFourth;

    public PlayerContext(PlayerActivity playerActivity, LifecycleCoroutineScope lifecycleOwner, PlayerActionSupplier playerActionSupplier) {
        this.activity = playerActivity;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelHolder = playerActionSupplier;
        this.loadJob = null;
        this.lazyFirst = LazyKt.lazy(new ServiceProvider(2));
        this.lazySecond = LazyKt.lazy(new ServiceProvider(3));
        this.lazyThird = LazyKt.lazy(new ServiceProvider(4));
        this.lazyFourth = LazyKt.lazy(new ServiceProvider(5));
    }
}
