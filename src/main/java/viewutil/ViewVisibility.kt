package viewutil

/** The short-video pages call the list pages' visibility helpers by this name. */
typealias ViewVisibility = ViewHelper
