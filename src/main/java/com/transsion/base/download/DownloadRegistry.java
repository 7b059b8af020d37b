/*
 * Non-instantiable holder of a static HashMap, created empty, read by download
 * DataBinderMapperImpl.c.
 */
package com.transsion.base.download;

import java.util.HashMap;

public abstract class DownloadRegistry {
    public static final HashMap downloadMap = new HashMap(0);
}
