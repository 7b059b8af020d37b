/*
 * Marks where rendered content comes from, inner or outer, with getDes returning that lowercase
 * word; getEntries returns the list built once from values().
 */
package com.transsion.lib_web.download_render.utils;

public enum RenderSource {
  INNER("inner"),
  OUTER("outer");

  private static final java.util.List ENTRIES = kotlin.enums.EnumEntryLists.a(values());

  private final String des;

  RenderSource(String des) {
    this.des = des;
  }

  /**
   * 描述具体来源: inner为内部,outer为外部
   *
   * @return 来源
   */
  public final String getDes() {
    return des;
  }

  public static java.util.List getEntries() {
    return ENTRIES;
  }
}
