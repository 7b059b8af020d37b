package androidx.lifecycle

/**
 * Clears [viewModel] as its store does when the model is replaced under its key (ViewModel.clear is
 * package-private, so callers outside this package go through here).
 */
fun clearViewModel(viewModel: ViewModel) = viewModel.clear()
