/*
 * Declares an empty callback interface that is passed to BitmapAsyncBlurTask.
 */
package com.transsion.widgetslib.blur.task;

public interface BlurCallback {}
