package androidx.lifecycle;

import android.view.View;

import kotlinx.coroutines.CoroutineScope;

/** The coroutine scopes of a lifecycle owner (cancelled when it is destroyed) and of a view model (cancelled when it is cleared). */
public final class LifecycleScopes {

    private LifecycleScopes() {
    }

    public static LifecycleCoroutineScope h(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** The lifecycle owner of the view's tree (its fragment or activity), or null when it has none yet. */
    public static LifecycleOwner f(View view) {
        return ViewTreeLifecycleOwner.get(view);
    }

    public static CoroutineScope j(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
