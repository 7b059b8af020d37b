package com.transsion.lib_web.download_render;

import android.support.v4.media.session.StringHashHelpers;

import java.util.Comparator;

/**
 * compare never returns normally, so any sort that compares two elements with this throws.
 */
public final class FileDownloadTaskManager$updateTask$lambda$9$$inlined$sortedByDescending$1<T> implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    // Comparison is not supported here and always throws.
    throw StringHashHelpers.h(b);
  }
}
