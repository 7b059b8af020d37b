/*
 * Name-to-layout-id map read by this package's getLayoutId; starts empty.
 */
package com.transsion.fm.download;

import java.util.HashMap;

public abstract class DownloadBindingIds {

    public static final HashMap<String,Integer> idsByName = new HashMap<String,Integer>(0);
}
