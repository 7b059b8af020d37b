/*
 * Click handler for the sound tab. Kind 0 reports an upload click through the fragment's tracker
 * and then opens the voice upload page. Any other kind asks the view model to reload sounds.
 */
package com.transsion.fm.ugc.publish.profile;

import android.view.View;

import com.transsion.base.deps.utils.PlayerUtilsKt;

import app.profile.ProfileBrowseTracker;

public final class UGCProfileSoundClickListener implements View.OnClickListener {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final UGCProfileSoundFragment fragment;

    public UGCProfileSoundClickListener(UGCProfileSoundFragment uGCProfileSoundFragment, int kind) {
        this.kind = kind;
        this.fragment = uGCProfileSoundFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UGCProfileSoundFragment soundFragment = this.fragment;
        switch (this.kind) {
            case 0:
                ProfileBrowseTracker menuHelper = soundFragment.getMenuHelper();
                // The click is reported before navigation, keyed by the tracker's albumId field.
                menuHelper.getBrowseReporter().reportClick(menuHelper.albumId, null, null, null);
                // The deep link's type parameter names the voice upload page; the second argument
                // is empty.
                PlayerUtilsKt.openLink("fmraido://www.online.com?type=/ugc/voice_upload", "");
                return;
            default:
                ProfileViewModel profileViewModel = (ProfileViewModel) soundFragment.getViewModel();
                // With a null view model the reload click does nothing.
                if (profileViewModel != null) {
                    profileViewModel.refreshSounds();
                    return;
                }
                return;
        }
    }
}
