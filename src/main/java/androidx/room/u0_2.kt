package androidx.room

/**
 * The one-argument action its callers make with a case number (`u0_2(7)`) and hand on as a
 * callback, filter, observer or provider: the cases are those of [MultiLambda], which runs them.
 */
class u0_2(caseId: Int) : MultiLambda(caseId)
