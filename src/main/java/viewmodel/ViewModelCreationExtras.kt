package viewmodel

/** The extra values handed to a view model factory, under the name the view model helpers use. */
typealias ViewModelCreationExtras = extras.ViewModelExtras
