/*
 * Shows one of two child views depending on headset state: a local radio widget when a headset is
 * connected, and a no-headset placeholder otherwise. The first choice is made in onFinishInflate
 * from DeviceUtils. After that, plug events from HeadsetManager, received only while the banner is
 * attached, swap the children through showLocalView and showNoHeadsetView. Tapping the placeholder
 * opens a non-cancelable dialog whose confirm button reports to HomeListener. Removing a child
 * also nulls its field, so the next show inflates a fresh view.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.daldalia.xradio.R;

import unnamed.BaseDialog;
import unnamed.DeviceUtils;
import unnamed.HeadsetManager;
import unnamed.HeadsetPlugListener;

public class HomeTopBanner extends FrameLayout {
    public View noHeadsetView;
    /**
     * Holds the dialog currently shown from the placeholder, or null; dismissDialog clears it.
     */
    public BaseDialog permissionDialog;
    public HomeListener homeListener;
    public View localWidgetView;
    public ResetScrollListener resetScrollListener;
    /**
     * Each plug event removes one child and adds the other, so at most one of the two views is
     * attached at a time.
     */
    public HeadsetPlugListener headsetListener = new HeadsetPlugListener() {
        @Override
        public void onHeadsetPlug(boolean isPlugged) {
            Log.d("HomeTopBanner", "onHeadSetPlug : " + isPlugged);
            if (isPlugged) {
                showLocalView();
            } else {
                showNoHeadsetView();
            }
        }
    };

    public HomeTopBanner(Context context) {
        super(context);
    }

    public HomeTopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The getParent() check keeps a view that is already attached from being added twice. The
     * scroll-reset callback fires only when the widget is actually added.
     */
    public final void addLocalWidget() {
        inflateLocalWidget();
        if (localWidgetView != null && localWidgetView.getParent() == null) {
            addView(localWidgetView);
            if (resetScrollListener != null) {
                resetScrollListener.onResetScroll();
            }
        }
    }

    public final void addNoHeadsetView() {
        inflateNoHeadsetView();
        if (noHeadsetView != null && noHeadsetView.getParent() == null) {
            // The click listener is set on every add, because removeNoHeadsetView clears it and
            // drops the view.
            noHeadsetView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPermissionDialog();
                }
            });
            addView(noHeadsetView);
        }
    }

    /**
     * The cast holds only if the root of home_top_local_widget is a LocalRadioWidget; it returns
     * null until the widget is first inflated.
     */
    public LocalRadioWidget getLocalRadioWidget() {
        if (localWidgetView == null) {
            return null;
        }
        return (LocalRadioWidget) localWidgetView;
    }

    public final void dismissDialog() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    /**
     * Inflates with attachToRoot false, so the view gets this banner's layout params but is
     * attached only by the add methods.
     */
    public final View inflateLocalWidget() {
        if (localWidgetView == null) {
            localWidgetView = LayoutInflater.from(getContext()).
                    inflate(R.layout.home_top_local_widget, this, false);
        }
        return localWidgetView;
    }

    public final View inflateNoHeadsetView() {
        if (noHeadsetView == null) {
            noHeadsetView = LayoutInflater.from(getContext()).
                    inflate(R.layout.home_top_no_headset, this, false);
        }
        return noHeadsetView;
    }

    /**
     * Acts only when this banner is the parent, so a view already removed, or never added, is left
     * alone.
     */
    public final void removeLocalWidget() {
        if (localWidgetView != null && localWidgetView.getParent() == this) {
            removeView(localWidgetView);
            localWidgetView = null;
        }
    }

    public final void removeNoHeadsetView() {
        if (noHeadsetView != null && noHeadsetView.getParent() == this) {
            noHeadsetView.setOnClickListener(null);
            removeView(noHeadsetView);
            // The dialog is dismissed along with the placeholder, so no permission prompt stays on
            // screen once a headset is plugged in.
            dismissDialog();
            noHeadsetView = null;
        }
    }

    public final void showLocalView() {
        removeNoHeadsetView();
        addLocalWidget();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered while attached and unregistered in onDetachedFromWindow, so
        // plug events never reach a detached banner.
        HeadsetManager.getInstance().register(headsetListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HeadsetManager.getInstance().unregister(headsetListener);
        dismissDialog();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Sets the initial child from the current headset state, because plug events only cover
        // changes after attachment.
        if (DeviceUtils.isHeadsetConnected()) {
            showLocalView();
        } else {
            showNoHeadsetView();
        }
    }

    /**
     * The confirm button only notifies homeListener and does not dismiss the dialog here.
     */
    private void onDialogConfirmClick(DialogInterface dialog, int which) {
        if (homeListener != null) {
            homeListener.onHomeAction();
        }
    }

    private void onDialogCancelClick(DialogInterface dialog, int which) {
        dismissDialog();
    }

    public final void showPermissionDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(getContext());
        builder.setTitle(R.string.permission_reminder);
        builder.setMessage(R.string.onlineFM_dialog_content);
        // With setCancelable(false), the dialog closes through its buttons or through
        // dismissDialog, for example on detach or when a headset is plugged in.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.try_onlineFm, (dialog, which) -> {
            onDialogConfirmClick(dialog, which);
        });
        builder.setNegativeButton(getContext().getString(R.string.muslims_dialog_cancel), (dialog, which) -> {
            onDialogCancelClick(dialog, which);
        });
        permissionDialog = builder.create();
        permissionDialog.show();
        // The buttons are styled after show(), so they are looked up on the displayed dialog.
        permissionDialog.getButton(DialogInterface.BUTTON_POSITIVE).
                setTextAppearance(R.style.MyDialogPostiveTextAppearance);
        permissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE).
                setTextAppearance(R.style.MyDialogNetiveTextAppearance);
    }

    public final void showNoHeadsetView() {
        removeLocalWidget();
        addNoHeadsetView();
    }

    public void setHomeListener(HomeListener homeListener) {
        this.homeListener = homeListener;
    }

    public void setResetLocalScrollListener(ResetScrollListener resetScrollListener) {
        this.resetScrollListener = resetScrollListener;
    }

    public interface HomeListener {
        void onHomeAction();
    }

    public interface ResetScrollListener {
        void onResetScroll();
    }
}
