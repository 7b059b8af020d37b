/*
 * Plain holder of an image's path, title, size and dimensions in public mutable fields.
 */
package com.transsion.base.deps.selector.image.clip;

public final class ImageInfo {
    public String path;
    public String title;
    public long size;
    public int width;
    public int height;
}
