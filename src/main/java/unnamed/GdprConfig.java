package unnamed;

/**
 * The privacy-dialog answer as the simplified main screen names it; see {@link GdprDialog}.
 */
public abstract class GdprConfig extends GdprDialog {
}
