/*
 * View model for the feedback page: it holds an AppLiveData for results and a repository that
 * ServiceFactory(20) builds on first access.
 */
package com.transsion.fm.me.feedback;

import androidx.lifecycle.AppLiveData;

import com.transsion.base.BaseViewModel;
import com.transsion.fm.home.subpage.online.ServiceFactory;

import kotlin.Lazy;

public final class FeedbackViewModel extends BaseViewModel {
    public final AppLiveData resultLiveData = new AppLiveData();
    public final Lazy lazyRepository = kotlin.LazyKt.lazy(new ServiceFactory(20));
}
