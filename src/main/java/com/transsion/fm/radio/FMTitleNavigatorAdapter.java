/*
 * Builds the tab strip's titles and its underline indicator, one title per entry of the fragment's
 * tabTitles. Each title shows its text at size 16 in the normal color, switching to the selected
 * color when chosen, and a tap moves the fragment's viewPager to that title's index. The adapter
 * keeps only the fragment reference and three colors, and reads tabTitles and viewPager each time
 * a view is built or clicked, so changes to them take effect on the next build.
 */
package com.transsion.fm.radio;

import android.content.Context;

import com.transsion.fm.radio.view.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public final class FMTitleNavigatorAdapter extends CommonNavigatorAdapter {
   public final FMRadioFragment fragment;
   public final int normalColor;
   public final int selectedColor;
   public final int indicatorColor;

   public FMTitleNavigatorAdapter(FMRadioFragment fragment, int normalColor, int selectedColor, int indicatorColor) {
      this.fragment = fragment;
      this.normalColor = normalColor;
      this.selectedColor = selectedColor;
      this.indicatorColor = indicatorColor;
   }

   @Override
   public final int getCount() {
      // The tab count follows tabTitles, so getTitleView must only receive indexes within that array.
      return this.fragment.tabTitles.length;
   }

   @Override
   public final IPagerIndicator getIndicator(Context context) {
      LinePagerIndicator indicator = new LinePagerIndicator(context);
      indicator.setMode(2);
      indicator.setLineWidth(48.0F);
      indicator.setYOffset(20.0F);
      indicator.setRoundRadius(com.blankj.utilcode.util.CommonUtils.c(2.0F));
      indicator.setColors(this.indicatorColor);
      return indicator;
   }

   @Override
   public final IPagerTitleView getTitleView(Context context, int index) {
      ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
      titleView.setText(this.fragment.tabTitles[index]);
      titleView.setTextSize(16.0F);
      titleView.setNormalColor(this.normalColor);
      titleView.setSelectedColor(this.selectedColor);
      // The lambda captures index, so each title keeps its own page.
      titleView.setOnClickListener(v -> this.fragment.viewPager.setCurrentItem(index));
      return titleView;
   }
}
