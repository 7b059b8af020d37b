package account2;

/** The linked-accounts screen (TripartiteListActivity) as its presenter sees it. */
public interface ActivityHost {
}
