/*
 * View model for the profile edit screen: it holds a repository that ServiceFactory(15) builds on
 * first access, and an AppLiveData for results.
 */
package com.transsion.fm.me.edit;

import androidx.lifecycle.AppLiveData;

import com.transsion.base.BaseViewModel;
import com.transsion.fm.home.subpage.online.ServiceFactory;

import kotlin.Lazy;

public final class ProfileEditViewModel extends BaseViewModel {
    public final Lazy lazyRepository = kotlin.LazyKt.lazy(new ServiceFactory(15));
    public final AppLiveData resultLiveData = new AppLiveData();
}
