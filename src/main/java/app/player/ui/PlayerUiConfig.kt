/*
 * Holds the player UI's display switches and sizes, plus optional providers that compute title and
 * subtitle text from a PlayerUiState. Variants are built with named arguments or copy.
 */
package app.player.ui

/**
 * 播放器UI配置
 */
data class PlayerUiConfig(
    val showTitle: Boolean = true,
    val showSubtitle: Boolean = true,
    val titleTextProvider: ((PlayerUiState) -> String?)? = null,
    val subtitleTextProvider: ((PlayerUiState) -> String?)? = null,
    val allowSubtitleWithoutAlbum: Boolean = false,
    val showCover: Boolean = true,
    val showProgress: Boolean = true,
    val showPrevNext: Boolean = true,
    val showDownload: Boolean = true,
    val showDetail: Boolean = true,
    val showFavorite: Boolean = true,
    val compactMode: Boolean = false,
    val buttonSizeDp: Int = 56,
    val spacingDp: Int = 12,
    val marqueeEnabled: Boolean = true,
) {
    companion object {
        val DEFAULT = PlayerUiConfig()
        /**
         * Differs from DEFAULT only by hiding download and detail. showFavorite = true repeats the
         * default, and compactMode stays false.
         */
        val COMPACT = PlayerUiConfig(
            showDownload = false,
            showDetail = false,
            showFavorite = true,
        )
    }
}
