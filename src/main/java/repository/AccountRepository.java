package repository;

/**
 * The profile and address screens' model in their presenter-model pairing; kind says which
 * screen's data it stands for. Requests go through the presenters, so it holds no other state.
 */
public class AccountRepository {
    public final int kind;

    public AccountRepository(int kind) {
        this.kind = kind;
    }
}
