package unnamed

/** Outcome of a tweet composed through the Twitter composer. */
interface TweetShareCallback {
    fun onSuccess(tweetId: Long?)

    fun onError(message: String?, throwable: Throwable?)

    fun onCancel()
}
