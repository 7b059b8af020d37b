/*
 * Acts as the Glide target that shows an animated GIF in an image view and hands the loaded
 * drawable to the radio big card provider through its playingGif field.
 */
package com.transsion.fm.home.operate.provider;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

public final class GifImageTarget extends ImageViewTarget<GifDrawable> {
    public final ImageView imageView;
	public final RadioBigCardProvider holder;

    public GifImageTarget(ImageView imageView, RadioBigCardProvider holder) {
		super(imageView);
        this.imageView = imageView;
        this.holder = holder;
    }

    @Override
    public final void setResource(GifDrawable obj) {
        GifDrawable drawable = (GifDrawable) obj;
        imageView.setImageDrawable(drawable);
        // A null resource clears the view but leaves the provider's stored drawable unchanged.
        if (drawable != null) {
            // Loop the GIF forever and remember it on the provider
            drawable.setLoopCount(-1);
            holder.playingGif = drawable;
        }
    }
}
