/*
 * Lazy lookup of the child views of a TitleViewCard, chosen by kind. The kinds give title text,
 * description container, description text, radio container, data info text and live icon, and any
 * other kind gives the detail view.
 */
package com.transsion.base.player.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.transsion.base.player.R;

public final class TitleViewFinder implements kotlin.jvm.functions.Function0<Object> {
   public final int $kind;
   public final TitleViewCard card;

   public TitleViewFinder(TitleViewCard card, int kind) {
      this.$kind = kind;
      this.card = card;
   }

   @Override
   public final Object invoke() {
      View view = this.card;
      // Kinds 0, 2 and 4 return TextViews and kind 5 an ImageView. Kinds 1, 3 and the default
      // return a plain View with no cast, so callers get no widget type for them.
      switch (this.$kind) {
         case 0: {
            int defaultInt = TitleViewCard.DEFAULT_INT;
            return (TextView) view.findViewById(R.id.player_tv_title);
         }
         case 1: {
            int defaultInt = TitleViewCard.DEFAULT_INT;
            return view.findViewById(R.id.player_container_description);
         }
         case 2: {
            int defaultInt = TitleViewCard.DEFAULT_INT;
            return (TextView) view.findViewById(R.id.player_tv_description);
         }
         case 3: {
            int defaultInt = TitleViewCard.DEFAULT_INT;
            return view.findViewById(R.id.player_container_radio);
         }
         case 4: {
            int defaultInt = TitleViewCard.DEFAULT_INT;
            return (TextView) view.findViewById(R.id.tv_data_info);
         }
         case 5: {
            int defaultInt = TitleViewCard.DEFAULT_INT;
            return (ImageView) view.findViewById(R.id.iv_live);
         }
         default: {
            int defaultInt = TitleViewCard.DEFAULT_INT;
            return view.findViewById(R.id.player_tv_detail);
         }
      }
   }
}
