/*
 * Lazy factories for the sound tab, chosen by kind. Kind 0 builds this tab's ProfileBrowseTracker
 * with two more instances of this class as its suppliers. Kind 1 returns the host
 * UGCProfileActivity, or null when the fragment is detached or hosted elsewhere. Other kinds
 * return the fragment's adapter.
 */
package com.transsion.fm.ugc.publish.profile;

import androidx.fragment.app.FragmentActivity;

import app.profile.ProfileBrowseTracker;

public final class UGCProfileSoundSupplier implements kotlin.jvm.functions.Function0<Object> {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final UGCProfileSoundFragment fragment;

    public UGCProfileSoundSupplier(UGCProfileSoundFragment uGCProfileSoundFragment, int kind) {
        this.kind = kind;
        this.fragment = uGCProfileSoundFragment;
    }

    @Override
    public final Object invoke() {
        UGCProfileSoundFragment uGCProfileSoundFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // The tracker's string arguments are specific to this tab and differ from those in
                // UGCProfileCollectionSupplier.
                return new ProfileBrowseTracker("sound", "1", "upload", new UGCProfileSoundSupplier(uGCProfileSoundFragment, 1), new UGCProfileSoundSupplier(uGCProfileSoundFragment, 2));
            case 1:
                // getActivity is null while the fragment is detached, which also ends up as a null
                // return.
                FragmentActivity activity = uGCProfileSoundFragment.getActivity();
                if (activity instanceof UGCProfileActivity) {
                    return (UGCProfileActivity) activity;
                }
                return null;
            default:
                return uGCProfileSoundFragment.getAdapter();
        }
    }
}
