/*
 * Lazily supplies a value for a CategoryDetailFragment. Kind 0 returns the "id" string from the
 * fragment's arguments, or null when there are no arguments. Any other kind returns the fragment's
 * opId as it is at the moment invoke runs.
 */
package com.transsion.fm.content.category.fragment;

import android.os.BaseBundle;

public final class CategoryDetailArgumentProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final CategoryDetailFragment fragment;

    public CategoryDetailArgumentProvider(CategoryDetailFragment categoryDetailFragment, int i) {
        this.kind = i;
        this.fragment = categoryDetailFragment;
    }

    @Override
    public final Object invoke() {
        CategoryDetailFragment categoryDetailFragment = this.fragment;
        switch (this.kind) {
            case 0:
                BaseBundle arguments = categoryDetailFragment.getArguments();
                if (arguments != null) {
                    // getString returns null when the key is absent.
                    return arguments.getString("id");
                }
                return null;
            default:
                return categoryDetailFragment.opId;
        }
    }
}
