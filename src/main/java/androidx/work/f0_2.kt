/*
 * An abstract base that keeps an id, its WorkSpec and a tag set, all fixed at construction.
 */
package androidx.work

import java.util.UUID

abstract class f0_2(
    id: UUID,
    workSpec: androidx.work.impl.model.WorkSpec,
    tags: Set<String>
) {
    @JvmField
    val a: UUID = id

    @JvmField
    val b: androidx.work.impl.model.WorkSpec = workSpec

    @JvmField
    val c: Set<String> = tags
}
