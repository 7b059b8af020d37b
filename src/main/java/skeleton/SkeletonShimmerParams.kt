package skeleton

/** The skeleton screens' shimmer look: the same parameters as the other shimmers. */
typealias SkeletonShimmerParams = app.shimmer.ShimmerParams
