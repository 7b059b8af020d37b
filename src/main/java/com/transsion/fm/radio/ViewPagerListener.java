/*
 * Forwards page-change events from a ViewPager to one owner chosen by kind. Tab owners get scroll
 * state, offsets and selections passed straight through. The fragment ignores scrolling and reacts
 * only to a selection. It flushes the exposure and stay reports for the list being left, switches
 * the station adapter's current list and shows or hides the refresh controls.
 */
package com.transsion.fm.radio;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.transsion.fm.radio.utils.FmReportUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * owner must match kind: 0 needs an FMRadioFragment, 1 tabs that follow the pager themselves
 * (a ViewPager.OnPageChangeListener, e.g. widgetslib's ViewPagerTabs), and any other value a
 * MagicIndicator, or the cast throws.
 */
public final class ViewPagerListener implements ViewPager.OnPageChangeListener {
   public final int kind;
   public final Object owner;

   public ViewPagerListener(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
      Object owner = this.owner;
      switch(this.kind) {
      case 0:
         break;
      case 1:
         ((ViewPager.OnPageChangeListener)owner).onPageScrollStateChanged(state);
         break;
      default:
         ((MagicIndicator)owner).onPageScrollStateChanged(state);
         break;
      }

   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      Object owner = this.owner;
      switch(this.kind) {
      case 0:
         break;
      case 1:
         ((ViewPager.OnPageChangeListener)owner).onPageScrolled(position, positionOffset, positionOffsetPixels);
         break;
      default:
         ((MagicIndicator)owner).onPageScrolled(position, positionOffset, positionOffsetPixels);
         break;
      }

   }

   @Override
   public final void onPageSelected(int position) {
      Object owner = this.owner;
      switch(this.kind) {
      case 0:
         FMRadioFragment fragment = (FMRadioFragment)owner;
         // Read before setCurrentIndex below, so hasStations describes the list being left:
         // stationList when the index is 1, favoriteList otherwise.
         int listType = fragment.stationPagerAdapter.getCurrentIndex();
         int newType = 1;
         boolean hasStations;
         if (listType == 1) {
            if (fragment.stationList.isEmpty()) {
               hasStations = false;
            } else {
               hasStations = true;
            }
         } else if (fragment.favoriteList.isEmpty()) {
            hasStations = false;
         } else {
            hasStations = true;
         }

         fragment.flushExposure(hasStations);
         FmReportUtils.INSTANCE.reportStay(hasStations);
         // Page 0 maps to list index 1 and any other page to 0; for example, selecting page 1 sets
         // index 0 and hides the refresh text and icon.
         if (position != 0) {
            newType = 0;
         }

         fragment.stationPagerAdapter.setCurrentIndex(newType);
         if (newType == 0) {
            TextView refreshText = (TextView)fragment.rootView.findViewById(R.id.tv_refresh);
            ImageView refreshIcon = (ImageView)fragment.rootView.findViewById(R.id.iv_refresh);
            // 8 is View.GONE, so the hidden controls take no layout space.
            refreshText.setVisibility(8);
            refreshIcon.setVisibility(8);
         } else {
            fragment.initRefreshView();
         }

         // Exposure for the newly shown list is reported here only when scrollView's state is 1.
         if (fragment.scrollView.state == 1) {
            fragment.reportVisibleExposure();
         }
         break;
      case 1:
         // The tabs move their own indicator when told the page.
         ((ViewPager.OnPageChangeListener)owner).onPageSelected(position);
         break;
      default:
         ((MagicIndicator)owner).onPageSelected(position);
      }

   }

   private final void ignorePage(int position) {
   }

   private final void ignoreScroll(float positionOffset, int position, int positionOffsetPixels) {
   }
}
