package com.transsion.fm.main;

import app.ui.window.ReadyCheck;

public final class MainTabVisibilityProvider implements ReadyCheck {
    public final MainActivity activity;

    public MainTabVisibilityProvider(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Readiness follows the view model's loadingState (true keeps the first frame back). Its value must be non-null, or unboxing
     * throws.
     */
    @Override
    public final boolean isReady() {
        return ((Boolean) this.activity.getViewModel().getLoadingState().getValue()).booleanValue();
    }
}
