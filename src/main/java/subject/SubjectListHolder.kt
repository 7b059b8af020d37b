package subject

/** Collects the subjects of a list while it is assembled. */
class SubjectListHolder {
    @JvmField
    var items: ArrayList<Any?>? = null
}
