/*
 * Result callback for a favorite toggle on a content item, receiving a Boolean success flag. On
 * success it swaps the icon and records the new state on the sound's FavInfo, so later renders of
 * the same Content see it; on failure it changes nothing. The action code fixed at construction
 * picks the direction: 0 marks the item unfavorited, anything else favorited. Both branches return
 * UnitValue.INSTANCE.
 */
package com.transsion.fm.home.subpage.online;

import androidx.appcompat.widget.AppCompatImageView;

import com.transsion.base.common.data.bean.Content;
import com.transsion.base.common.data.bean.FavInfo;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.fm.home.R;

import kotlin.jvm.functions.Function1;
import lang.UnitValue;

public final class FavoriteToggleCallback implements Function1 {
    public final int action;
    public final AppCompatImageView favoriteIcon;
    public final Content content;

    public FavoriteToggleCallback(AppCompatImageView appCompatImageView, Content content, int action) {
        this.action = action;
        this.favoriteIcon = appCompatImageView;
        this.content = content;
    }

    // Action 0 handles a successful unfavorite, any other action a successful favorite
    @Override
    public final Object invoke(Object obj) {
        int action = this.action;
        // The argument must be a non-null Boolean; anything else throws here.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Content content = this.content;
        final AppCompatImageView imageView = this.favoriteIcon;
        switch (action) {
            case 0:
                if (booleanValue) {
                    imageView.setImageResource(R.drawable.ic_category_unfavorite);
                    Subject sound = content.getSound();
                    // Content without a sound, or a sound without FavInfo, still gets the icon
                    // change but no stored state.
                    FavInfo favInfo = sound != null ? sound.getFavInfo() : null;
                    if (favInfo != null) {
                        favInfo.setHasFavorite(Boolean.FALSE);
                    }
                }
                return UnitValue.INSTANCE;
            default:
                if (booleanValue) {
                    imageView.setImageResource(R.drawable.ic_category_favorite);
                    Subject sound2 = content.getSound();
                    FavInfo favInfo2 = sound2 != null ? sound2.getFavInfo() : null;
                    if (favInfo2 != null) {
                        favInfo2.setHasFavorite(Boolean.TRUE);
                    }
                }
                return UnitValue.INSTANCE;
        }
    }
}
