package store;

/** The profile screen's store in its presenter; kind says which screen's data it holds. */
public class ProfileStore {
    public final int kind;

    public ProfileStore(int kind) {
        this.kind = kind;
    }
}
