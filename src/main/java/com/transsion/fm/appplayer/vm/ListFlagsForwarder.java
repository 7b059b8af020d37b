/*
 * Adapter that passes a list and two boolean flags unchanged to another three-argument function
 * and returns Unit, whatever the delegate returns.
 */
package com.transsion.fm.appplayer.vm;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ListFlagsForwarder implements Function3 {

    public final Function3 delegate;

    public ListFlagsForwarder(Function3 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        List list = (List) obj;
        Boolean hasPrevMore = (Boolean) obj2;
        // Unboxing here makes a null flag throw before the delegate is called.
        hasPrevMore.booleanValue();
        Boolean hasNextMore = (Boolean) obj3;
        hasNextMore.booleanValue();
        this.delegate.invoke(list, hasPrevMore, hasNextMore);
        return Unit.INSTANCE;
    }
}
