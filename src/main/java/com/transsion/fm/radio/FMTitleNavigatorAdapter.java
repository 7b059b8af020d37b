package com.transsion.fm.radio;

import android.content.Context;

import com.google.android.exoplayer2.ui.t_2;
import com.transsion.fm.radio.view.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Builds one scaling title per entry in tabTitles and a single line indicator.
 */
public final class FMTitleNavigatorAdapter extends m00.a_2 {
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
   public final int a() {
      // The tab count follows tabTitles, so c must only receive indexes within that array.
      return this.fragment.tabTitles.length;
   }

   @Override
   public final m00.c_2 b(Context context) {
      LinePagerIndicator indicator = new LinePagerIndicator(context);
      // Mode 2 uses the fixed line width set next instead of the title's width.
      indicator.setMode(2);
      indicator.setLineWidth(48.0F);
      indicator.setYOffset(20.0F);
      indicator.setRoundRadius(com.blankj.utilcode.util.g_2.c(2.0F));
      indicator.setColors(this.indicatorColor);
      return indicator;
   }

   @Override
   public final m00.d_2 c(Context context, int index) {
      ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
      titleView.setText(this.fragment.tabTitles[index]);
      titleView.setTextSize(16.0F);
      titleView.setNormalColor(this.normalColor);
      titleView.setSelectedColor(this.selectedColor);
      // Each title's click handler captures its own index.
      titleView.setOnClickListener(new t_2(this, index, 2));
      return titleView;
   }
}
