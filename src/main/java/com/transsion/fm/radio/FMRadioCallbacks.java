/*
 * Links a radio fragment's views and reactive chains to the fragment's shared lists, adapters and
 * labels. A loaded station list replaces favoriteList in place, which refreshes pager page 0, a
 * tab title and exposure reporting. Slider moves update the two frequency labels. Once a move
 * settles, a frequency not yet known is inserted into the ascending station list, its position
 * becomes currentIndex, and the player is tuned. Tab switches choose the bar style and what gets
 * reported. A frequency can also be marked as a favourite in the station database, with any
 * failure turned into false.
 */
package com.transsion.fm.radio;

import android.util.Log;

import com.transsion.fm.radio.bean.LiveStreamInfo;
import com.transsion.fm.radio.bean.PlaylistBean;
import com.transsion.fm.radio.utils.FmFrequencyUtils;
import com.transsion.fm.radio.utils.FmReportUtils;
import com.transsion.fm.radio.view.OnFrequencyChangeListener;
import com.transsion.fm.radio.view.OnTabSelectListener;

import app.ui2.MultiStateHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FMRadioCallbacks implements io.reactivex.functions.Function, OnFrequencyChangeListener, OnTabSelectListener, io.reactivex.functions.Consumer {
    /**
     * Owner whose lists, pager adapter, manager and label views every callback here reads or
     * writes.
     */
    public final FMRadioFragment fragment;
    /** Set while the frequency slider is dragged; the settled change reports the slide once. */
    private boolean pendingUpdate;

    public FMRadioCallbacks(FMRadioFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empties favoriteList and refills it rather than replacing it, so any other holder of that
     * ArrayList sees the loaded items. Each element must be a LiveStreamInfo or the cast throws.
     */
    @Override
    public void accept(Object obj) {
        final List loaded = (List) obj;
        final FMRadioFragment fragment = this.fragment;
        final ArrayList<LiveStreamInfo> favorites = fragment.favoriteList;
        favorites.clear();
        for (Object item : loaded) {
            favorites.add((LiveStreamInfo) item);
        }
        if (fragment.stationPagerAdapter != null) {
            fragment.stationPagerAdapter.updateList(0, favorites);
        }
        // The favourites count goes to title index 1, while the list itself goes to pager page 0.
        fragment.updateTabTitle(1, favorites.size());
        fragment.updateRefreshView();
        // Visible-station reporting runs only when favorites exist and the favourites page (0) is
        // current.
        if (!favorites.isEmpty()) {
            FmReportUtils.INSTANCE.setLoadSuccess(true);
            if (fragment.stationPagerAdapter != null && fragment.stationPagerAdapter.getCurrentIndex() == 0) {
                fragment.reportVisibleExposure();
            }
        }
    }

    /**
     * Drag events arrive with settled false and only update the labels and pendingUpdate. The
     * settled call also rebuilds the playlist and tunes the player. Nothing runs once the activity
     * is missing, destroyed or finishing.
     */
    @Override
    public void onFrequencyChanged(
            final float value, final boolean settled) {
        final FMRadioFragment fragment = this.fragment;
        if(
                fragment.getActivity() != null && !fragment.getActivity().isDestroyed() &&
                        !fragment.getActivity().isFinishing()) {
            if(!settled)
            {
                pendingUpdate = true;
            }
            // Converts the slider float to the integer frequency that LiveStreamInfo stores, so
            // the equality checks below compare values of the same kind.
            final int rawFrequency = FmFrequencyUtils.toRawFrequency(value);
            final String formatFrequency = FmFrequencyUtils.formatFrequency(rawFrequency);
            if(settled)
            {
                fragment.syncPlaylist();
                // Lookups and insertion work on this list built from fmManager.extra. Only
                // afterwards is extra rewritten from it.
                final ArrayList resetPlayingStreams = MultiStateHolder.resetPlayingStreams((CopyOnWriteArrayList) fragment.fmManager.extra);
                final Iterator iterator = resetPlayingStreams.iterator();
                boolean found = false;
                while(iterator.hasNext())
                {
                    if(((LiveStreamInfo) iterator.next()).getFrequency() == rawFrequency)
                    {
                        found = true;
                        break;
                    }
                }
                if(!found)
                {
                    final LiveStreamInfo liveStreamInfo = new LiveStreamInfo();
                    liveStreamInfo.setFrequency(rawFrequency);
                    liveStreamInfo.setStationName(formatFrequency);
                    liveStreamInfo.setLive(false);
                    liveStreamInfo.setShows(false);
                    // first station with a higher frequency, -1 if none
                    int insertIndex = -1;
                    // Keeps the list ascending if it already was. With stations at 1 and 3 and a
                    // new 2, the first higher entry is index 1, so the new entry goes there. A
                    // value above all stations is appended.
                    for(int i = 0; i < resetPlayingStreams.size(); ++i)
                    {
                        if(((LiveStreamInfo)resetPlayingStreams.get(i)).getFrequency() > liveStreamInfo.getFrequency())
                        {
                            insertIndex = i;
                            break;
                        }
                    }
                    if(insertIndex != -1)
                    {
                        resetPlayingStreams.add(insertIndex, liveStreamInfo);
                    }
                    else
                    {
                        resetPlayingStreams.add(liveStreamInfo);
                    }
                    final MultiStateHolder fmManager = fragment.fmManager;
                    new PlaylistBean();
                    final CopyOnWriteArrayList extra = (CopyOnWriteArrayList) fmManager.extra;
                    // Cleared and refilled in place, so the CopyOnWriteArrayList instance held by
                    // fmManager stays the live one.
                    extra.clear();
                    extra.addAll(MultiStateHolder.resetPlayingStreams(resetPlayingStreams));
                    // stationList is made to mirror the updated streams and is pushed to pager
                    // page 1.
                    final ArrayList stationList = fragment.stationList;
                    stationList.clear();
                    stationList.addAll(resetPlayingStreams);
                    if (fragment.stationPagerAdapter != null) {
                        fragment.stationPagerAdapter.updateList(1, stationList);
                    }
                }
                // The settled frequency is now always in the list, either found or just inserted,
                // so this search always sets currentIndex. For example, an insert at index 1 gives
                // currentIndex 1.
                for(int j = 0; j < resetPlayingStreams.size(); ++j)
                {
                    if(((LiveStreamInfo)resetPlayingStreams.get(j)).getFrequency() == rawFrequency)
                    {
                        fragment.currentIndex = j;
                        break;
                    }
                }
                fragment.syncSeekBar = false;
                app.ui2.FMRadioPlayerManager.INSTANCE.tuneToFrequency(value);
                // Reports one slide per drag. Drag events set pendingUpdate, and this settled call
                // reports it and clears it. A settled change with no drag before it reports
                // nothing.
                if(pendingUpdate)
                {
                    FmReportUtils.INSTANCE.reportClickWithInfo("slide", (LiveStreamInfo) fragment.fmManager.payload, "");
                    pendingUpdate = false;
                }
            }
            // Both labels update on every call, so the shown frequency follows the slider during a
            // drag.
            fragment.stationNameView.setText((CharSequence)formatFrequency);
            fragment.collapseStationView.setText((CharSequence) String.format(fragment.getString(R.string.station_unit), formatFrequency));
        }
    }

    /**
     * Page 0 shows the expanded bar and flushes pending exposure and load reports, passing whether
     * stations exist. Any other page shows the collapsed bar and reports the items now visible.
     */
    @Override
    public void onTabSelected(final int n) {
        final FMRadioFragment fragment = this.fragment;
        if(n == 0)
        {
            fragment.showExpandBar();
            fragment.flushExposure(fragment.hasStations());
            FmReportUtils.INSTANCE.reportPendingLoads(fragment.hasStations());
            fragment.checkScrollState();
        }
        else
        {
            fragment.showCollapseBar();
            fragment.reportVisibleExposure();
        }
    }

    /**
     * Used as an Rx map step. Takes an Integer frequency and gives true only when
     * markStationFavorite returns exactly 1. Any exception is logged and gives false, so the chain
     * receives a value instead of an error.
     */
    @Override
    public Object apply(final Object o) {
        final Integer frequency = (Integer) o;
        final FMRadioBaseFragment fragment = this.fragment;
        Boolean b;
        try
        {
            b = FmStationDatabase.markStationFavorite(fragment.getHostContext(), frequency.intValue()) == 1;
        }
        catch (Exception ex) {
            Log.e("FMRadioFragment", "addLocalToFavorites--" + ex.getMessage());
            b = Boolean.FALSE;
        }
        return b;
    }
}
