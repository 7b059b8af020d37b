/*
 * When invoked with a composer and an Integer, it calls one of five composable functions, chosen
 * by the $r8$classId fixed at construction. 0 calls FeedbackActivity.ImageGrid with a List. 1
 * calls UgcCreateVoiceFragment.PhotoItem with a PhotoEntity. 2 calls its ContentWrapper with a
 * KeyedComposableLambda. 3 calls its HintText with a String. Any other id calls
 * AppHelper.ContactJoinButton. receiver and argument are cast to the types each branch needs, so
 * an id paired with the wrong objects throws ClassCastException.
 */
package com.transsion.fm.me.feedback;

import com.transsion.base.deps.selector.image.PhotoEntity;
import com.transsion.fm.ugc.publish.voice.UgcCreateVoiceFragment;

import core.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

import app.util2.AppHelper;

public final class FeedbackComposeRenderer implements Function2 {
    public final int $r8$classId;
    public final Object receiver;
    public final Object argument;
    public final int flags;

    public FeedbackComposeRenderer(Object receiver, Object argument, int flags, int classId) {
        this.$r8$classId = classId;
        this.receiver = receiver;
        this.argument = argument;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.a;
        Object argument = this.argument;
        Object receiver = this.receiver;
        int flags = this.flags;
        int classId = this.$r8$classId;
        androidx.compose.runtime.i_2 composer = (androidx.compose.runtime.i_2) obj;
        Integer changed = (Integer) obj2;
        switch (classId) {
            case 0:
                {
                    changed.intValue();
                    int stable = FeedbackActivity.$stable;
                    // Every branch sets the lowest bit of flags before passing it to c_2.Q; for
                    // example, flags 6 becomes 7.
                    int updatedFlags = androidx.compose.runtime.c_2.Q(flags | 1);
                    ((FeedbackActivity) receiver).ImageGrid((List) argument, composer, updatedFlags);
                    return unit;
                }
            case 1:
                {
                    changed.getClass();
                    int updatedFlags = androidx.compose.runtime.c_2.Q(flags | 1);
                    ((UgcCreateVoiceFragment) receiver).PhotoItem((PhotoEntity) argument, composer, updatedFlags);
                    return unit;
                }
            case 2:
                {
                    changed.getClass();
                    int updatedFlags = androidx.compose.runtime.c_2.Q(flags | 1);
                    androidx.compose.runtime.internal.KeyedComposableLambda content = (androidx.compose.runtime.internal.KeyedComposableLambda) argument;
                    ((UgcCreateVoiceFragment) receiver).ContentWrapper(content, composer, updatedFlags);
                    return unit;
                }
            case 3:
                {
                    changed.intValue();
                    int updatedFlags = androidx.compose.runtime.c_2.Q(flags | 1);
                    ((UgcCreateVoiceFragment) receiver).HintText((String) argument, composer, updatedFlags);
                    return unit;
                }
            default:
                {
                    changed.intValue();
                    int updatedFlags = androidx.compose.runtime.c_2.Q(flags | 1);
                    // Here the receiver is the String passed first, and argument is the Function0;
                    // no object method is called.
                    AppHelper.ContactJoinButton((String) receiver, (Function0) argument, composer, updatedFlags);
                    return unit;
                }
        }
    }
}
