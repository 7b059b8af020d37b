package download

/** The download page's view binding under the name its title-bar step reads it by. */
typealias DownloadManagerBinding = app.ui.binding.FragmentDownloadManagerBinding
