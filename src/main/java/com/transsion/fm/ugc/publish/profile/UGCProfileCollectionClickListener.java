/*
 * Click handler for the collection tab. Kind 0 asks the fragment's ProfileViewModel to reload
 * albums. Any other kind reports a click through the fragment's tracker and then opens the album
 * editor page.
 */
package com.transsion.fm.ugc.publish.profile;

import android.view.View;

import com.transsion.base.deps.utils.PlayerUtilsKt;

import app.profile.ProfileBrowseTracker;

public final class UGCProfileCollectionClickListener implements View.OnClickListener {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final UGCProfileCollectionFragment fragment;

    public UGCProfileCollectionClickListener(UGCProfileCollectionFragment uGCProfileCollectionFragment, int kind) {
        this.kind = kind;
        this.fragment = uGCProfileCollectionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UGCProfileCollectionFragment collectionFragment = this.fragment;
        switch (this.kind) {
            case 0:
                ProfileViewModel profileViewModel = (ProfileViewModel) collectionFragment.getViewModel();
                // With a null view model the reload click does nothing.
                if (profileViewModel != null) {
                    profileViewModel.refreshAlbums();
                    return;
                }
                return;
            default:
                ProfileBrowseTracker analyticsHelper = collectionFragment.getAnalyticsHelper();
                // The click is reported before navigation, through the tracker's browse reporter
                // and keyed by its albumId field.
                analyticsHelper.getBrowseReporter().reportClick(analyticsHelper.albumId, null, null, null);
                // Navigation uses a deep link whose type parameter names the album editor page,
                // with an empty second argument.
                PlayerUtilsKt.openLink("fmraido://www.online.com?type=/ugc/album_editor", "");
                return;
        }
    }
}
