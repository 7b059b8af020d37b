package app.privacy;

/** The privacy centre (PrivacyCenterActivity) as its presenter sees it. */
public interface PrivacyView {
}
