/*
 * Declares an empty final result class that BlurResultRunnable wraps.
 */
package com.transsion.widgetslib.blur.task;

public final class BlurResult {}
