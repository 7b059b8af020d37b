/*
 * Flow collector for the sound tab; it works like the collection collector with the kinds swapped.
 * Kind 0 takes a Boolean flag, redraws an empty screen from the view model's current sound state
 * and rebinds the adapter on change. Any other kind renders a ProfileListState. It appends a
 * LOAD_MORE batch, or replaces the list on other loads, and sets the footer and empty views.
 */
package com.transsion.fm.ugc.publish.profile;

import kotlin.Unit;

import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.flow.a2_2;
import kotlinx.coroutines.flow.n1_2;

public final class UGCProfileSoundCollector implements kotlinx.coroutines.flow.f_2 {
	// Selects which of the merged callbacks this instance runs.
	public final int kind;
	public final UGCProfileSoundFragment fragment;

	public UGCProfileSoundCollector(UGCProfileSoundFragment uGCProfileSoundFragment, int kind) {
		this.kind = kind;
		this.fragment = uGCProfileSoundFragment;
	}

	@Override // kotlinx.coroutines.flow.f_2
	public final Object emit(Object obj, hz.b_2 continuation) {
		UGCProfileSoundFragment uGCProfileSoundFragment = this.fragment;
		switch (this.kind) {
			case 0:
				boolean booleanValue = ((Boolean) obj).booleanValue();
				// The flag goes onto the fragment's isOwnProfile field but is also compared with
				// the adapter's listMode below.
				uGCProfileSoundFragment.isOwnProfile = booleanValue;
				// Redrawn only while the empty state is showing, from the sound flow's current
				// value; any null along the way skips it.
				if (uGCProfileSoundFragment.isEmptyState) {
					ProfileViewModel profileViewModel = (ProfileViewModel) uGCProfileSoundFragment.viewModel;
					ProfileListState profileListState = null;
					if (profileViewModel != null) {
						n1_2 soundFlow = profileViewModel.soundList;
						if (soundFlow != null) {
							profileListState = (ProfileListState) ((a2_2) soundFlow.a).getValue();
						}
					}
					if (profileListState != null) {
						uGCProfileSoundFragment.updateState(profileListState, true);
					}
				}
				// The adapter is rebound only when its listMode actually differs from the new
				// flag.
				if (uGCProfileSoundFragment.getAdapter().listMode != booleanValue) {
					uGCProfileSoundFragment.getAdapter().listMode = booleanValue;
					uGCProfileSoundFragment.getAdapter().notifyDataSetChanged();
				}
				return Unit.INSTANCE;
			default:
				ProfileListState profileListState2 = (ProfileListState) obj;
				uGCProfileSoundFragment.getClass();
				LoadType loadType = profileListState2.lastLoadType;
				LoadType loadType2 = LoadType.LOAD_MORE;
				boolean hasMore = profileListState2.hasMore;
				boolean loadError = profileListState2.loadError;
				boolean loading = profileListState2.isLoading;
				// In-flight LOAD_MORE states are ignored; only a finished page changes the adapter
				// or footer.
				if (loadType == loadType2) {
					if (!loading) {
						// An error wins over hasMore and appends nothing.
						if (loadError) {
							uGCProfileSoundFragment.getAdapter().getFooter().showError();
						} else if (hasMore) {
							// A non-empty batch is appended and followed by clearSounds; an empty
							// one only moves the footer.
							if (!((Collection) profileListState2.appendedItems).isEmpty()) {
								uGCProfileSoundFragment.getAdapter().appendItems(fz.ListHelpers.q0((Collection) profileListState2.appendedItems));
								ProfileViewModel profileViewModel2 = (ProfileViewModel) uGCProfileSoundFragment.viewModel;
								if (profileViewModel2 != null) {
									profileViewModel2.clearSounds();
								}
							}
							uGCProfileSoundFragment.getAdapter().getFooter().showLoading();
						} else {
							if (!((Collection) profileListState2.appendedItems).isEmpty()) {
								uGCProfileSoundFragment.getAdapter().appendItems(fz.ListHelpers.q0((Collection) profileListState2.appendedItems));
								ProfileViewModel profileViewModel3 = (ProfileViewModel) uGCProfileSoundFragment.viewModel;
								if (profileViewModel3 != null) {
									profileViewModel3.clearSounds();
								}
							}
							uGCProfileSoundFragment.getAdapter().getFooter().setLoadEnabled(false);
						}
						// Each finished LOAD_MORE state reports a page load through the menu
						// helper, including errors.
						uGCProfileSoundFragment.getMenuHelper().onPageLoaded(profileListState2, true);
					}
				} else {
					List list = profileListState2.items;
					// An empty list arriving mid-load is skipped, keeping the previous rows on
					// screen.
					if (!loading || !((Collection) list).isEmpty()) {
						uGCProfileSoundFragment.getAdapter().setNewInstance(fz.ListHelpers.q0((Collection) list));
					}
					// Empty views show only when loading is false and the list is empty.
					uGCProfileSoundFragment.updateState(profileListState2, !loading && list.isEmpty());
					if (!loading) {
						// pendingRefresh absorbs exactly one page-load report and is then reset.
						if (uGCProfileSoundFragment.pendingRefresh) {
							uGCProfileSoundFragment.pendingRefresh = false;
						} else {
							uGCProfileSoundFragment.getMenuHelper().onPageLoaded(profileListState2, true);
						}
						// Empty or last page disables footer loading; otherwise it shows loading.
						if (list.isEmpty()) {
							uGCProfileSoundFragment.getAdapter().getFooter().setLoadEnabled(false);
						} else if (hasMore) {
							uGCProfileSoundFragment.getAdapter().getFooter().showLoading();
						} else {
							uGCProfileSoundFragment.getAdapter().getFooter().setLoadEnabled(false);
						}
						// With rows present, a load error replaces the footer state set just
						// above.
						if (loadError && !((Collection) list).isEmpty()) {
							uGCProfileSoundFragment.getAdapter().getFooter().showError();
						}
					}
				}
				return Unit.INSTANCE;
		}
	}
}
