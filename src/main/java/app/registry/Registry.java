/*
 * Holds a static ImageHelper built with 17 and a mutable static ToastUtils callback.
 */
package app.registry;

import app.security.ImageHelper;

import toast.ToastUtils;

public abstract class Registry {
    public static final ImageHelper store = new ImageHelper(17);
    public static ToastUtils callback;
}
