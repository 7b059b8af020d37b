package au

/** The image loader's blur-hash placeholder callback: shows the decoded preview in its view. */
typealias ImageViewDrawableSetter = callback.ImageViewCallback
