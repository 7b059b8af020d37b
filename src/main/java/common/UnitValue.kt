package common

/** The "no result" value a callback returns when it has nothing to give back. */
object UnitValue {
    override fun toString(): String = "kotlin.Unit"
}
