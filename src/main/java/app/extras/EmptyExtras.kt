package app.extras

import viewmodel.ViewModelCreationExtras

/** Extras that hold no value: what a view model factory gets when nothing was handed over. */
class EmptyExtras private constructor() : ViewModelCreationExtras() {
    companion object {
        @JvmField
        val instance = EmptyExtras()
    }
}
