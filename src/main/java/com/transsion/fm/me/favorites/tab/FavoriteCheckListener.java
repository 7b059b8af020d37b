/*
 * Copies a checkbox's checked state into the FavoriteItem given at construction, so the item's
 * selected flag follows the view on every toggle.
 */
package com.transsion.fm.me.favorites.tab;

import android.widget.CompoundButton;

import com.transsion.fm.me.favorites.data.FavoriteItem;

public final class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FavoriteItem item;

    public FavoriteCheckListener(FavoriteItem favoriteItem) {
        this.item = favoriteItem;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.item.setSelected(isChecked);
    }
}
