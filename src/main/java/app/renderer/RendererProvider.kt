package app.renderer

import androidx.appcompat.widget.SettingsHolder

/** Picks the factory that builds the codec renderer for a format. */
interface RendererProvider {
    fun createRenderer(format: SettingsHolder): RendererFactory
}
