package com.transsion.fm.me.edit;

import androidx.lifecycle.i0_2;

import com.transsion.base.BaseViewModel;
import com.transsion.fm.home.subpage.online.ServiceFactory;

import kotlin.Lazy;

/**
 * The repository comes from ServiceFactory(15) and is held behind Lazy.
 */
public final class ProfileEditViewModel extends BaseViewModel {
    public final Lazy lazyRepository = kotlin.LazyKt.lazy(new ServiceFactory(15));
    public final i0_2 resultLiveData = new i0_2();
}
