/*
 * Extras seeded with a copy of another set's entries; the Int constructor starts from
 * EmptyExtras.instance.
 */
package app.extras

import viewmodel.ViewModelCreationExtras

class MutableExtras(
    initialExtras: ViewModelCreationExtras
) : ViewModelCreationExtras() {

    constructor(unused: Int) : this(EmptyExtras.instance)

    init {
        map.putAll(initialExtras.map)
    }
}
