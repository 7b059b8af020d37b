package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/** A frame animation read from an animation-list drawable resource. */
public class FrameAnimationDrawable extends AnimationDrawable {

    public FrameAnimationDrawable(Context context, int resId) {
        Drawable drawable = context.getDrawable(resId);
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable frames = (AnimationDrawable) drawable;
            for (int i = 0; i < frames.getNumberOfFrames(); i++) {
                addFrame(frames.getFrame(i), frames.getDuration(i));
            }
            setOneShot(frames.isOneShot());
        } else if (drawable != null) {
            addFrame(drawable, Integer.MAX_VALUE);
        }
    }

    /** Mode 1 plays the frames round and round; any other mode plays them once. */
    public void setLoopMode(int mode) {
        setOneShot(mode != 1);
    }
}
