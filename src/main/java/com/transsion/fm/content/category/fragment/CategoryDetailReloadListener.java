/*
 * Click listener that restarts loading in a CategoryDetailFragment. It empties the empty-state
 * container and makes the loading bar visible, each only when the binding and that view exist, and
 * then calls lazyLoad. Every kind value runs the same steps.
 */
package com.transsion.fm.content.category.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.category.binding.FragmentCategoryDetailBinding;

import app.utils.AppUtils;

public final class CategoryDetailReloadListener implements View.OnClickListener {
    public final int kind;
    public final CategoryDetailFragment fragment;

    public CategoryDetailReloadListener(CategoryDetailFragment categoryDetailFragment, int i) {
        this.kind = i;
        this.fragment = categoryDetailFragment;
    }

    // Clears the empty view, shows the loading bar and loads the content again.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CategoryDetailFragment categoryDetailFragment = this.fragment;
        ViewGroup frameLayout;
        ViewGroup frameLayout2;
        ProgressBar progressBar;
        ProgressBar progressBar2;
        // Case 0 and the default branch are identical, so any kind value behaves the same.
        switch (this.kind) {
            case 0:
                // The binding is fetched and null-checked separately for each view, so a missing
                // empty view does not stop the loading bar from being shown.
                FragmentCategoryDetailBinding fragmentCategoryDetailBinding = (FragmentCategoryDetailBinding) categoryDetailFragment.getBinding();
                if (fragmentCategoryDetailBinding != null && (frameLayout = fragmentCategoryDetailBinding.emptyView) != null) {
                    frameLayout.removeAllViews();
                }
                FragmentCategoryDetailBinding fragmentCategoryDetailBinding2 = (FragmentCategoryDetailBinding) categoryDetailFragment.getBinding();
                // The bar is made visible before lazyLoad is called, so it is already showing
                // while the load starts.
                if (fragmentCategoryDetailBinding2 != null && (progressBar2 = fragmentCategoryDetailBinding2.loadingBar) != null) {
                    AppUtils.setVisible(progressBar2);
                }
                // lazyLoad runs even when getBinding returned null and neither view could be
                // updated.
                categoryDetailFragment.lazyLoad();
                return;
            default:
                FragmentCategoryDetailBinding fragmentCategoryDetailBinding3 = (FragmentCategoryDetailBinding) categoryDetailFragment.getBinding();
                if (fragmentCategoryDetailBinding3 != null && (frameLayout2 = fragmentCategoryDetailBinding3.emptyView) != null) {
                    frameLayout2.removeAllViews();
                }
                FragmentCategoryDetailBinding fragmentCategoryDetailBinding4 = (FragmentCategoryDetailBinding) categoryDetailFragment.getBinding();
                if (fragmentCategoryDetailBinding4 != null && (progressBar = fragmentCategoryDetailBinding4.loadingBar) != null) {
                    AppUtils.setVisible(progressBar);
                }
                categoryDetailFragment.lazyLoad();
                return;
        }
    }
}
