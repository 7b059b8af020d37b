/*
 * Two cache scopes whose lowercase descriptors, page and all, come from getDes; getEntries returns
 * the list built once from values().
 */
package com.transsion.lib_web.download_render.utils;

public enum CacheType {
  PAGE("page"),
  ALL("all");

  private static final java.util.List ENTRIES = kotlin.enums.EnumEntryLists.a(values());

  private final String des;

  CacheType(String des) {
    this.des = des;
  }

  /**
   * @return des type
   */
  public final String getDes() {
    return des;
  }

  public static java.util.List getEntries() {
    return ENTRIES;
  }
}
