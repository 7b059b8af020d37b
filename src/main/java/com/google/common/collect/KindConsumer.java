package com.google.common.collect;

import android.app.Activity;

import com.transsion.base.deps.utils.ActivityResumeListener;
import com.transsion.fm.radio.FMRadioFragment;
import com.transsion.fm.radio.bean.LiveStreamInfo;

import java.util.List;
import java.util.function.Consumer;

/**
 * One Consumer over a captured object whose behaviour depends on kind. 1: the argument is an
 * ActivityResumeListener, told that the captured Activity resumed. 2: the argument is a
 * LiveStreamInfo whose like flag is set from the captured FMRadioFragment's favourites.
 * 3: the argument is a LiveStreamInfo whose frequency is added to the captured List (the ad entry,
 * type 2, is skipped).
 */
public final class KindConsumer implements Consumer {
    public final Object captured;
    public final int kind;

    public KindConsumer(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object obj) {
        switch (kind) {
            case 1:
                ((ActivityResumeListener) obj).onActivityResumed((Activity) captured);
                return;
            case 2: {
                LiveStreamInfo info = (LiveStreamInfo) obj;
                info.setLike(((FMRadioFragment) captured).isFavorite(info));
                return;
            }
            default: {
                LiveStreamInfo info = (LiveStreamInfo) obj;
                if (info.getType() != 2) {
                    ((List<Integer>) captured).add(info.getFrequency());
                }
            }
        }
    }
}
