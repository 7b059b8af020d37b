/*
 * Name-to-layout-id map read by this package's getLayoutId; starts empty.
 */
package com.transsion.fm.deeplink;

import java.util.HashMap;

public abstract class DeepLinkBindingIds {

    public static final HashMap<String,Integer> idsByName = new HashMap<String,Integer>(0);
}
