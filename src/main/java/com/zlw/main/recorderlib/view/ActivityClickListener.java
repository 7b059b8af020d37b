package com.zlw.main.recorderlib.view;

/**
 * Told by the {@link ScaleBar} when its scale moved; scrollEnd is true once the scroll stopped.
 */
public interface ActivityClickListener {
    void a(boolean scrollEnd);
}
