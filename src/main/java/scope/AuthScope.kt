package scope

/**
 * A permission scope as the authorisation request lists it (title, scope key, required); the
 * scope list shows it as a [ScopeItem], so title, required and enabled are that item's name,
 * required and checked.
 */
class AuthScope : ScopeItem() {
    var title: String?
        get() = name
        set(value) {
            name = value
        }

    /** The scope key sent back when the user agrees. */
    var scope: String? = null

    var isRequired: Boolean
        get() = required
        set(value) {
            required = value
        }

    var isEnabled: Boolean
        get() = checked
        set(value) {
            checked = value
        }
}
