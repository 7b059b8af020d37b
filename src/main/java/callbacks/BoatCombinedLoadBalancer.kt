package callbacks

/** What the floating view does on each tick of its slide timer. */
fun interface BoatCombinedLoadBalancer {
    fun invoke()
}
