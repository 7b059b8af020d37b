package account.profile;

/** The profile screen (PersonInfoActivity) as its presenter sees it. */
public interface ActivityView {
}
