/*
 * Clickable span that serves two kinds of target, chosen by kind. The first constructor takes an
 * OSPrivacyPolicyView with kind 0 for the privacy policy link or 1 for the user agreement link.
 * The second constructor holds a text annotation object and always uses kind 2.
 */
package app.privacy.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.transsion.transsion_gdpr.OSPrivacyPolicyView;

public final class PolicySpan extends ClickableSpan {
    public final int kind;
    /**
     * Typed as Object because it holds either target; onClick casts it according to kind.
     */
    public final Object target;

    public PolicySpan(OSPrivacyPolicyView policyView, int kind) {
        super();
        this.kind = kind;
        this.target = policyView;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        // For kinds 0 and 1 the view's callbackListener is used when set, and the view's
        // linkHelper handles the click otherwise.
        switch (this.kind) {
            case 0:
                OSPrivacyPolicyView oSPrivacyPolicyView = (OSPrivacyPolicyView) this.target;
                PrivacyPolicyListener privacyPolicyListener = oSPrivacyPolicyView.callbackListener;
                if (privacyPolicyListener != null) {
                    privacyPolicyListener.onPrivacyPolicyClick(view);
                    return;
                } else {
                    oSPrivacyPolicyView.linkHelper.onPrivacyPolicyClick(view);
                    return;
                }
            case 1:
                OSPrivacyPolicyView oSPrivacyPolicyView2 = (OSPrivacyPolicyView) this.target;
                PrivacyPolicyListener privacyPolicyListener2 = oSPrivacyPolicyView2.callbackListener;
                if (privacyPolicyListener2 != null) {
                    privacyPolicyListener2.onUserAgreementClick(view);
                    return;
                } else {
                    oSPrivacyPolicyView2.linkHelper.onUserAgreementClick(view);
                    return;
                }
            default:
                ((androidx.compose.ui.text.j) this.target).getClass();
                return;
        }
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        // Kinds 0 and 1 draw in the paint's linkColor without underline; kind 2 keeps
        // ClickableSpan's default styling.
        switch (this.kind) {
            case 0:
                textPaint.setColor(textPaint.linkColor);
                textPaint.setUnderlineText(false);
                return;
            case 1:
                textPaint.setColor(textPaint.linkColor);
                textPaint.setUnderlineText(false);
                return;
            default:
                super.updateDrawState(textPaint);
                return;
        }
    }

    /**
     * Annotation-backed span, so onClick and updateDrawState take their default branches.
     */
    public PolicySpan(androidx.compose.ui.text.j textAnnotation) {
        super();
        this.kind = 2;
        this.target = textAnnotation;
    }
}
