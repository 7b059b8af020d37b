package app.request

/**
 * The request callback the short TV module hands the app's API requests when it starts
 * ([kind] names which one; the module passes 15).
 */
class RequestCallback(@JvmField val kind: Int)
