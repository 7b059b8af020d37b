/*
 * Finishes a favourite toggle for one station in two reactive steps. The mapping step clears the
 * favourite flag and name of the station's database row and emits whether exactly one row changed.
 * The consuming step then updates the UI, and does nothing if that value is false. Action 0 adds
 * the station to favoriteList in frequency order and inserts a matching row into adapter page 0.
 * Any other action removes the station's first entry by frequency from both. Either path then
 * refreshes a tab title, the like state on page 1 and the like icon.
 */
package com.transsion.fm.radio;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.transsion.fm.radio.bean.LiveStreamInfo;

import app.radiolist.FmStationAdapter;

import java.util.ArrayList;
import java.util.Comparator;

public final class FavoriteToggleListener implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    /**
     * 0 selects the add path in accept; every other value selects removal.
     */
    public final int action;
    public final FMRadioFragment fragment;
    /**
     * Station being toggled. On success its like flag is changed on this same object.
     */
    public final LiveStreamInfo info;

    public FavoriteToggleListener(FMRadioFragment fragment, LiveStreamInfo info, int action) {
        this.action = action;
        this.fragment = fragment;
        this.info = info;
    }

    /**
     * obj is the Boolean from the mapping step; false leaves all state untouched.
     */
    @Override
    public void accept(Object obj) {
        int action = this.action;
        Boolean success = (Boolean) obj;
        switch (action) {
            case 0:
                FMRadioFragment radioFragment = this.fragment;
                LiveStreamInfo station = this.info;
                if (success.booleanValue()) {
                    station.setLike(true);
                    radioFragment.onFavoriteChanged(station, true);
                    FmStationAdapter adapter = radioFragment.stationPagerAdapter.getAdapter(0);
                    ArrayList<LiveStreamInfo> list = radioFragment.favoriteList;
                    // An empty list is handed whole to the adapter. Otherwise the station is
                    // added, the list is re-sorted by frequency, and a single row is inserted at
                    // its new position. adapter.data must mirror the favorites order, or the row
                    // lands in the wrong place.
                    if (!list.isEmpty()) {
                        list.add(station);
                        // Sorts ascending by frequency, then finds the new station's position by
                        // frequency. Favourites at 3 and 7 plus a new 5 sort to 3, 5, 7, which
                        // gives index 1. If the frequency is already present, the first match
                        // wins.
                        list.sort(Comparator.comparingInt(new FrequencyExtractor()));
                        int index = 0;
                        while (true) {
                            if (index >= list.size()) {
                                index = -1;
                                break;
                            }
                            if (list.get(index).getFrequency() == station.getFrequency()) {
                                break;
                            }
                            index++;
                        }
                        if (index != -1) {
                            adapter.getData().add(index, station);
                            adapter.notifyItemInserted(index);
                        }
                    } else {
                        list.add(station);
                        adapter.setNewInstance(list);
                    }
                    // Counts the list after the change, so two favourites plus one new one gives
                    // 3.
                    radioFragment.updateTabTitle(1, list.size());
                    radioFragment.stationPagerAdapter.getAdapter(1).updateLikeState(station, true);
                    radioFragment.updateLikeView();
                    return;
                }
                return;
            default:
                // Removal path: a linear search finds the first entry whose frequency matches the
                // station.
                FMRadioFragment radioFragment2 = this.fragment;
                LiveStreamInfo station2 = this.info;
                if (success.booleanValue()) {
                    station2.setLike(false);
                    radioFragment2.onFavoriteChanged(station2, false);
                    FmStationAdapter adapter2 = radioFragment2.stationPagerAdapter.getAdapter(0);
                    ArrayList<LiveStreamInfo> list2 = radioFragment2.favoriteList;
                    int index2 = 0;
                    while (true) {
                        if (index2 >= list2.size()) {
                            index2 = -1;
                            break;
                        }
                        if (list2.get(index2).getFrequency() == station2.getFrequency()) {
                            break;
                        }
                        index2++;
                    }
                    // The same index is removed from the list and from adapter.data, so both must
                    // hold the same order. A frequency that is not present leaves both untouched,
                    // but the title, like state and icon are still refreshed.
                    if (index2 != -1) {
                        list2.remove(index2);
                        adapter2.getData().remove(index2);
                        adapter2.notifyItemRemoved(index2);
                    }
                    radioFragment2.updateTabTitle(1, list2.size());
                    radioFragment2.stationPagerAdapter.getAdapter(1).updateLikeState(station2, false);
                    radioFragment2.updateLikeView();
                    return;
                }
                return;
        }
    }

    /**
     * Ignores its input. Sets is_favorite to false and blanks station_name for the row with a
     * matching frequency. Returns true only when exactly one row was updated. No match, several
     * matches or any exception give false.
     */
    @Override
    public Object apply(Object obj) {
        FMRadioBaseFragment baseFragment = this.fragment;
        LiveStreamInfo station = this.info;
        try {
            Context context = baseFragment.getHostContext();
            int frequency = station.getFrequency();
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("is_favorite", Boolean.FALSE);
            contentValues.put("station_name", "");
            // The frequency is passed as a selection argument bound to the single placeholder, not
            // joined into the where text.
            int update = context.getContentResolver().update(StationColumns.CONTENT_URI, contentValues, "frequency=?", new String[]{String.valueOf(frequency)});
            return Boolean.valueOf(update == 1);
        } catch (Exception e) {
            Log.e("FMRadioFragment", "removeLocalFromFavorites--" + e.getMessage());
            return Boolean.FALSE;
        }
    }
}
