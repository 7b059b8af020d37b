package com.transsion.ad.test.ad_example;

import androidx.lifecycle.LifecycleScopes;

import kotlinx.coroutines.CoroutineCalls;

import o8.HeadLoadListener;

public final class NativeListLoadMoreListener implements HeadLoadListener {
    public final TestAdNativeListActivity activity;

    public NativeListLoadMoreListener(TestAdNativeListActivity testAdNativeListActivity) {
        this.activity = testAdNativeListActivity;
    }

    @Override // o8.HeadLoadListener
    public final void onLoadMore() {
        int defaultValue = TestAdNativeListActivity.defaultValue;
        TestAdNativeListActivity testAdNativeListActivity = this.activity;
        // This getClass() call acts as a null check: a null activity throws on the first
        // load-more, before LifecycleScopes.h is reached.
        testAdNativeListActivity.getClass();
        CoroutineCalls.x(LifecycleScopes.h(testAdNativeListActivity), null, null, new TestAdNativeListActivity$loadMore$1(testAdNativeListActivity, null), 3);
    }
}
