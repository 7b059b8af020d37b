package account.profile;

/** The clear-data screen (ClearDataActivity) as its presenter sees it. */
public interface ClearDataView {
}
