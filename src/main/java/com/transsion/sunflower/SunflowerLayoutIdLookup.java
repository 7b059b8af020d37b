/*
 * Holds the static tag-to-layout-id map that DataBinderMapperImpl.getLayoutId reads.
 */
package com.transsion.sunflower;

import java.util.HashMap;

public abstract class SunflowerLayoutIdLookup {

    public static final HashMap idsByName = new HashMap<>(0);
}
