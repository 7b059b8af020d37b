/*
 * A one-argument callback that takes a loaded ad image, places it in a new image view and hands
 * that view to the custom tab ad view. type decides how the argument is cast: 0 expects a
 * GifDrawable, any other value a Bitmap.
 */
package app.home.tab;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.transsion.base.common.data.bean.HomeTabItem;
import com.transsion.fm.home.widget.CustomTabAdView;

import lang.UnitValue;

import kotlin.jvm.functions.Function1;

public final class TabAdImageCallback implements Function1 {
    public final int type;
    public final CustomTabAdView view;

    public TabAdImageCallback(CustomTabAdView view, HomeTabItem item, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final Object invoke(Object it) {
        UnitValue unit = UnitValue.INSTANCE;
        CustomTabAdView view = this.view;
        switch (type) {
            case 0:
                // Type 0 throws ClassCastException if the argument is not a GifDrawable.
                GifDrawable gif = (GifDrawable) it;
                int stable = CustomTabAdView.$stable;
                AppCompatImageView iv2 = new AppCompatImageView(view.getContext());
                // Glide loads the already decoded drawable into the new view, using that view's
                // context for the request.
                Glide.with(iv2.getContext()).load(gif).into(iv2);
                view.showAdView(iv2);
                return unit;
            default:
                // Any type other than 0 throws ClassCastException unless the argument is a Bitmap.
                Bitmap bitmap = (Bitmap) it;
                int stable2 = CustomTabAdView.$stable;
                AppCompatImageView iv3 = new AppCompatImageView(view.getContext());
                Glide.with(iv3.getContext()).load(bitmap).into(iv3);
                view.showAdView(iv3);
                return unit;
        }
    }
}
