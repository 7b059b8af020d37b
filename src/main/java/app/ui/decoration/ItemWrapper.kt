package app.ui.decoration

/** A row of a multi-type list that names the view type it is shown with. */
interface ItemWrapper {
    val viewType: Int
}
