/*
 * Deferred task that moves one of four pagers to a stored position without animation. classId
 * picks the host: 0 is the download manager, 1 history, 2 favorites, and any other value the UGC
 * profile screen. The target object must be of the type that matches classId, or the cast throws.
 */
package com.transsion.fm.download.page;

import com.transsion.fm.history.page.HistoryFragment;
import com.transsion.fm.me.favorites.FavoriteFragment;
import com.transsion.fm.ugc.publish.profile.UGCProfileActivity;

import app.ui.binding.FragmentDownloadManagerBinding;
import app.me.binding.FragmentFavoriteBinding;
import ui.history.binding.FragmentHistoryBinding;
import publish.binding.UgcProfileBinding;

import task.BaseTask;

public final class TabSwitchAction extends BaseTask {
    public final int classId;
    public final Object target;
    public final int position;

    public TabSwitchAction(Object target, int position, int classId) {
        this.classId = classId;
        this.target = target;
        this.position = position;
    }

    @Override // task.BaseTask
    public final void run() {
        int position = this.position;
        Object target = this.target;
        switch (this.classId) {
            case 0:
                FragmentDownloadManagerBinding downloadBinding = (FragmentDownloadManagerBinding) ((DownloadManagerFragment) target).getBinding();
                // The three fragment branches skip the move when the binding is null.
                if (downloadBinding != null) {
                    // Passing false sets the page directly, with no smooth scroll.
                    downloadBinding.viewPager.setCurrentItem(position, false);
                }
                return;
            case 1:
                FragmentHistoryBinding historyBinding = (FragmentHistoryBinding) ((HistoryFragment) target).getBinding();
                if (historyBinding != null) {
                    historyBinding.viewPager.setCurrentItem(position, false);
                }
                return;
            case 2:
                FragmentFavoriteBinding favoriteBinding = (FragmentFavoriteBinding) ((FavoriteFragment) target).getBinding();
                if (favoriteBinding != null) {
                    favoriteBinding.favoriteViewPager.setCurrentItem(position, false);
                }
                return;
            default:
                int defaultIndex = UGCProfileActivity.defaultIndex;
                ((UgcProfileBinding) ((UGCProfileActivity) target).getBinding()).viewPager.setCurrentItem(position, false);
                return;
        }
    }
}
