/*
 * Collects values from a Kotlin flow for one of two targets, chosen by mode. Modes 0 and 1 treat
 * the target as a shapeable image view and show each emitted bitmap. Any other mode treats the
 * target as a view holder and reacts to favorite changes.
 */
package com.transsion.fm.home.operate.provider;

import android.graphics.Bitmap;

import com.google.android.material.imageview.ShapeableImageView;
import com.transsion.base.deps.favorite.FavoriteChange;
import com.transsion.base.deps.favorite.FavoriteResourceType;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import runtime.UnitValue;

public final class ResourceFlowCollector implements FlowCollector {
    public final int mode;
	public final Object target;

    public ResourceFlowCollector(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The mode and the target's class must agree: a target of the wrong class for its mode
        // throws ClassCastException on the first emit.
        switch (this.mode) {
            case 0:
                ((ShapeableImageView) target).setImageBitmap((Bitmap) obj);
                return UnitValue.INSTANCE;
            case 1:
                ((ShapeableImageView) target).setImageBitmap((Bitmap) obj);
                return UnitValue.INSTANCE;
            default:
                // Only changes whose type is ONLINE_RADIO lead to the refresh, and the emit then
                // returns whatever the refresh call returns; every other change is ignored and
                // gives the unit value.
                FavoriteChange favoriteChange = (FavoriteChange) obj;
                if (favoriteChange.getType() == FavoriteResourceType.ONLINE_RADIO) {
                    MyViewHolder holder = (MyViewHolder) target;
                    // Refreshes the favorite radios in the collecting coroutine.
                    return RefreshFavRadioKt.refreshFavRadio(holder, continuation);
                }
                return UnitValue.INSTANCE;
        }
    }
}
