/*
 * Shows a consent notice with agree and cancel buttons, in which the user-agreement and
 * privacy-policy phrases become tappable spans. Each constructor inflates the themed layout and
 * builds the text from string resources. setCustomConfig can later swap in caller texts and
 * rebuild the spans. Span taps go to PolicySpan and button taps to PolicyClickListener, each given
 * this view and an index. The buttons get handlers only once setCallbackListener receives a
 * non-null listener.
 */
package com.transsion.transsion_gdpr;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.privacy.dialog.GdprInfo;
import app.privacy.dialog.LinkHelper;
import app.privacy.dialog.PolicyClickListener;
import app.privacy.dialog.PolicySpan;
import app.privacy.dialog.PrivacyPolicyListener;

public class OSPrivacyPolicyView extends RelativeLayout {
    public TextView contentTextView;
    public Button agreeButton, cancelButton;
    public GdprInfo customConfig;
    public final LinkHelper linkHelper = new LinkHelper();
    //点击事件
    public PrivacyPolicyListener callbackListener;

    public OSPrivacyPolicyView(Context context) {
        super(context);
        initViews(context);
    }

    public OSPrivacyPolicyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OSPrivacyPolicyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Reads gdprTheme from the context's theme and falls back to gdprDialogContent when it is
        // unset. The layout is inflated through that theme so its children take those styles.
        int[] attrs = {R.attr.gdprTheme};
        TypedArray array = context.obtainStyledAttributes(attrs);
        int themeId = array.getResourceId(0, R.style.gdprDialogContent);
        array.recycle();
        View.inflate(new ContextThemeWrapper(context, themeId), R.layout.os_gdpr_user_agreement_layout, this);
        contentTextView = findViewById(R.id.contentTv);
        cancelButton = findViewById(R.id.cancelBtn);
        agreeButton = findViewById(R.id.agreeBtn);
        // customConfig is still null at this point, so the first pass always uses the string
        // resources.
        setupPrivacyText();
    }

    public final void setupPrivacyText() {
        if (contentTextView != null) {
            Resources resource = getResources();
            String str;
            // Each text falls back to its resource when the config is absent or its value is null
            // or empty.
            if (customConfig != null && !TextUtils.isEmpty(customConfig.announcement)) {
                str = customConfig.announcement;
            } else {
                str = resource.getString(R.string.os_gdpr_privacy_announcement_splash);
            }
            SpannableString fullText = new SpannableString(str);
            String userAgreement;
            if (customConfig != null && !TextUtils.isEmpty(customConfig.userAgreementText)) {
                userAgreement = customConfig.userAgreementText;
            } else {
                userAgreement = resource.getString(R.string.os_gdpr_user_agreement);
            }
            String privacyPolicy;
            if (customConfig != null && !TextUtils.isEmpty(customConfig.privacyPolicyText)) {
                privacyPolicy = customConfig.privacyPolicyText;
            } else {
                privacyPolicy = resource.getString(R.string.os_gdpr_privacy_policy);
            }
            // Only the first occurrence of a phrase gets a span, and a phrase missing from the
            // announcement gets none. For example, "Read the User Agreement" with "User Agreement"
            // spans from 9 to 23, end exclusive.
            int start = str.indexOf(userAgreement);
            if (start != -1) {
                int end = start + userAgreement.length();
                fullText.setSpan(new PolicySpan(this, 0), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            int start2 = str.indexOf(privacyPolicy);
            if (start2 != -1) {
                int end = start2 + privacyPolicy.length();
                fullText.setSpan(new PolicySpan(this, 1), start2, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            contentTextView.setText(fullText);
            // LinkMovementMethod dispatches taps on the text to its spans; without it, they do
            // nothing.
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setCallbackListener(PrivacyPolicyListener listener) {
        this.callbackListener = listener;
        // A null listener is stored, but handlers set by an earlier call stay attached. Both
        // buttons must have been found by initViews, or setOnClickListener throws.
        if (listener != null) {
            agreeButton.setOnClickListener(new PolicyClickListener(this, 0));
            cancelButton.setOnClickListener(new PolicyClickListener(this, 1));
        }
    }

    public void setCustomConfig(@NonNull GdprInfo config) {
        this.customConfig = config;
        // An empty button text keeps the current label. The spans are rebuilt because the text was
        // first built without this config.
        if (!TextUtils.isEmpty(config.cancelText)) {
            cancelButton.setText(config.cancelText);
        }
        if (!TextUtils.isEmpty(config.acceptText)) {
            agreeButton.setText(config.acceptText);
        }
        setupPrivacyText();
    }
}
