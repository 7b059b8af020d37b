/*
 * Navigation clicks for the phone-entry fragment, picked by mode. Mode 0 finishes the host
 * activity. Mode 1 passes the host activity to CommonUtils.r. Any other mode switches a host
 * LoginActivity to email login. Modes 0 and 1 use requireActivity, which throws
 * IllegalStateException when the fragment is not attached. The last mode uses getActivity and does
 * nothing when there is no host or the host is not a LoginActivity.
 */
package com.transsion.fm.login.phone;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.transsion.fm.login.constant.LoginType;
import com.transsion.fm.login.login.LoginActivity;

public final class PhoneFragmentNavClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginPhoneFragment fragment;

    public PhoneFragmentNavClickListener(LoginPhoneFragment loginPhoneFragment, int i) {
        this.mode = i;
        this.fragment = loginPhoneFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.requireActivity().finish();
                return;
            case 1:
                com.blankj.utilcode.util.CommonUtils.r(this.fragment.requireActivity());
                return;
            default:
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null && (activity instanceof LoginActivity)) {
                    ((LoginActivity) activity).switchLoginType(LoginType.EMAIL);
                    return;
                }
                return;
        }
    }
}
