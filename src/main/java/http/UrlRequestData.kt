package http

/** A request to a URL given as text. */
class UrlRequestData(url: String?) : RequestData(url)
