/*
 * Flow collector for the collection tab, chosen by kind. Kind 0 renders each ProfileListState into
 * the fragment's adapter. For LOAD_MORE it appends the new batch and sets the footer; for other
 * loads it replaces the list and updates the empty-state views. Any other kind takes a Boolean
 * list-mode flag, redraws an empty screen from the view model's current album state, and rebinds
 * the adapter when the mode changes. Both paths return Unit at once and never suspend.
 */
package com.transsion.fm.ugc.publish.profile;

import kotlin.Unit;

import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.flow.a2_2;
import kotlinx.coroutines.flow.n1_2;

public final class UGCProfileCollectionCollector implements kotlinx.coroutines.flow.f_2 {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final UGCProfileCollectionFragment fragment;

    public UGCProfileCollectionCollector(UGCProfileCollectionFragment uGCProfileCollectionFragment, int kind) {
        this.kind = kind;
        this.fragment = uGCProfileCollectionFragment;
    }

    @Override // kotlinx.coroutines.flow.f_2
    public final Object emit(Object obj, hz.b_2 continuation) {
        UGCProfileCollectionFragment uGCProfileCollectionFragment = this.fragment;
        switch (this.kind) {
            case 0:
                ProfileListState profileListState = (ProfileListState) obj;
                uGCProfileCollectionFragment.getClass();
                LoadType loadType = profileListState.lastLoadType;
                LoadType loadType2 = LoadType.LOAD_MORE;
                boolean hasMore = profileListState.hasMore;
                boolean loadError = profileListState.loadError;
                boolean loading = profileListState.isLoading;
                // A LOAD_MORE state is acted on only once loading has finished; an in-flight page
                // leaves the adapter and footer untouched.
                if (loadType == loadType2) {
                    if (!loading) {
                        // An error beats hasMore: the footer shows the error and nothing from this
                        // state is appended.
                        if (loadError) {
                            uGCProfileCollectionFragment.getAdapter().getFooter().showError();
                        } else if (hasMore) {
                            // Only a non-empty batch is copied into the adapter and followed by
                            // clearAlbums on the view model. An empty batch still updates the
                            // footer.
                            if (!((Collection) profileListState.appendedItems).isEmpty()) {
                                uGCProfileCollectionFragment.getAdapter().appendItems(fz.ListHelpers.q0((Collection) profileListState.appendedItems));
                                ProfileViewModel profileViewModel = (ProfileViewModel) uGCProfileCollectionFragment.viewModel;
                                if (profileViewModel != null) {
                                    profileViewModel.clearAlbums();
                                }
                            }
                            // With hasMore true the footer goes back to its loading state.
                            uGCProfileCollectionFragment.getAdapter().getFooter().showLoading();
                        } else {
                            if (!((Collection) profileListState.appendedItems).isEmpty()) {
                                uGCProfileCollectionFragment.getAdapter().appendItems(fz.ListHelpers.q0((Collection) profileListState.appendedItems));
                                ProfileViewModel profileViewModel2 = (ProfileViewModel) uGCProfileCollectionFragment.viewModel;
                                if (profileViewModel2 != null) {
                                    profileViewModel2.clearAlbums();
                                }
                            }
                            // No further pages, so loading is switched off on the footer after the
                            // final batch.
                            uGCProfileCollectionFragment.getAdapter().getFooter().setLoadEnabled(false);
                        }
                        // Page-load analytics fire for every finished LOAD_MORE state, whether it
                        // errored or not.
                        uGCProfileCollectionFragment.getAnalyticsHelper().onPageLoaded(profileListState, true);
                    }
                } else {
                    List list = profileListState.items;
                    // While loading, an empty list is skipped so the old rows stay visible. A
                    // non-empty list still replaces the data; for example, loading with [a, b]
                    // shows a and b.
                    if (!loading || !((Collection) list).isEmpty()) {
                        uGCProfileCollectionFragment.getAdapter().setNewInstance(fz.ListHelpers.q0((Collection) list));
                    }
                    // The empty flag is true only for a finished load with no items. Loading with
                    // [] passes false, so an empty screen is not shown mid-load.
                    uGCProfileCollectionFragment.updateStateViews(profileListState, !loading && list.isEmpty());
                    if (!loading) {
                        // A set isDataLoaded swallows one onPageLoaded report. It is cleared here,
                        // so the next finished load reports again.
                        if (uGCProfileCollectionFragment.isDataLoaded) {
                            uGCProfileCollectionFragment.isDataLoaded = false;
                        } else {
                            uGCProfileCollectionFragment.getAnalyticsHelper().onPageLoaded(profileListState, true);
                        }
                        // An empty list or hasMore false disables footer loading; a non-empty list
                        // with hasMore true shows loading.
                        if (list.isEmpty()) {
                            uGCProfileCollectionFragment.getAdapter().getFooter().setLoadEnabled(false);
                        } else if (hasMore) {
                            uGCProfileCollectionFragment.getAdapter().getFooter().showLoading();
                        } else {
                            uGCProfileCollectionFragment.getAdapter().getFooter().setLoadEnabled(false);
                        }
                        // An error with rows still listed overrides the footer state set just
                        // above. With an empty list the footer stays disabled.
                        if (loadError && !((Collection) list).isEmpty()) {
                            uGCProfileCollectionFragment.getAdapter().getFooter().showError();
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // The mode is stored on the fragment before the empty-state views are redrawn.
                uGCProfileCollectionFragment.isListMode = booleanValue;
                // Only an empty screen is redrawn, using the album flow's current value. A null
                // view model, flow or value skips the redraw.
                if (uGCProfileCollectionFragment.isEmptyState) {
                    ProfileViewModel profileViewModel3 = (ProfileViewModel) uGCProfileCollectionFragment.viewModel;
                    ProfileListState profileListState2 = null;
                    if (profileViewModel3 != null) {
                        n1_2 albumFlow = profileViewModel3.albumList;
                        if (albumFlow != null) {
                            profileListState2 = (ProfileListState) ((a2_2) albumFlow.a).getValue();
                        }
                    }
                    if (profileListState2 != null) {
                        uGCProfileCollectionFragment.updateStateViews(profileListState2, true);
                    }
                }
                // notifyDataSetChanged runs only on a real change, so repeated equal emissions do
                // not rebind every row.
                if (uGCProfileCollectionFragment.getAdapter().listMode != booleanValue) {
                    uGCProfileCollectionFragment.getAdapter().listMode = booleanValue;
                    uGCProfileCollectionFragment.getAdapter().notifyDataSetChanged();
                }
                return Unit.INSTANCE;
        }
    }
}
