/*
 * Global-layout listener that delays work until a view has been measured. The mode, together with
 * the untyped target and data fields, picks the job. It can report a native ad's media height,
 * slide a dialog's content in from below, wire up view-pager tabs, or place an interactive web
 * view into a frame sized to its final width and height. Each job unregisters the listener once it
 * runs. Mode 0 waits for a nonzero media height, and the default mode waits for a positive size,
 * so both can fire several times first.
 */
package ads.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.cloud.hisavana.sdk.api.view.MediaView;
import com.cloud.hisavana.sdk.api.view.TNativeView;
import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.widget.InteractiveFrameLayout;
import com.cloud.hisavana.sdk.common.widget.InteractiveWebView;
import com.transsion.ad.bidding.base.BiddingTaskRunnable;
import com.transsion.fm.home.listennow.ListenNowDialogFragment;
import com.transsion.fm.radio.ViewPagerListener;
import com.transsion.widgetslib.view.ViewPagerTabs;

import callbacks.InteractiveViewCallback;
import dialog.DialogCallback;
import material.AdItemMapper;
import webview.LayoutReadyListener;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object data;
    public final int mode;
    public final Object target;

    /**
     * Mode 0 expects a TNativeView target with TaNativeInfo data, mode 2 a ViewPagerTabs target
     * with ViewPager data, and any other mode an InteractiveFrameLayout target with an
     * InteractiveViewCallback, or null, as data.
     */
    public LayoutListener(FrameLayout frameLayout, Object data, int i) {
        this.mode = i;
        this.target = frameLayout;
        this.data = data;
    }

    /**
     * Always uses mode 1, the dialog slide-in.
     */
    public LayoutListener(ConstraintLayout data, ListenNowDialogFragment target) {
        this.mode = 1;
        this.data = data;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        Object data = this.data;
        Object target = this.target;
        switch (this.mode) {
            case 0:
                TNativeView tNativeView = (TNativeView) target;
                // While the media view still has height 0 the listener stays registered and fires
                // again on the next layout pass.
                if (tNativeView.mediaView.getHeight() != 0) {
                    tNativeView.mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Clearing the stored listener after removing it keeps TNativeView from
                    // holding one that no longer runs.
                    tNativeView.globalLayoutListener = null;
                    tNativeView.heightUpdater.updateHeightWith(AdItemMapper.map(((TaNativeInfo) data).getAdItem()), tNativeView.mediaView.getHeight());
                    return;
                }
                return;
            case 1:
                ConstraintLayout constraintLayout = (ConstraintLayout) data;
                // Removed at once, so this runs on the first layout pass even when the height is
                // still 0.
                constraintLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float height = constraintLayout.getHeight();
                ListenNowDialogFragment listenNowDialogFragment = (ListenNowDialogFragment) target;
                // A height of 0 or less means nothing to show; the fragment's dialogCallback, if
                // set, gets onContentEmpty and the content is left in place.
                if (height <= 0.0f) {
                    listenNowDialogFragment.getClass();
                    DialogCallback dialogCallback = listenNowDialogFragment.dialogCallback;
                    if (dialogCallback != null) {
                        dialogCallback.onContentEmpty();
                        return;
                    }
                    return;
                }
                // Moving the content down by its own height, for example 480 px for a 480 px
                // layout, places it just below its laid-out position before the posted task runs
                // on the next animation frame.
                constraintLayout.setTranslationY(height);
                constraintLayout.postOnAnimation(new BiddingTaskRunnable(5, constraintLayout, listenNowDialogFragment));
                return;
            case 2:
                ViewPagerTabs viewPagerTabs = (ViewPagerTabs) target;
                viewPagerTabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Without a pager on the tabs, the listener only unregisters and does nothing
                // else.
                if (viewPagerTabs.viewPager != null) {
                    ViewPagerListener viewPagerListener = new ViewPagerListener(viewPagerTabs, 1);
                    ViewPager viewPager = (ViewPager) data;
                    viewPager.setOnPageChangeListener(viewPagerListener);
                    ViewPagerTabs.initTabs(viewPagerTabs);
                    // The default item is selected with smooth scrolling off, after the page
                    // listener is set and the tabs are built.
                    viewPager.setCurrentItem(viewPagerTabs.getDefaultViewPagerItemIndex(), false);
                    return;
                }
                return;
            // Every mode other than 0, 1 and 2 lands here.
            default:
                InteractiveFrameLayout interactiveFrameLayout = (InteractiveFrameLayout) target;
                int width = interactiveFrameLayout.getWidth();
                int height2 = interactiveFrameLayout.getHeight();
                // The frame must have both width and height above 0; until then the listener stays
                // registered and retries.
                if (width > 0 && height2 > 0) {
                    ViewTreeObserver viewTreeObserver = interactiveFrameLayout.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                    }
                    LayoutReadyListener readyListener = (LayoutReadyListener) data;
                    // Null data unregisters the listener and stops there.
                    if (readyListener != null) {
                        InteractiveViewCallback viewCallback = (InteractiveViewCallback) readyListener;
                        String filePath = (String) viewCallback.filePath;
                        MediaView mediaView = (MediaView) viewCallback.mediaView;
                        InteractiveWebView interactiveWebView = (InteractiveWebView) viewCallback.webView;
                        InteractiveFrameLayout interactiveFrameLayout2 = (InteractiveFrameLayout) viewCallback.frameLayout;
                        // reading the static field makes sure MediaView is initialized
                        int marker = MediaView.initMarker;
                        mediaView.getClass();
                        try {
                            // The web view is taken out of any old parent first, because Android's
                            // addView throws when the child already has a parent.
                            ViewParent parent = interactiveWebView.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(interactiveWebView);
                            }
                            interactiveFrameLayout2.addView(interactiveWebView, new FrameLayout.LayoutParams(width, height2));
                            // 1073741824 is MeasureSpec.EXACTLY, so the interactive layout is
                            // measured at exactly the frame's width and height and then laid out
                            // at the origin with that size.
                            mediaView.interactiveLayout.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height2, 1073741824));
                            mediaView.interactiveLayout.layout(0, 0, width, height2);
                            // Loading is posted to the web view's queue, so the file loads only
                            // after this layout work returns.
                            interactiveWebView.post(new WebViewTask(interactiveWebView, filePath, 0));
                            return;
                        } catch (Throwable e) {
                            AdLogger.getInstance().w("MediaView", "setInteractiveView error: " + e.getMessage());
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
