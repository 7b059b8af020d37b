/*
 * Watches a profile edit field and, after each change, asks the host fragment to re-check whether
 * submit is enabled. The int given at construction picks the behaviour. With 0, it only runs that
 * check. With any other value, it also writes the current length out of 100 into the fragment's
 * profileLengthText label. Only afterTextChanged does any work.
 */
package com.transsion.fm.me.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.me.binding.FragmentProfileEditCenterlayoutBinding;

public final class ProfileTextWatcher implements TextWatcher {
    public final int action;
    public final ProfileEditCenterFragment fragment;

    public ProfileTextWatcher(ProfileEditCenterFragment profileEditCenterFragment, int action) {
        this.action = action;
        this.fragment = profileEditCenterFragment;
    }

    private final void onEditChanged(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onEditEnd(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onEditProgress(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onEditStart(int start, int before, int count, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.action) {
            case 0:
                this.fragment.updateSubmitEnabled();
                return;
            // Example: 37 characters show "37/100". A null Editable counts as 0 and shows "0/100".
            default:
                {
                    ProfileEditCenterFragment profileEditCenterFragment = this.fragment;
                    FragmentProfileEditCenterlayoutBinding binding = (FragmentProfileEditCenterlayoutBinding) profileEditCenterFragment.binding;
                    // A null binding or label skips only the label update; the submit check below
                    // still runs.
                    if (binding != null) {
                        TextView textView = binding.profileLengthText;
                        if (textView != null) {
                            textView.setText((editable != null ? editable.length() : 0) + "/100");
                        }
                    }
                    // Runs after the label update, so the length label is updated before the
                    // fragment re-checks the submit state.
                    profileEditCenterFragment.updateSubmitEnabled();
                    return;
                }
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int currentAction = this.action;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int currentAction = this.action;
    }
}
