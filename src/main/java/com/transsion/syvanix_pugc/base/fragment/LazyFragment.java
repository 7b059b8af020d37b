package com.transsion.syvanix_pugc.base.fragment;

import androidx.viewbinding.ViewBinding;

import app.common2.AppUtils;

/**
 * Defers loadData until the fragment is both visible and resumed. Visibility comes from the
 * user-visible hint once one is set, otherwise from isHidden().
 */
public abstract class LazyFragment<T extends ViewBinding> extends PageStatusFragment<T> {
    public boolean hintSet;
    public boolean loaded;
    public boolean resumed;
    public boolean visible;

    @Override
    public void onPageReady() {
        loadData();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.visible = false;
        this.hintSet = false;
        this.resumed = false;
        // Cleared so that a recreated view loads again.
        this.loaded = false;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.visible = !hidden;
        tryLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        // Once a hint has come through setUserVisibleHint, it wins over the hidden state.
        if (!this.hintSet) {
            this.visible = !isHidden();
        }
        tryLoad();
    }

    // Loads once, the first time the fragment is both visible and resumed.
    public final void tryLoad() {
        boolean visible = this.visible;
        if (this.loaded || !visible || !this.resumed) {
            return;
        }
        // Set even when there is no network. In that case loadData is skipped, and tryLoad will
        // not try again until onDestroyView clears the flag.
        this.loaded = true;
        if (AppUtils.getSharedInstance().isConnected()) {
            loadData();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visible = isVisibleToUser;
        this.hintSet = true;
        tryLoad();
    }

    public abstract void loadData();
}
