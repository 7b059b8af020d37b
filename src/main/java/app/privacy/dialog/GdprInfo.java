package app.privacy.dialog;

/**
 * Texts a caller sets on the privacy dialog or view in place of their string resources; a null or
 * empty text keeps the resource's.
 */
public class GdprInfo {
    public String title;
    public String content;
    public String announcement;
    public String userAgreementText;
    public String privacyPolicyText;
    public String acceptText;
    public String cancelText;
}
