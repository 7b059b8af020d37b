/*
 * Gives any BaseActivity the tabLiveData of the MainViewModel held in its own ViewModel store.
 */
package com.transsion.fm.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.transsion.base.BaseActivity
import com.transsion.base.common.data.bean.AppTab

fun BaseActivity.getAppTabLiveData(): MutableLiveData<AppTab?> = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[MainViewModel::class.java].tabLiveData
