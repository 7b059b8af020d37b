package intercept

/**
 * The play interceptor installed now (null: none). A screen that installs its own keeps the one it
 * replaced and puts it back when it goes, unless another was installed meanwhile.
 */
object PlayInterceptorRegistry {
    @JvmField
    var interceptor: PlayInterceptor? = null
}
