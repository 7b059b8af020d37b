/*
 * Looks up one child view of a radio favorite card each time invoke() runs. Selector 0 gives the
 * inner favorite widget, and any other value gives the favorite-count TextView.
 */
package com.transsion.fm.player.viewcard.radio;

import android.widget.TextView;

import com.transsion.base.player.view.FavoriteViewCard;
import com.transsion.fm.player.R;

public final class RadioFavoriteViewSupplier implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final RadioFavoriteViewCard card;

    public RadioFavoriteViewSupplier(RadioFavoriteViewCard radioFavoriteViewCard, int i) {
        this.classId = i;
        this.card = radioFavoriteViewCard;
    }

    @Override
    public final Object invoke() {
        RadioFavoriteViewCard radioFavoriteViewCard = this.card;
        switch (this.classId) {
            case 0: {
                int i = RadioFavoriteViewCard.defaultFlags;
                // The cast throws if this id maps to a view of another type, while a missing id
                // returns null.
                return (FavoriteViewCard) radioFavoriteViewCard.findViewById(R.id.player_ui_favorite_inner);
            }
            default: {
                int i = RadioFavoriteViewCard.defaultFlags;
                return (TextView) radioFavoriteViewCard.findViewById(R.id.player_favorite_count);
            }
        }
    }
}
