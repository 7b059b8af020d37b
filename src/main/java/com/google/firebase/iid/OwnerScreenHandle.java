package com.google.firebase.iid;

/**
 * A handle that callbacks pass along: a the owner that does the work (the account screens' dialog
 * holder), b the screen it belongs to (the profile screen).
 */
public final class OwnerScreenHandle {
    public final Object a;
    public final Object b;

    public OwnerScreenHandle(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
