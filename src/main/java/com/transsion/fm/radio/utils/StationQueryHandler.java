/*
 * RxJava stage that loads saved FM stations. apply queries the station content provider, turns the
 * cursor into LiveStreamInfo beans and closes it. accept then pushes that list into each
 * still-referenced registered FMRadioFragment: it cancels messages 16 and 17, rebuilds the station
 * list, refreshes views and the seek bar, and picks the current station. It also resumes or plays
 * local FM when that is the active source and posts a StationListUpdatedEvent. Finally it stores
 * whether the result was empty, disables the presenter's callbacks and clears its list.
 */
package com.transsion.fm.radio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;

import com.google.common.collect.KindConsumer;
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry;
import com.transsion.fm.home.listennow.core.DispatchRunnable;
import com.transsion.fm.radio.FMRadioFragment;
import com.transsion.fm.radio.FmStationDatabase;
import com.transsion.fm.radio.R;
import com.transsion.fm.radio.StationColumns;
import com.transsion.fm.radio.bean.LiveStreamInfo;
import com.transsion.fm.radio.bean.PlaylistBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import events.StationListUpdatedEvent;
import app.support.AppLogUtils;
import app.ui2.FMRadioPlayerManager;
import app.ui2.MultiStateHolder;

public final class StationQueryHandler implements io.reactivex.functions.Function, io.reactivex.functions.Consumer {

	public final FmMenuWriter presenter;
	public final Context context;

	public StationQueryHandler(FmMenuWriter presenter, Context context) {
		this.presenter = presenter;
		this.context = context;
	}

	@Override
	public void accept(Object obj) {
		FmMenuWriter presenter = this.presenter;
		Context appContext = this.context;
		List stations = (List) obj;

		Objects.toString(stations);
		// Entries are WeakReferences, so a fragment that has been collected reads as null and is
		// skipped.
		for (int i = 0; i < ((CopyOnWriteArrayList) presenter.getWriter()).size(); ++i) {
			RadioCallback callback = (RadioCallback) ((WeakReference) ((CopyOnWriteArrayList) presenter.getWriter()).get(i)).get();
			if (callback != null) {

				FMRadioFragment fragment = (FMRadioFragment) callback;

				fragment.handler.removeMessages(16);
				fragment.handler.removeMessages(17);
				AppLogUtils.logError("FMRadioFragment", "onQuerySuccess" + stations.toString(), true);
				fragment.loadFmContent();
				List validStations = FMRadioFragment.filterStations(stations);
				int size = validStations.size();

				// The count is toasted only while the refreshing flag is set; for example, 12
				// filtered stations appends "12" to the message. Clearing the flag afterwards
				// means the toast shows once.
				if (fragment.isRefreshing) {
					String message = fragment.getHostContext().getResources().getString(R.string.toast_station_searched) + size;
					com.blankj.utilcode.util.ToastUtils.showShort(message);
					fragment.isRefreshing = false;
				}

				// The list is refilled from the filtered stations before ads and current-play info
				// are inserted, so those insertions work on the new list.
				fragment.stationList.clear();
				fragment.stationList.addAll(validStations);
				fragment.insertAd(fragment.stationList);
				fragment.insertCurrentPlayInfo();
				fragment.isScanning = false;

				fragment.refreshLikeState();
				fragment.updateRefreshView();

				fragment.stationPagerAdapter.updateList(1, fragment.stationList);
				fragment.updateTabTitle(0, fragment.stationList.size());

				View scrollView = fragment.scrollView;
				if (scrollView != null) {
					int delayMillis = 200;
					scrollView.postDelayed(new DispatchRunnable(fragment, 3), delayMillis);
				}

				if (!fragment.stationList.isEmpty()) {
					ArrayList allStation = fragment.stationList;
					ArrayList<Integer> list1 = new ArrayList<>(allStation.size());
					allStation.forEach(new KindConsumer(list1, 3));
					fragment.seekBar.setStationList(list1);

					boolean emptyStation = MultiStateHolder.resetPlayingStreams((CopyOnWriteArrayList) fragment.getRadioDelegate().extra).isEmpty();

					// The delegate's playlist is rebuilt from the new station list when resetting
					// its current streams yields nothing or they are all offline.
					if (emptyStation || fragment.getRadioDelegate().isAllOffline()) {
						MultiStateHolder manager = fragment.getRadioDelegate();
						ArrayList stationList = fragment.stationList;

						new PlaylistBean();
						CopyOnWriteArrayList mList = (CopyOnWriteArrayList) manager.extra;
						mList.clear();
						mList.addAll(MultiStateHolder.resetPlayingStreams(stationList));
					}

					LiveStreamInfo currentInfo = (LiveStreamInfo) fragment.getRadioDelegate().payload;
					if (currentInfo != null) {
						// A current entry that is live or has no station name is replaced by the
						// first station before the frequency search.
						if (currentInfo.isLive() || TextUtils.isEmpty(currentInfo.getStationName())) {
							currentInfo = (LiveStreamInfo) fragment.stationList.get(0);
						}
					}

					// keep the station with the same frequency, else fall back to the first one
					Iterator iterator = fragment.stationList.iterator();
					LiveStreamInfo target;
					// For example, with current 101.5 and stations 88.0 and 101.5, the loop stops
					// at the second station and keeps current. With only 88.0 and 95.0, or with a
					// null current, the iterator runs out and 88.0, the first station, becomes
					// current.
					do {
						if (!iterator.hasNext()) {
							currentInfo = (LiveStreamInfo) fragment.stationList.get(0);
							break;
						}
						target = (LiveStreamInfo) iterator.next();
					} while (currentInfo == null || currentInfo.getFrequency() != target.getFrequency());

					if (currentInfo == null) {
						continue;
					}

					Object sessionLock = floating.view.state.PlaybackSessionRegistry.INSTANCE.getLock();
					PlaybackSessionRegistry.Source currentSource = floating.view.state.PlaybackSessionRegistry.INSTANCE.getCurrentSource();
					PlaybackSessionRegistry.Source source = PlaybackSessionRegistry.Source.LOCAL_FM;

					// Playback is touched only when local FM is the registry's current source. If
					// resumeIfPlaying returns false, the chosen station is played directly.
					if (currentSource == source || floating.view.state.PlaybackSessionRegistry.INSTANCE.getAudioPaused() && floating.view.state.PlaybackSessionRegistry.INSTANCE.getCurrentSource() == source) {
						if (!FMRadioPlayerManager.INSTANCE.resumeIfPlaying()) {
							FMRadioPlayerManager.INSTANCE.playStationInfo(currentInfo);
						}
					}

					fragment.syncSeekBar = true;
					fragment.updateCurrPlayInfoIndex(currentInfo);

					org.greenrobot.eventbus.EventBus.getDefault().post(new StationListUpdatedEvent());

					fragment.updateViewState();
				}

				if (!fragment.stationList.isEmpty()) {
					FmReportUtils.INSTANCE.setLoadSuccess(true);
					// Exposure is reported only when the scroll view's state is 1 and the pager's
					// current index is 1.
					if (fragment.scrollView != null && fragment.scrollView.state == 1 && fragment.stationPagerAdapter.getCurrentIndex() == 1) {
						fragment.reportVisibleExposure();
					}

				}
			}
		}

		AudioManager audioManager = FmUtils2.audioManager;
		// Stores true when the query returned no stations; this runs even when no fragment was
		// registered.
		PreferenceCache.putBoolean(appContext, "fm_is_first_enter_station_list_key", stations.isEmpty());


		// Callbacks are disabled and the list is emptied after the loop, so this result reaches
		// the current registrations once.
		presenter.setEnableCallbacks(false);
		((CopyOnWriteArrayList) presenter.getWriter()).clear();


	}

	@Override
	public Object apply(Object obj) {
		ContentResolver resolver = context.getContentResolver();
		// The input value is ignored. Sorting by frequency in the query makes the resulting list
		// ascend by frequency.
		Cursor cursor = resolver.query(StationColumns.CONTENT_URI, FmStationDatabase.COLUMNS, null, null, "frequency");


		ArrayList stations = FmUtils2.readStations(cursor);
		// readStations leaves the cursor open, so it is closed here; a null cursor from the
		// provider skips the close.
		if (cursor != null) cursor.close();

		return stations;
	}
}
