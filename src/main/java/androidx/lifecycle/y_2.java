package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

/** The coroutine scopes of a lifecycle owner (cancelled when it is destroyed) and of a view model (cancelled when it is cleared). */
public final class y_2 {

    private y_2() {
    }

    public static LifecycleCoroutineScope h(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static CoroutineScope j(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
