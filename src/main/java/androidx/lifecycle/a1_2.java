package androidx.lifecycle;

/**
 * The base of this app's view models: a {@link ViewModel}, kept by the owner's store across
 * configuration changes and cleared with it.
 */
public abstract class a1_2 extends ViewModel {
}
