/*
 * Dialog that arranges a PromptController's parts when created: title, a damping layout or a list
 * parent, a custom content container and up to three buttons, placed in a RelativeLayout with a
 * button bar below. onCreate picks each placement from which parts the controller holds, uses the
 * title's id as the anchor for rules that place views below it, and posts a PromptLayoutTask when
 * a list and custom view share the dialog. Compact-button dialogs and dialogs with a text editor
 * get a window background chosen by orientation, navigation mode and screen curvature.
 */
package com.transsion.widgetslib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import compat.ColorResolver;
import screen.ScreenUtils;

import com.transsion.widgetslib.R;
import com.transsion.widgetslib.view.damping.DampingLayout;

public class PromptDialog extends Dialog {
    public final PromptController controller;

    public PromptDialog(Context context, int themeId) {
        // Theme ids below 16777216, including DEFAULT_THEME 0, fall back to the base alert style.
        super(context, themeId >= 16777216 ? themeId : R.style.OS_Dialog_Alert_Base);
        // The controller needs the window that super has just created, and requests no-title on
        // it.
        controller = new PromptController(getContext(), this, getWindow());
    }

    /**
     * Maps DialogInterface ids -1, -2 and -3 to the buttons made in onCreate, null otherwise.
     * Before onCreate, or when no button text was set, the result is null; a button without text
     * that shares the bar with others is returned though GONE.
     */
    public final Button getButton(int whichButton) {
        PromptController controller = this.controller;
        Button button;
        if (whichButton != -3) {
            if (whichButton != -2) {
                if (whichButton != -1) {
                    button = null;
                } else {
                    button = controller.positiveButton;
                }
            } else {
                button = controller.negativeButton;
            }
        } else {
            button = controller.neutralButton;
        }
        return button;
    }

    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PromptController controller = this.controller;
        FrameLayout container = controller.container;
        Window window = controller.window;
        // The container becomes the content only after the controller's constructor requested
        // no-title, which keeps that request legal.
        window.setContentView(container);
        window.setWindowAnimations(R.style.OsInputDialogAnimStyle);
        RelativeLayout mContainer = controller.contentLayout;
        // Clearing both layouts first means everything below is added from the controller's fields
        // alone.
        mContainer.removeAllViews();
        ViewGroup btnLayout = controller.buttonLayout;
        btnLayout.removeAllViews();
        LinearLayout titleView = controller.titleView;
        // Each ...Removed flag is 1 when the matching controller field is non-null, so it records
        // that the part is present.
        int titleViewRemoved = 0;
        if (titleView != null) {
            titleViewRemoved = 1;
        }
        int dampingViewRemoved = 0;
        if (controller.dampingLayout != null) {
            dampingViewRemoved = 1;
        }
        int customViewRemoved = 0;
        if (controller.contentContainer != null) {
            customViewRemoved = 1;
        }
        int parentViewRemoved = 0;
        if (controller.parentView != null) {
            parentViewRemoved = 1;
        }
        Context mContext = controller.context;
        if (titleViewRemoved != 0) {
            LinearLayout view = controller.titleView;
            view.setBackgroundColor(ColorResolver.getColor(mContext, R.color.os_altitude_secondary_color));
            // The title gets this id so other parts can be placed under it with rule 3
            // (RelativeLayout.BELOW); the title itself is added at the end, aligned to the top.
            controller.titleView.setId(R.id.os_module_dialog_damping_layout_title);
        }
        if (dampingViewRemoved != 0) {
            // Top padding separates the damping layout from a title; with no title but a custom
            // view, the padding moves to the bottom, toward the view stacked below.
            if (titleViewRemoved != 0) {
                controller.dampingLayout.setPadding(0, (int) (mContext.getResources().getDimension(R.dimen.os_dialog_message_padding_top)), 0, 0);
            } else if (customViewRemoved != 0) {
                controller.dampingLayout.setPadding(0, 0, 0, (int) (mContext.getResources().getDimension(R.dimen.os_dialog_message_padding_top)));
            } else {
                controller.dampingLayout.setPadding(0, 0, 0, 0);
            }
            if (titleViewRemoved != 0) {
                DampingLayout dampingLayout = controller.dampingLayout;
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(-1, -2);
                layoutParam.addRule(3, R.id.os_module_dialog_damping_layout_title);
                mContainer.addView(dampingLayout, layoutParam);
            } else {
                mContainer.addView(controller.dampingLayout);
            }
        }
        // A list is placed only when there is no damping layout, and the ViewGroup holding
        // parentView is added rather than parentView, so parentView must already have a parent.
        if (parentViewRemoved != 0 && dampingViewRemoved == 0) {
            ViewGroup mParent = (ViewGroup) controller.parentView.getParent();
            if (titleViewRemoved != 0) {
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(-1, -2);
                layoutParam.addRule(3, R.id.os_module_dialog_damping_layout_title);
                mContainer.addView(mParent, layoutParam);
            } else {
                mContainer.addView(mParent);
            }
        }
        if (parentViewRemoved != 0 && titleViewRemoved != 0) {
            TextView title = controller.titleView != null ? (TextView) controller.titleView.findViewById(R.id.text_title) : null;
            if (title != null) {
                title.setPaddingRelative((int) (mContext.getResources().getDimension(R.dimen.os_dialog_padding_left_right)), 0, (int) (mContext.getResources().getDimension(R.dimen.os_dialog_title_padding_end)), (int) (mContext.getResources().getDimension(R.dimen.os_dialog_title_padding_bottom)));
            }
        }
        if (parentViewRemoved != 0 && titleViewRemoved == 0) {
            // Without a title the list's container has no padding on any side.
            mContainer.setPadding(0, 0, 0, 0);
        }
        if (customViewRemoved != 0) {
            // The custom view is stacked below the damping layout, so the damping layout's height
            // is set to wrap content (-2).
            if (dampingViewRemoved != 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) controller.dampingLayout.getLayoutParams();
                layoutParams.height = -2;
                controller.dampingLayout.setLayoutParams(layoutParams);
            } else if (parentViewRemoved != 0) {
                // The custom view is placed under the list parent's id only if that parent really
                // was added above; its height is set to wrap content.
                if (mContainer.indexOfChild((ViewGroup) controller.parentView.getParent()) != -1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) controller.contentContainer.getLayoutParams();
                    layoutParams.height = -2;
                    layoutParams.addRule(3, R.id.os_damp_list_view_parent);
                    controller.contentContainer.setLayoutParams(layoutParams);
                }
            } else if (PromptController.containsDateTimePicker(controller.contentContainer)) {
                LinearLayout title = controller.titleView;
                TextView view = title != null ? (TextView) title.findViewById(R.id.text_title) : null;
                if (view != null) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.os_body_font));
                    int paddingLeftRight = mContext.getResources().getDimensionPixelSize(R.dimen.os_dialog_padding_left_right);
                    view.setPaddingRelative(paddingLeftRight, 0, (int) (paddingLeftRight / 1.5F), 0);
                }
            }
            // With a damping layout, the custom view gets the secondary background and goes below
            // the view with id os_module_dialog_damping_layout_content.
            if (dampingViewRemoved != 0) {
                FrameLayout mContentView = controller.contentContainer;
                mContentView.setBackgroundColor(ColorResolver.getColor(mContext, R.color.os_altitude_secondary_color));
                FrameLayout contentView = controller.contentContainer;
                RelativeLayout.LayoutParams mContentParams = new RelativeLayout.LayoutParams(-1, -2);
                mContentParams.addRule(3, R.id.os_module_dialog_damping_layout_content);
                mContainer.addView(contentView, mContentParams);
            } else if (parentViewRemoved != 0) {
                final ViewGroup finalParent = (ViewGroup) controller.parentView.getParent();
                // Final placement must wait for layout. PromptLayoutTask compares measured
                // heights once the views have been measured.
                finalParent.post(new PromptLayoutTask(controller, finalParent));
                FrameLayout mContentView = controller.contentContainer;
                mContentView.setBackgroundColor(ColorResolver.getColor(mContext, R.color.os_altitude_secondary_color));
                // addView keeps any RelativeLayout params set above, such as the rule placing the
                // view under the list parent.
                mContainer.addView(controller.contentContainer);
            } else {
                // With neither a damping layout nor a list, the custom view goes below the title
                // id.
                FrameLayout mContentView = controller.contentContainer;
                RelativeLayout.LayoutParams mContentParams = new RelativeLayout.LayoutParams(-1, -2);
                mContentParams.addRule(3, R.id.os_module_dialog_damping_layout_title);
                mContainer.addView(mContentView, mContentParams);
            }
        }
        // The title is added last with rule 10 (align parent top), unless already present; its id
        // anchors the BELOW rules set earlier.
        if (titleViewRemoved != 0 && mContainer.indexOfChild(controller.titleView) == -1) {
            LinearLayout titleView2 = controller.titleView;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(10);
            mContainer.addView(titleView2, layoutParams);
        }
        if (controller.hasPositive || controller.hasNegative || controller.hasNeutral) {
            int dialogDividerMargin;
            int dialogButtonHeight = (int) (mContext.getResources().getDimension(R.dimen.os_dialog_button_height));
            LayoutInflater inflater = controller.inflater;
            // The divider and FLAG_ALT_FOCUSABLE_IM are applied only when there is no custom view
            // or it holds no visible text editor; on a focusable window that flag keeps the window
            // from using the input method.
            if (customViewRemoved == 0 || !PromptController.containsTextEditor(controller.contentContainer)) {
                View divider = inflater.inflate(R.layout.os_dialog_horizontal_divider, btnLayout, false);
                btnLayout.addView(divider);
                window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            // All three buttons come from one inflated row; those without text remain in it as
            // GONE.
            View btnLayoutView = inflater.inflate(R.layout.os_prompt_dialog_buttons_horizontal, btnLayout, false);
            controller.positiveButton = btnLayoutView.findViewById(R.id.btn_positive);
            if (controller.hasPositive) {
                controller.positiveButton.setText(controller.positiveText);
                controller.positiveButton.setOnClickListener(controller.buttonClickListener);
                controller.positiveButton.setEnabled(true);
            } else {
                controller.positiveButton.setVisibility(View.GONE);
            }
            controller.negativeButton = btnLayoutView.findViewById(R.id.btn_negative);
            if (controller.hasNegative) {
                controller.negativeButton.setText(controller.negativeText);
                controller.negativeButton.setOnClickListener(controller.buttonClickListener);
            } else {
                controller.negativeButton.setVisibility(View.GONE);
            }
            controller.neutralButton = btnLayoutView.findViewById(R.id.btn_neutral);
            if (controller.hasNeutral) {
                controller.neutralButton.setText(controller.neutralText);
                controller.neutralButton.setOnClickListener(controller.buttonClickListener);
            } else {
                controller.neutralButton.setVisibility(View.GONE);
            }
            btnLayout.addView(btnLayoutView);
            // The content's bottom margin is the button height plus a divider margin, so the
            // content ends above the bar. Compact buttons or a list use the _10 dimension, other
            // dialogs the default one; a 48 px button height and a 12 px margin give 60 px.
            if (controller.compactButtons) {
                dialogDividerMargin = dialogButtonHeight + (int) (mContext.getResources().getDimension(R.dimen.os_dialog_divider_margin_10));
            } else {
                dialogDividerMargin = dialogButtonHeight +
                        (int) (mContext.getResources().getDimension(controller.parentView != null ?
                                R.dimen.os_dialog_divider_margin_10 : R.dimen.os_dialog_divider_margin));
            }
            ((FrameLayout.LayoutParams) mContainer.getLayoutParams()).setMargins(0, 0, 0, dialogDividerMargin);
        } else {
            ((FrameLayout.LayoutParams) mContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        // Compact-button dialogs and those with a text editor anywhere in the content layout get
        // an input-style background. In portrait (orientation 1) a navigation_mode of 2 picks the
        // nav_gone drawables, and a missing setting reads as 0; landscape uses the land drawables,
        // and curved screens take the curve variant each time. Other dialogs keep the theme
        // background.
        if (controller.compactButtons || PromptController.containsTextEditor(mContainer)) {
            Context context = window.getContext();
            Resources resources = context.getResources();
            boolean curved = ScreenUtils.isCurvedScreen(context);
            Drawable windowBackgroundDrawable;
            if (resources.getConfiguration().orientation == 1) {
                if (Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2) {
                    windowBackgroundDrawable = ColorResolver.getDrawable(context,
                            curved ? R.drawable.os_input_dialog_background_nav_gone_curve
                                    : R.drawable.os_input_dialog_background_nav_gone);
                } else {
                    windowBackgroundDrawable = ColorResolver.getDrawable(context,
                            curved ? R.drawable.os_input_dialog_background_curve : R.drawable.os_input_dialog_background);
                }
            } else {
                windowBackgroundDrawable = ColorResolver.getDrawable(context,
                        curved ? R.drawable.os_dialog_background_land_curve : R.drawable.os_dialog_background_land);
            }
            window.setBackgroundDrawable(windowBackgroundDrawable);
        }
    }

    @Override
    final public void setTitle(CharSequence title) {
        PromptController controller = this.controller;
        if (controller.titleView != null) {
            ((TextView) controller.titleView.findViewById(R.id.text_title)).setText(title);
        } else {
            controller.setTitleText(title);
        }
    }

    public static final int DEFAULT_THEME = 0;
}
