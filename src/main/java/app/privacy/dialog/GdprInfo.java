package app.privacy.dialog;

/**
 * Texts a caller sets on the privacy view in place of its string resources; a null or empty text
 * keeps the resource's.
 */
public class GdprInfo {
    public String announcementText;
    public String userAgreementText;
    public String privacyPolicyText;
    public String agreeText;
    public String cancelText;
}
