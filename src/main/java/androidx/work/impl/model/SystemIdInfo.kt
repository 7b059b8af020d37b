/*
 * Holds an immutable record tying a work spec id and generation to a system id, with equality and
 * hashing over all three fields.
 */
package androidx.work.impl.model

class SystemIdInfo constructor(workSpecId: String, generation: Int, systemId: Int) {
    val workSpecId: String
    val generation: Int
    val systemId: Int

    init {
        this.workSpecId = workSpecId
        this.generation = generation
        this.systemId = systemId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SystemIdInfo) {
            return false
        }
        if (this.workSpecId != other.workSpecId) {
            return false
        }
        if (this.generation != other.generation) {
            return false
        }
        // Two records are equal only when the work spec id, generation and system id all match.
        return this.systemId == other.systemId
    }

    override fun hashCode(): Int {
        // Computes (h*31 + generation)*31 + systemId, with Int overflow wrapping; for example,
        // h=1, generation=2 and systemId=3 gives 1026.
        var result = workSpecId.hashCode() * 31
        result = (result + this.generation.hashCode()) * 31
        return this.systemId.hashCode() + result
    }

    override fun toString(): String {
        return "SystemIdInfo(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ", systemId=" + this.systemId + ')'
    }
}
