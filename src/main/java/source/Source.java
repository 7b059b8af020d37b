package source;

/**
 * The common type of the app's helper objects that stand as a source (through
 * {@link contract.ExtendedSource}); it asks nothing of them.
 */
public interface Source {
}
