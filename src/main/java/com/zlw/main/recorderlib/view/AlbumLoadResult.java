package com.zlw.main.recorderlib.view;

/**
 * Told by a {@link RenderView} once its drawing surface exists, so drawing can start.
 */
public interface AlbumLoadResult {
    void a();
}
