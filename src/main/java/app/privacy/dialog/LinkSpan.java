/*
 * Clickable link in the GDPR dialog text: a click goes to the listener held statically on
 * GdprDialogFragment, and drawing takes the link color from the fragment's theme.
 */
package app.privacy.dialog;

import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.transsion.transsion_gdpr.R;

import java.lang.ref.WeakReference;

public final class LinkSpan extends ClickableSpan {
    public final int linkType;
    /**
     * Weak so the span does not keep the fragment alive; once it is collected, updateDrawState
     * leaves the paint as ClickableSpan set it.
     */
    public final WeakReference<GdprDialogFragment> viewRef;

    public LinkSpan(GdprDialogFragment view, int linkType) {
        this.viewRef = new WeakReference<>(view);
        this.linkType = linkType;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View widget) {
        // Reads the static listener, not the fragment in viewRef, so clicks still work after that
        // fragment is gone; with no listener the click is ignored.
        PrivacyPolicyListener privacyPolicyListener = GdprDialogFragment.instance;
        if (privacyPolicyListener == null) {
            return;
        }
        // linkType 0 opens the privacy policy, 1 the user agreement, and any other value does
        // nothing.
        int i = this.linkType;
        if (i != 0) {
            if (i != 1) {
                return;
            }
            privacyPolicyListener.onUserAgreementClick(widget);
        } else {
            privacyPolicyListener.onPrivacyPolicyClick(widget);
        }
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        GdprDialogFragment gdprDialogFragment = this.viewRef.get();
        if (gdprDialogFragment != null) {
            // Link color comes from the theme, falling back to os_gdpr_blue.
            TypedArray obtainStyledAttributes = gdprDialogFragment.context.obtainStyledAttributes(gdprDialogFragment.themeResId, new int[]{R.attr.contentLinkTextColor});
            // Index 0 refers to the single attribute requested above.
            int color = obtainStyledAttributes.getColor(0, gdprDialogFragment.context.getResources().getColor(R.color.os_gdpr_blue));
            // The TypedArray is recycled right after the color is read, before the paint is
            // changed.
            obtainStyledAttributes.recycle();
            textPaint.setColor(color);
            // Removes the underline that ClickableSpan's default drawing adds.
            textPaint.setUnderlineText(false);
        }
    }
}
