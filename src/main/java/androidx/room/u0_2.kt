package androidx.room

/**
 * The callers' short name for [MultiLambda]: the one-argument action picked by its case number
 * (download state, favorite and cache-info callbacks, the operate-tab filters and the like).
 */
typealias u0_2 = MultiLambda
