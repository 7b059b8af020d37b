/*
 * File operations, each paired with a Chinese label read through getType, where NONE's label means
 * no status; getEntries lists all four constants.
 */
package com.transsion.lib_web.download_render.data;

import kotlin.enums.EnumEntryLists;

public enum FileOperateStatus {
  DELETE("删除"),
  COPY("复制"),
  DOWNLOAD("下载"),
  NONE("无状态");

  private static final java.util.List ENTRIES = EnumEntryLists.a(values());

  private final String type;

  FileOperateStatus(String type) {
    this.type = type;
  }

  /**
   * @return 名字
   */
  public final String getType() {
    return type;
  }

  public static java.util.List getEntries() {
    return ENTRIES;
  }
}
