package com.transsion.fm.home.operate;

import androidx.room.MultiLambda;

import kotlin.jvm.functions.Function1;

import java.util.LinkedHashMap;
import java.util.function.Predicate;

public final class OperateFilterPredicate implements Predicate {
    public final int action;
    public final Function1 filter;

    public OperateFilterPredicate(int action, Function1 filter) {
        this.action = action;
        this.filter = filter;
    }

    @Override
    public final boolean test(Object obj) {
        Function1 filter = this.filter;
        switch (this.action) {
            case 0:
                LinkedHashMap linkedHashMap = OperateTabFragment.tabCache;
                // Both actions behave the same. filter must be a MultiLambda returning a non-null
                // Boolean, or the cast or unboxing throws.
                return ((Boolean) ((MultiLambda) filter).invoke(obj)).booleanValue();
            default:
                return ((Boolean) ((MultiLambda) filter).invoke(obj)).booleanValue();
        }
    }
}
