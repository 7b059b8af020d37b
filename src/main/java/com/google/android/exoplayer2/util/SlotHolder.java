package com.google.android.exoplayer2.util;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Four slots whose meaning each user gives: the gender picker keeps the chosen gender in {@link #a},
 * its dialog in {@link #b}, the profile screen in {@link #c} and the update callback in {@link #d};
 * the discover list keeps its tab id in {@link #a} and the from-operation id in {@link #b}. Built
 * with kind 2 it is the frame metrics record: {@link #c} the watched activities (weak references),
 * {@link #d} the window listener.
 */
public final class SlotHolder {
    public final int kind;
    public int a;
    @Nullable
    public Object b;
    @Nullable
    public Object c;
    @Nullable
    public Object d;

    public SlotHolder() {
        this(0);
    }

    public SlotHolder(int kind) {
        this.kind = kind;
        if (kind == 2) {
            c = new ArrayList<>();
        }
    }
}
