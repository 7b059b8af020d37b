package uistyle;

/**
 * How the host app styles the sign-in screen (the LoginUI theme attributes): action bar back and
 * help buttons, title and loading texts, dialog style (no action bar), and the host's own
 * agreement, privacy and developer links (resource ids of their names and addresses).
 */
public final class UiConfig {
    public final boolean showBack;
    public final boolean showFaq;
    public final int titleRes;
    public final int loadingRes;
    public final boolean hideActionBar;
    public final int extAgreementRes;
    public final int extAgreementUrl;
    public final int extPrivacyRes;
    public final int extPrivacyUrl;
    public final int extDeveloperRes;
    public final int extDeveloperUrl;

    public UiConfig(boolean showBack, boolean showFaq, int titleRes, int loadingRes, boolean hideActionBar,
                    int extAgreementRes, int extAgreementUrl, int extPrivacyRes, int extPrivacyUrl,
                    int extDeveloperRes, int extDeveloperUrl) {
        this.showBack = showBack;
        this.showFaq = showFaq;
        this.titleRes = titleRes;
        this.loadingRes = loadingRes;
        this.hideActionBar = hideActionBar;
        this.extAgreementRes = extAgreementRes;
        this.extAgreementUrl = extAgreementUrl;
        this.extPrivacyRes = extPrivacyRes;
        this.extPrivacyUrl = extPrivacyUrl;
        this.extDeveloperRes = extDeveloperRes;
        this.extDeveloperUrl = extDeveloperUrl;
    }
}
