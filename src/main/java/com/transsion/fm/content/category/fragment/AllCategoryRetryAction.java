/*
 * Click listener that reloads an AllCategoryFragment. When clicked, it empties the fragment's
 * empty-state container if the binding exists and then calls lazyLoad.
 */
package com.transsion.fm.content.category.fragment;

import android.view.View;
import android.view.ViewGroup;

import app.category.binding.FragmentAllCategoryBinding;

public final class AllCategoryRetryAction implements View.OnClickListener {
    /**
     * Picks the switch branch; 0 and every other value run identical steps, so the value does not
     * change behaviour.
     */
    public final int kind;
    public final AllCategoryFragment fragment;

    public AllCategoryRetryAction(AllCategoryFragment allCategoryFragment, int i) {
        this.kind = i;
        this.fragment = allCategoryFragment;
    }

    // Clears the empty view and loads the content again.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AllCategoryFragment allCategoryFragment = this.fragment;
        ViewGroup frameLayout;
        ViewGroup frameLayout2;
        switch (this.kind) {
            case 0:
                FragmentAllCategoryBinding fragmentAllCategoryBinding = (FragmentAllCategoryBinding) allCategoryFragment.getBinding();
                // getBinding may return null, and the empty view may be absent; then clearing is
                // skipped.
                if (fragmentAllCategoryBinding != null && (frameLayout = fragmentAllCategoryBinding.emptyView) != null) {
                    frameLayout.removeAllViews();
                }
                // The load is started even when there was no binding to clear.
                allCategoryFragment.lazyLoad();
                return;
            default:
                FragmentAllCategoryBinding fragmentAllCategoryBinding2 = (FragmentAllCategoryBinding) allCategoryFragment.getBinding();
                if (fragmentAllCategoryBinding2 != null && (frameLayout2 = fragmentAllCategoryBinding2.emptyView) != null) {
                    frameLayout2.removeAllViews();
                }
                allCategoryFragment.lazyLoad();
                return;
        }
    }
}
