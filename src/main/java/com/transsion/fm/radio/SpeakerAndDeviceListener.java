/*
 * Receives FM player callbacks for FMRadioFragment, and kind decides which ones respond. Kind 0
 * handles only device-open results, kind 1 handles frequency and speaker changes, and a callback
 * with any other kind does nothing. A finished tune records the current play info, moves the
 * fragment's currentIndex to the listed station with that frequency and refreshes the view. A
 * speaker change updates isSpeaker and the headset icon.
 */
package com.transsion.fm.radio;

import android.media.AudioManager;
import android.widget.ImageView;

import com.dorverix.fmplay.FmManager;
import com.dorverix.fmplay.FmPlayCallback;
import com.transsion.fm.radio.bean.LiveStreamInfo;
import com.transsion.fm.radio.utils.FmUtils2;
import app.context2.CommandDispatcher;
import app.support.AppLogUtils;
import app.utils.AppUtils;
import valueutil.ValueUtils;

import java.util.ArrayList;

public final class SpeakerAndDeviceListener extends FmPlayCallback {
   public final int kind;
   public final FMRadioFragment fragment;

   public SpeakerAndDeviceListener(FMRadioFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onOpenDevResult(boolean success) {
      switch(this.kind) {
      case 0:
         FMRadioFragment target = this.fragment;
         // A failed open leads to the main screen only on Spreadtrum. While the fragment is
         // hidden, the jump waits in needOpenFmForDev until the fragment shows again.
         if (!success) {
            if (!FmUtils2.isSpreadtrumPlatform()) {
               ;
            } else if (!target.isHidden()) {
               target.gotoFmMainActivityForDev();
            } else {
               target.needOpenFmForDev = true;
            }
         }

         ValueUtils.logBoolean("onSprdOpenDevResult:", "FMRadioFragment", success, true);
         break;
      default:
         return;
      }

   }

   @Override
   public final void onFrequencyChanged(float frequency) {
      switch(this.kind) {
      case 1:
         AppLogUtils.logError("FMRadioFragment", "onTuneFinished frequency = " + frequency, true);
         AudioManager audioManager = FmUtils2.audioManager;
         // The property defaults to "none", which does not contain "mt", so command 22 is not sent
         // when the property is missing.
         String platform = AppUtils.getSystemProperty("ro.board.platform", "none");
         if (platform.contains("mt")) {
            FmManager.getInstance().getClass();
            CommandDispatcher.sendToServer(22, null);
         }

         FMRadioFragment target = this.fragment;
         target.insertCurrentPlayInfo();
         ArrayList<LiveStreamInfo> stations = target.stationList;
         if (!stations.isEmpty()) {
            for(int i = 0; i < stations.size(); ++i) {
               // An int frequency is compared with the float, so only a whole value matches: 100.0
               // finds a station at 100, while 100.5 finds none and currentIndex keeps its old
               // value.
               if (stations.get(i).getFrequency() == frequency) {
                  target.currentIndex = i;
                  break;
               }
            }
         }

         target.updateViewState();
         return;
      default:
         return;
      }
   }

   @Override
   public final void onSpeakerChanged(boolean isSpeaker) {
      switch(this.kind) {
      case 1:
         FMRadioFragment target = this.fragment;
         // A repeat report of the same state leaves the field and the icon untouched.
         if (isSpeaker != target.isSpeaker) {
            ValueUtils.logBoolean("onSpeakerStateUpdate isSpeaker = ", "FMRadioFragment", isSpeaker, true);
            target.isSpeaker = isSpeaker;
            ImageView button = target.headsetView;
            // With no headsetView only the field changes.
            if (button != null) {
               if (isSpeaker) {
                  button.setImageResource(R.drawable.ic_earphone_selected_local_fm);
               } else {
                  button.setImageResource(R.drawable.ic_earphone_unselect_local_fm);
               }
            }
         }
         return;
      default:
         return;
      }
   }
}
