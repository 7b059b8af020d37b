package app.renderer

import androidx.appcompat.widget.c0_2

/** Picks the factory that builds the codec renderer for a format. */
interface RendererProvider {
    fun createRenderer(format: c0_2): RendererFactory
}
