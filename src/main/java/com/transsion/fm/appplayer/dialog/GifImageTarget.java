/*
 * Glide target that shows a loaded GIF in an ImageView and starts it looping without end, because
 * a loop count of -1 makes GifDrawable repeat forever.
 */
package com.transsion.fm.appplayer.dialog;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

public final class GifImageTarget extends ImageViewTarget<GifDrawable> {

    public final int type;
    public final ImageView imageView;

    public GifImageTarget(ImageView imageView, int type) {
        super(imageView);
        this.type = type;
        this.imageView = imageView;
    }

    @Override
    public final void setResource(GifDrawable obj) {
        // Both type branches put the drawable, which may be null, into the view. They set infinite
        // looping and start playback only when it is not null, so a null resource just clears the
        // image.
        switch (this.type) {
            case 0: {
                GifDrawable gifDrawable = (GifDrawable) obj;
                this.imageView.setImageDrawable(gifDrawable);
                if (gifDrawable != null) {
                    gifDrawable.setLoopCount(-1);
                }
                if (gifDrawable != null) {
                    gifDrawable.start();
                    return;
                }
                return;
            }
            default: {
                GifDrawable gifDrawable2 = (GifDrawable) obj;
                this.imageView.setImageDrawable(gifDrawable2);
                if (gifDrawable2 != null) {
                    gifDrawable2.setLoopCount(-1);
                    gifDrawable2.start();
                    return;
                }
                return;
            }
        }
    }
}
