package com.google.common.base;

/** A value read at start-up with the kind of what it is (1: the install channel the APK carries). */
public final class StartupValue {
    public final String a;
    public final int b;

    public StartupValue(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
