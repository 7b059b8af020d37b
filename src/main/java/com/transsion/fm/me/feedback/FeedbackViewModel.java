package com.transsion.fm.me.feedback;

import androidx.lifecycle.i0_2;

import com.transsion.base.BaseViewModel;
import com.transsion.fm.home.subpage.online.ServiceFactory;

import kotlin.Lazy;

/**
 * The repository comes from ServiceFactory(20) and is held behind Lazy.
 */
public final class FeedbackViewModel extends BaseViewModel {
    public final i0_2 resultLiveData = new i0_2();
    public final Lazy lazyRepository = kotlin.LazyKt.lazy(new ServiceFactory(20));
}
