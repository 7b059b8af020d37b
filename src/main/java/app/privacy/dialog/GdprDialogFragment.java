/*
 * A dialog fragment that shows a privacy consent prompt with accept and cancel buttons and an
 * announcement holding two tappable links. onAttach records the context and theme. createDialog
 * then picks a layout from the Tranos version property, orientation, multi-window state and screen
 * size, and fills texts from privacyInfo or string resources. It also tunes padding, margins,
 * gravity and background for each device type. Configuration and multi-window changes go through
 * refreshDialog, which dismisses and rebuilds the dialog. onStart widens the window on large or
 * landscape screens, and isScreenPinned warns with a toast in lock-task mode.
 */
package app.privacy.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.SharedClickListener;

import app.policy.KeyDismissListener;

import com.transsion.transsion_gdpr.R;

import java.text.Bidi;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GdprDialogFragment extends BaseDialogFragment {
    public static PrivacyPolicyListener instance;
    /**
     * Host context stored by onAttach(Context). createDialog, onStart and isScreenPinned all read
     * it, so the fragment must be attached before they run.
     */
    public Context context;
    public boolean isCancelled;
    public FragmentManager fragmentManager;
    public String navigationMode;
    /**
     * Theme taken from the host's gdprTheme attribute, falling back to R.style.gdprDialogContent.
     * It is used only to wrap the context when inflating the layout.
     */
    public int themeResId;
    /**
     * Optional text overrides. When this is null or a field is empty, createDialog uses the
     * matching string resource instead.
     */
    public GdprInfo privacyInfo;
    /**
     * Created on the first refresh and reused by every later one.
     */
    public GdprRefreshHandler handler;
    /**
     * Set by the Activity overload of onAttach.
     */
    public Activity activity;
    /** Set by whoever shows the dialog: that it was shown, and with which manager and tag. */
    public boolean hasShown;
    public FragmentManager showFragmentManager;
    public String showTag;

    public GdprDialogFragment() {
    }

    public GdprDialogFragment(int i) {
    }

    /**
     * Builds a new WrappedDialog on each call. refreshDialog passes true here when the host enters
     * multi-window mode and false after other configuration changes.
     */
    @Override
    public final WrappedDialog createDialog(boolean multiWindowModeChanged) {
        // An empty or unreadable Tranos version selects the *_old layouts and skips the
        // Tranos-only navigation background and gravity below.
        boolean isTranOSVersion = !TextUtils.isEmpty(DisplayUtils.getTranosVersion());
        int layoutId = R.layout.os_gdpr_dialog_fragment_privacy;
        if(!isTranOSVersion){
            layoutId = R.layout.os_gdpr_dialog_fragment_privacy_old;
        }

        // Phones in landscape, or after a multi-window change, use the landscape layout; large
        // screens keep the portrait one.
        if (multiWindowModeChanged || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Not a tablet
            if (!DisplayUtils.isLargeScreen(context)) {
                layoutId = isTranOSVersion ?
                        R.layout.os_gdpr_dialog_fragment_privacy_land : R.layout.os_gdpr_dialog_fragment_privacy_land_old;
            }
        }

        // Runs after the block above, so a phone in portrait multi-window ends on the multi layout
        // (land_old without a Tranos version) instead of the landscape one.
        if (multiWindowModeChanged && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!DisplayUtils.isLargeScreen(context)) {
                layoutId = isTranOSVersion ?
                        R.layout.os_gdpr_dialog_fragment_privacy_multi : R.layout.os_gdpr_dialog_fragment_privacy_land_old;
            }
        }



        // Inflated with the theme from onAttach and no parent; the dialog takes the view later
        // through setContentView.
        @SuppressLint("InflateParams") View view = View.inflate(new ContextThemeWrapper(context, themeResId), layoutId, null);

        // A navigation_mode setting of 2 in portrait picks a background variant. The large-screen
        // or flip-screen branches further down may replace it.
        if(isTranOSVersion && Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            view.setBackgroundResource(R.drawable.os_gdpr_dialog_background_nav);
        }

        TextView mWebview = (TextView) view.findViewById(R.id.mWebview);
        TextView mTvTitle = (TextView) view.findViewById(R.id.mtvTitle);
        TextView mTvAnnouncement = (TextView) view.findViewById(R.id.tv_announcement);
        Button mBtnCancel = (Button) view.findViewById(R.id.mbtnCancel);
        Button mBtnOk = (Button) view.findViewById(R.id.mbtnOk);

        // The title, content and both button labels each use privacyInfo's text when it is
        // non-empty, and otherwise the default string resource.
        mTvTitle.setText((privacyInfo != null && !TextUtils.isEmpty(privacyInfo.title)) ? privacyInfo.title : getString(R.string.os_gdpr_privacy_title));

        // ScrollingMovementMethod lets the content TextView scroll its own text.
        mWebview.setMovementMethod(new ScrollingMovementMethod());
        mWebview.setText(privacyInfo != null && !TextUtils.isEmpty(privacyInfo.content) ? privacyInfo.content : getString(R.string.os_gdpr_privacy_content));

        mBtnOk.setText(privacyInfo != null && !TextUtils.isEmpty(privacyInfo.acceptText) ? privacyInfo.acceptText : getString(R.string.os_gdpr_accept_btn));
        mBtnCancel.setText(privacyInfo != null && !TextUtils.isEmpty(privacyInfo.cancelText) ? privacyInfo.cancelText : getString(R.string.os_gdpr_cancel_btn));

        View btnGroup = (View) view.findViewById(R.id.mbtnCancel).getParent();
        // The button row takes the base direction Bidi detects in the title, so a right-to-left
        // title mirrors the buttons.
        Bidi bidi = new Bidi(mTvTitle.getText().toString(), -2);

        btnGroup.setLayoutDirection(bidi.baseIsLeftToRight() ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        String userAgreement;
        String privacyPolicy;
        if (privacyInfo != null && !TextUtils.isEmpty(privacyInfo.announcement)) {
            userAgreement = privacyInfo.announcement;
            CharSequence text = userAgreement;
            // Links are added only when both link texts are non-empty and both occur in the
            // announcement. Otherwise the announcement is shown as plain text.
            if (!TextUtils.isEmpty(userAgreement) && privacyInfo != null && !TextUtils.isEmpty(privacyInfo.userAgreementText) && !TextUtils.isEmpty(privacyInfo.privacyPolicyText) &&
                    userAgreement.indexOf(privacyInfo.userAgreementText) >= 0 && userAgreement.indexOf(privacyInfo.privacyPolicyText) >= 0) {
                // A zero-width space is inserted after every occurrence of each link text.
                // setClickableSpan then spans only the first occurrence of the bare text, so the
                // inserted character sits just outside each link.
                userAgreement = userAgreement.replace(privacyInfo.userAgreementText, privacyInfo.userAgreementText + "\u200b");
                privacyPolicy = userAgreement.replace(privacyInfo.privacyPolicyText, privacyInfo.privacyPolicyText + "\u200b");
                SpannableString spannableString = new SpannableString(privacyPolicy);
                // Order 0 is passed for the user agreement span and 1 for the privacy policy span.
                setClickableSpan(spannableString, privacyPolicy, privacyInfo.userAgreementText, 0);
                setClickableSpan(spannableString, privacyPolicy, privacyInfo.privacyPolicyText, 1);
                text = spannableString;
            }

            mTvAnnouncement.setText(text);
        } else {
            // Default texts: the two link strings, each followed by a zero-width space, are
            // formatted into the announcement resource. The spans are then placed on the bare link
            // strings.
            userAgreement = getString(R.string.os_gdpr_user_agreement) + "\u200b";
            privacyPolicy = getString(R.string.os_gdpr_privacy_policy) + "\u200b";
            String tvText = getString(R.string.os_gdpr_privacy_announcement, userAgreement, privacyPolicy);
            SpannableString spannableString = new SpannableString(tvText);
            setClickableSpan(spannableString, tvText, getString(R.string.os_gdpr_user_agreement), 0);
            setClickableSpan(spannableString, tvText, getString(R.string.os_gdpr_privacy_policy), 1);
            mTvAnnouncement.setText(spannableString);
        }

        mTvAnnouncement.setClickable(true);
        // LinkMovementMethod is what delivers taps on the text to the LinkSpan objects.
        mTvAnnouncement.setMovementMethod(LinkMovementMethod.getInstance());
        // On an active flip screen the announcement height is capped by a dimension resource.
        if (DisplayUtils.isFlipScreenActive(context)) {
            mTvAnnouncement.setMaxHeight(context.getResources().getDimensionPixelSize(R.dimen.os_gdpr_tv_announcement_max_height));
        }

        // A single listener instance, built around this fragment, serves both buttons.
        View.OnClickListener listener = new SharedClickListener(this);
        mBtnCancel.setOnClickListener(listener);
        mBtnOk.setOnClickListener(listener);
        WrappedDialog dialog = new WrappedDialog(context, R.style.host_dialog);
        // On Tranos builds the dialog is centered in landscape and bottom-aligned otherwise. A
        // later large-screen or flip-screen branch may re-center it.
        if (!TextUtils.isEmpty(DisplayUtils.getTranosVersion())) {
            if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dialog.getWindow().setGravity(Gravity.CENTER);
            } else {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        }

        dialog.setContentView(view);
        // Touching outside the dialog does not dismiss it
        dialog.setCanceledOnTouchOutside(false);
        // Without a Tranos version the window loses its decor padding and spans the full width,
        // with height following the content.
        if (TextUtils.isEmpty(DisplayUtils.getTranosVersion())) {
            //global padding set None
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // A large screen outside multi-window, or an embedded one, gets centering and the fold
        // background. This branch wins over the flip-screen case.
        if (DisplayUtils.isLargeScreen(context) && (!DisplayUtils.isInMultiWindowMode(context) || DisplayUtils.isActivityEmbedded(context))) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.os_dialog_background_fold);
        } else if (DisplayUtils.isFlipScreenActive(context)) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.os_dialog_background_small);
        }

        Context viewContext = view.getContext();
        boolean osVersion15 = false;
        String tranosVersion = DisplayUtils.getTranosVersion();
        if (!TextUtils.isEmpty(tranosVersion)) {
            // This is a character class, not an alternation: it matches one of o, s, |, O or S,
            // then digits, then a dot. The first such digits, parsed as 15, turn on the OS 15
            // spacing below. Digits too long for an int are logged and leave the value at 0.
            Pattern pattern = Pattern.compile("[os|OS](\\d+)\\.");
            Matcher matcher = pattern.matcher(tranosVersion);
            if (matcher.find()) {
                String tos = matcher.group(1);
                if (!TextUtils.isEmpty(tos)) {
                    int tosValue = 0;

                    try {
                        tosValue = Integer.parseInt(tos);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (tosValue == 15) {
                        osVersion15 = true;
                    }
                }
            }
        }

        // The lookups below are null-checked where the code allows the view to be missing, so a
        // layout without those views is left unchanged.
        boolean isSmallScreem = DisplayUtils.isFlipScreenActive(view.getContext());
        View mRlButton = (View) view.findViewById(R.id.rl_button);
        View mRlTitleContainer = (View) view.findViewById(R.id.rl_title);
        View mLlContent = (View) view.findViewById(R.id.ll_content);
        View llSystemContent = view.findViewById(R.id.os_gdpr_dialog);
        View announcementTv = view.findViewById(R.id.tv_announcement);
        if (mRlButton != null) {
            // OS 15 sets padding on all four sides. Other versions keep the side padding and
            // replace only the top and bottom.
            if (osVersion15) {
                mRlButton.setPadding(viewContext.getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_os15),
                        viewContext.getResources().getDimensionPixelOffset(R.dimen.os_dimen_small_dialog_top_bottom_inset),
                        viewContext.getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_os15),
                        viewContext.getResources().getDimensionPixelOffset(R.dimen.os_dimen_small_dialog_top_bottom_inset));
            } else {
                mRlButton.setPadding(mRlButton.getPaddingLeft(), view.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_button_padding_top), mRlButton.getPaddingRight(), view.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_button_padding_bottom));
            }
        }

        // Buttons are rearranged only when the button row is a LinearLayout. The three branches
        // exclude each other, and OS 15 takes precedence over a flip screen.
        if (mRlButton instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) mRlButton;
            View mbtnCancel = view.findViewById(R.id.mbtnCancel);
            View mbtnOk = view.findViewById(R.id.mbtnOk);
            if (osVersion15) {
                if (mbtnOk.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) mbtnOk.getLayoutParams())
                            .setMarginStart(viewContext.getResources().getDimensionPixelOffset(R.dimen.os_gdpr_btn_space_os15));
                }

                // OS 15 drops the announcement's bottom padding and removes the content panel's
                // elevation.
                announcementTv.setPadding(announcementTv.getPaddingLeft(), announcementTv.getPaddingTop(),
                        announcementTv.getPaddingRight(), 0);

                if (llSystemContent != null) {
                    llSystemContent.setElevation(0);
                }
            } else if (isSmallScreem) {
                // On a flip screen the buttons are stacked with OK above Cancel, both full width
                // and separated by OK's bottom margin. Re-adding keeps each button's existing
                // LinearLayout params, which is why the casts below hold.
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.removeAllViews();
                linearLayout.addView(mbtnOk);
                linearLayout.addView(mbtnCancel);
                LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) mbtnCancel.getLayoutParams();
                LinearLayout.LayoutParams confirmParams = (LinearLayout.LayoutParams) mbtnOk.getLayoutParams();
                cancelParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                confirmParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                confirmParams.bottomMargin = viewContext.getResources().getDimensionPixelOffset(R.dimen.os_dimen_small_dialog_button_space);

                // This is the same view as announcementTv; it gets a bottom padding suited to the
                // stacked buttons.
                TextView mTvA = (TextView) view.findViewById(R.id.tv_announcement);
                mTvA.setPadding(mTvA.getPaddingLeft(), mTvA.getPaddingTop(), mTvA.getPaddingRight(),
                        viewContext.getResources().getDimensionPixelOffset(R.dimen.os_dimen_dialog_announcement_bottom_sh));
            } else {
                // Spacing between the cancel and ok buttons
                if (mbtnOk.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) mbtnOk.getLayoutParams())
                            .setMarginStart(viewContext.getResources().getDimensionPixelOffset(R.dimen.os_gdpr_btn_space));
                }
            }
        }

        // Only a gradient background wrapped in an InsetDrawable gets its corner radius replaced;
        // any other background is left as it is.
        Drawable background = view.getBackground();
        if(background instanceof InsetDrawable){
            background = ((InsetDrawable) background).getDrawable();
            if(background instanceof GradientDrawable){
                int dimensionPixelOffset = view.getContext().getResources().getDimensionPixelOffset(R.dimen.os_gdpr_dialog_bg_radius_os14);
                ((GradientDrawable) background).setCornerRadius(dimensionPixelOffset);
            }
        }

        // The split line is hidden whenever the layout contains one.
        View mLlSplitLine = (View) view.findViewById(R.id.ll_spilt_line);
        if (mLlSplitLine != null) {
            mLlSplitLine.setVisibility(View.GONE);
        }

        // The title margins are first set to the default values; OS 15 then overrides the top,
        // bottom, start and end margins.
        if (mRlTitleContainer != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRlTitleContainer.getLayoutParams();
            lp.bottomMargin = view.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_bottom);
            lp.topMargin = view.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_top);
            if (osVersion15) {
                lp.topMargin = view.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_os15);
                lp.setMarginStart(view.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_os15));
                lp.bottomMargin = view.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_small_dialog_top_bottom_inset);
                lp.setMarginEnd(view.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_end_os15));
            }
        }

        // The content gets equal start and end margins only on OS 15.
        if (mLlContent != null && osVersion15) {

            if (mLlContent.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) mLlContent.getLayoutParams()).setMarginStart(viewContext.getResources().getDimensionPixelOffset(R.dimen.os_content_ext_os15));
            }

            if (mLlContent.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) mLlContent.getLayoutParams()).setMarginEnd(viewContext.getResources().getDimensionPixelOffset(R.dimen.os_content_ext_os15));
            }
        }

        // When the foldable-screen property is "1", both the window and its layout params get the
        // same title string.
        String osFoldableScreenSupport = DisplayUtils.getSystemProperty("ro.os_foldable_screen_support");
        if ("1".equals(osFoldableScreenSupport)) {
            dialog.getWindow().setTitle(context.getString(R.string.os_string_fold_dialog_title_verify));
            dialog.getWindow().getAttributes().setTitle(context.getString(R.string.os_string_fold_dialog_title_verify));
        }

        // Key events go to a KeyDismissListener built around this fragment.
        dialog.setOnKeyListener(new KeyDismissListener(this));
        return dialog;
    }

    /**
     * Runs only while getFragmentManager is non-null. It keeps that manager, dismisses the current
     * dialog through the base onDismiss, and rebuilds through createDialog. It then posts message
     * 1 to a handler that is created once and reused.
     */
    public final void refreshDialog(boolean isMultiWindow) {
        if (getFragmentManager() != null) {
            this.fragmentManager = getFragmentManager();
            // dismiss第一个dialog
            super.onDismiss(dialog);
            createDialog(isMultiWindow);
            if (handler == null) {
                handler = new GdprRefreshHandler(this);
            }

            handler.sendEmptyMessage(1);
        }

    }

    /**
     * The target must occur in tvText, since a miss gives start -1; only its first occurrence is
     * spanned. For example, in "Read Terms now" with target "Terms", start is 5 and end is 10. The
     * order is passed to the LinkSpan together with this fragment.
     */
    public final void setClickableSpan(SpannableString span, String tvText, String target, int order) {
        int start = tvText.indexOf(target);
        int end = start + target.length();
        span.setSpan(new LinkSpan(this, order), start, end, 33);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // The fallback style applies when the host theme lacks gdprTheme. The TypedArray must be
        // recycled after reading.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.gdprTheme});
        this.themeResId = typedArray.getResourceId(0, R.style.gdprDialogContent);
        typedArray.recycle();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change rebuilds the dialog with the multi-window layout flag off.
        this.refreshDialog(false);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // Only entering multi-window triggers a rebuild here; leaving it does nothing in this
        // method.
        if (isInMultiWindowMode) {
            this.refreshDialog(true);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // The condition reads as (large screen and (not multi-window or embedded)) or (no active
        // flip screen, not portrait and not multi-window), and it applies only when a dialog
        // exists.
        if (this.dialog != null && (DisplayUtils.isLargeScreen(this.context) && (!DisplayUtils.isInMultiWindowMode(this.context) ||
                DisplayUtils.isActivityEmbedded(this.context)) || !DisplayUtils.isFlipScreenActive(this.context) &&
                this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && !DisplayUtils.isInMultiWindowMode(this.context))) {
            WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
            Context hostContext = this.context;
            int resId = R.dimen.os_gdpr_dialog_large_screen_width_weight;
            TypedValue value = new TypedValue();
            Resources res = hostContext.getResources();
            res.getValue(resId, value, true);
            float widthPercent = value.getFloat();
            DisplayMetrics display = new DisplayMetrics();
            WindowManager wm = (WindowManager) hostContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealMetrics(display);
            int screenWidth = display.widthPixels;
            // Width is a fraction of the full physical width, read from a float dimension resource
            // and truncated to an int. A weight of 0.6 on a 2000-px display gives 1200 px.
            int width = (int) (screenWidth * widthPercent);
            lp.width = width;
            this.dialog.getWindow().setAttributes(lp);
        }

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Static, and it reads fragment.context, so the fragment must be attached. In lock-task mode
     * it shows a toast, with gesture wording when navigation_mode is 2, and returns true.
     * Otherwise it returns false and shows nothing.
     */
    public static boolean isScreenPinned(GdprDialogFragment fragment) {
        ActivityManager activityManager = (ActivityManager) fragment.context.getSystemService("activity");
        if (activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE) {
            if (Settings.Secure.getInt(fragment.context.getContentResolver(), "navigation_mode", 0) == 2) {
                Toast.makeText(fragment.context, R.string.os_gdpr_tip_screen_pin_gesture, Toast.LENGTH_SHORT).show();
            } else {
                //屏幕已被固定
                Toast.makeText(fragment.context, R.string.os_gdpr_tip_screen_pin, Toast.LENGTH_SHORT).show();
            }

            return true;
        } else {
            return false;
        }
    }

}
