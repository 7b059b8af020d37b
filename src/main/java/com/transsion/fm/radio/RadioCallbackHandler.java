/*
 * Handles list callbacks for FMRadioFragment, and action picks the branch: 0 toggles a favourite,
 * 1 plays a tapped station, and any other value shows or hides the ad row in the pager's list at
 * adapter index 1. Both station branches act only on type 1 entries and ignore rapid repeat taps
 * reported by FmUtils.isRapidClick. Playing needs a connected headset. It first merges the station
 * in frequency order into the fragment's fmManager content and stationList, then reports the
 * click, starts playback and updates the current play index.
 */
package com.transsion.fm.radio;

import com.blankj.utilcode.util.ToastUtils;
import com.transsion.fm.ad.commonnativeadhelper.FMNativeAdInfo;
import com.transsion.fm.radio.bean.LiveStreamInfo;
import com.transsion.fm.radio.bean.PlaylistBean;
import com.transsion.fm.radio.utils.FmUtils;
import com.transsion.fm.radio.utils.FmUtils2;
import app.radiolist.FmStationAdapter;
import app.ui2.MultiStateHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RadioCallbackHandler implements kotlin.jvm.functions.Function2 {
   /**
    * Fixed at construction; the two arguments passed to invoke must have the types its branch
    * casts to, or the casts throw.
    */
   public final int action;
   public final FMRadioFragment fragment;

   public RadioCallbackHandler(FMRadioFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.action) {
         case 0: {
            LiveStreamInfo info = (LiveStreamInfo)first;
            Integer position = (Integer)second;
            FMRadioFragment fragment = this.fragment;
            fragment.getClass();
            if (info != null && info.getType() == 1 && !FmUtils.INSTANCE.isRapidClick()) {
               fragment.toggleFavorite(info);
            }

            return null;
         }
         case 1: {
            LiveStreamInfo info = (LiveStreamInfo)first;
            Integer position = (Integer)second;
            FMRadioFragment fragment = this.fragment;
            // Set before any check, so a tap on a non-type-1 entry or a rapid repeat still counts
            // as a click.
            fragment.itemClicked = true;
            if (info != null && info.getType() == 1 && !FmUtils.INSTANCE.isRapidClick()) {
               // Without a headset the toast is the only effect, and nothing is merged or played.
               if (!FmUtils2.isHeadsetConnected()) {
                  ToastUtils.showShort(R.string.plug_in_earphone);
                  return null;
               }

               fragment.syncPlaylist();
               ArrayList streams = MultiStateHolder.resetPlayingStreams((CopyOnWriteArrayList)fragment.fmManager.getContent());
               Iterator iterator = streams.iterator();

               // Insert the station before the first one with a higher frequency, unless it is already listed.
               insertion: {
                  while(iterator.hasNext()) {
                     if (((LiveStreamInfo)iterator.next()).getFrequency() == info.getFrequency()) {
                        break insertion;
                     }
                  }

                  // Example: with listed frequencies 100, 200 and 300, a new 250 gives index 2. A
                  // frequency above every listed one is added at the end.
                  int insertIndex = streams.size();
                  for(int i = 0; i < streams.size(); ++i) {
                     if (((LiveStreamInfo)streams.get(i)).getFrequency() > info.getFrequency()) {
                        insertIndex = i;
                        break;
                     }
                  }

                  // The same ordered list then replaces both fmManager's content, passed again
                  // through resetPlayingStreams, and stationList, so the two stay in step.
                  // insertAd then works on stationList only.
                  streams.add(insertIndex, info);
                  MultiStateHolder store = fragment.fmManager;
                  new PlaylistBean();
                  CopyOnWriteArrayList playing = (CopyOnWriteArrayList)store.getContent();
                  playing.clear();
                  playing.addAll(MultiStateHolder.resetPlayingStreams(streams));
                  ArrayList stations = fragment.stationList;
                  stations.clear();
                  stations.addAll(streams);
                  fragment.insertAd(stations);
               }

               // Reached whether or not the station was inserted, so a station already in the list
               // is simply played.
               fragment.reportClick("item", info);
               fragment.getPlayer().play(info);
               fragment.updateCurrPlayInfoIndex(info);
               return null;
            }

            return null;
         }
         default: {
            Boolean show = (Boolean)first;
            FMNativeAdInfo adInfo = (FMNativeAdInfo)second;
            FMRadioFragment fragment = this.fragment;
            FmStationAdapter adapter = fragment.stationPagerAdapter.getAdapter(1);
            if (show) {
               // When insertAd returns true, the adapter is told about a new row at position 1.
               if (fragment.insertAd(adapter.getData())) {
                  adapter.notifyItemInserted(1);
               }
            } else {
               List items = adapter.getData();
               int removedIndex = -1;
               // Only the first type 2 entry is removed; if there is none, the adapter is not
               // notified.
               if (items != null && !items.isEmpty()) {
                  for(int i = 0; i < items.size(); ++i) {
                     LiveStreamInfo item = (LiveStreamInfo)items.get(i);
                     if (item != null && item.getType() == 2) {
                        items.remove(i);
                        removedIndex = i;
                        break;
                     }
                  }
               }

               if (removedIndex >= 0) {
                  adapter.notifyItemRemoved(removedIndex);
               }
            }

            return null;
         }
      }
   }
}
