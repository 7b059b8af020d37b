package androidx.databinding;

/**
 * The app's data binding component, which the data binding library's runtime and the mappers
 * (BaseBinderMapper) name. The tree declares no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
