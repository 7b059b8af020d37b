/*
 * Lazy factories for the collection tab, chosen by kind. Kind 0 builds this tab's
 * ProfileBrowseTracker, passing two more instances of this class as its suppliers. Kind 1 yields
 * the host UGCProfileActivity, or null when the fragment is detached or hosted by another
 * activity. Other kinds yield the fragment's adapter.
 */
package com.transsion.fm.ugc.publish.profile;

import androidx.fragment.app.FragmentActivity;

import app.profile.ProfileBrowseTracker;

public final class UGCProfileCollectionSupplier implements kotlin.jvm.functions.Function0<Object> {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final UGCProfileCollectionFragment fragment;

    public UGCProfileCollectionSupplier(UGCProfileCollectionFragment uGCProfileCollectionFragment, int kind) {
        this.kind = kind;
        this.fragment = uGCProfileCollectionFragment;
    }

    @Override
    public final Object invoke() {
        UGCProfileCollectionFragment uGCProfileCollectionFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Passing suppliers rather than values lets the tracker fetch the activity and
                // adapter when it uses them, not when it is built.
                return new ProfileBrowseTracker("collection", "ALBUM", "create_collection", new UGCProfileCollectionSupplier(uGCProfileCollectionFragment, 1), new UGCProfileCollectionSupplier(uGCProfileCollectionFragment, 2));
            case 1:
                FragmentActivity activity = uGCProfileCollectionFragment.getActivity();
                if (activity instanceof UGCProfileActivity) {
                    return (UGCProfileActivity) activity;
                }
                return null;
            default:
                return uGCProfileCollectionFragment.getAdapter();
        }
    }
}
