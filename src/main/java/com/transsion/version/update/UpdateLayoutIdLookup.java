/*
 * Holds the static tag-to-layout-id map that DataBinderMapperImpl.getLayoutId reads.
 */
package com.transsion.version.update;

import java.util.HashMap;

public abstract class UpdateLayoutIdLookup {

    public static final HashMap idsByName = new HashMap<>(0);
}
