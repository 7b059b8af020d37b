/*
 * Routes clicks from unrelated views through one listener. The kind value picks the action, and
 * target is cast to the type that kind expects, so a mismatched pair throws ClassCastException on
 * the first click. Actions include toggling expandable text, flipping a stored log flag, finishing
 * or dismissing screens, opening the privacy center and recording that a floating ad was closed.
 * Each click reads its state from target, so the dispatcher itself holds nothing between clicks.
 */
package ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import adlog.AdLogger;
import app.analytics4.AnalyticsReporter;
import app.media4.MmkvProvider;
import expand.ExpandListener;

import com.transsion.ad.strategy.MmkvHolder;
import com.transsion.ad.test.TestAdActivity;
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper;
import com.transsion.fm.home.fragment.HomeFragment;
import com.transsion.fm.ugc.publish.dialog.UGCOptionPickerDialog;
import com.transsion.syvanix.CategoryFragment;
import com.transsion.shorttv_pugc.base.widget.expand.ExpandView;
import com.transsion.version.update.DistributeCallback;
import com.transsion.version.update.dialog.UpdateDialog;
import com.transsion.xuanniao.account.comm.widget.ScrollExpandTextView;
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.pwd.view.SelectResetMethodActivity;

import ads.util.MediaUtil;


import java.util.HashMap;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * This is the object the click acts on, and its runtime type must match the branch chosen by
     * kind.
     */
    public final Object target;
    /**
     * Values 0 to 7 have their own cases, and any other value treats target as a
     * UGCOptionPickerDialog.
     */
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch(this.kind) {
            case 0:
                ScrollExpandTextView view = (ScrollExpandTextView)this.target;
                // Collapsed text expands to unlimited lines and gets the full text again. Expanded
                // text drops back to two lines without resetting the text.
                if (view.state == ScrollExpandTextView.State.COLLAPSE) {
                    view.state = ScrollExpandTextView.State.EXPAND;
                    view.contentView.setMaxLines(Integer.MAX_VALUE);
                    view.contentView.setText(view.fullText);
                } else {
                    view.state = ScrollExpandTextView.State.COLLAPSE;
                    view.contentView.setMaxLines(2);
                }
                // Runs after either branch so the view redraws for the new state.
                view.refresh();
                break;
            case 1:
                int i = TestAdActivity.stableFlag;
                // Loads the flag from the key-value store the first time, defaulting to false when
                // the key is absent.
                if (MediaUtil.cachedFlagH == null) {
                    MediaUtil.cachedFlagH = MmkvHolder.getMmkv().getBoolean("isHitLog", false);
                }

                Boolean bool = MediaUtil.cachedFlagH;
                // Flips the cached flag and, when it is non-null, writes the new value to both the
                // store and the cache. For example, a stored false becomes true, and the button
                // label then shows true.
                bool = bool == null ? null : !bool;
                if (bool != null) {
                    MmkvHolder.getMmkv().putBoolean("isHitLog", bool);
                    MediaUtil.cachedFlagH = bool;
                }

                if (MediaUtil.cachedFlagH == null) {
                    MediaUtil.cachedFlagH = MmkvHolder.getMmkv().getBoolean("isHitLog", false);
                }

                ((Button) this.target).setText("未命中的广告计划 输出日志 = " + MediaUtil.cachedFlagH);
                break;
            case 2:
                if (ExpandView.STATE_SHRINK == ExpandView.STATE_SHRINK) {
                    ExpandView expandView = (ExpandView) this.target;
                    String string = expandView.getText().toString();
                    // Toggles only when the shown text contains the expand or collapse label.
                    // State 0 becomes 1 and notifies onTextExpanded, 1 becomes 0 and notifies
                    // onTextShrunk, and any other state stays as it is.
                    if (string.contains(expandView.expandLabel) || string.contains(expandView.collapseLabel)) {
                        int state = expandView.state;
                        if (state == 0) {
                            expandView.state = 1;
                            ExpandListener listener = expandView.listener;
                            if (listener != null) {
                                listener.onTextExpanded();
                            }
                        } else if (state == 1) {
                            expandView.state = 0;
                            ExpandListener listener = expandView.listener;
                            if (listener != null) {
                                listener.onTextShrunk();
                            }
                        }
                        // Re-applies the stored title after the state change so the text is
                        // rebuilt for the new state.
                        expandView.setTitle(expandView.title);
                    }
                }
                break;
            case 3:
                // getActivity returns null while the fragment is not attached, and in that case
                // nothing is finished.
                Activity activity = ((CategoryFragment) this.target).getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            case 4:
                ((CountrySelectActivity) this.target).searchText.setText("");
                break;
            case 5:
                UpdateDialog updateDialog = (UpdateDialog) this.target;
                // Dismissing with state loss allowed avoids the exception a normal dismiss throws
                // after the state is saved. Any attached callback then receives false.
                updateDialog.dismissAllowingStateLoss();
                DistributeCallback distributeCallback = updateDialog.distributeCallback;
                if (distributeCallback != null) {
                    distributeCallback.invoke(false);
                    return;
                }
                break;
            case 6: {
                ((SelectResetMethodActivity) this.target).startActivity(new Intent(((SelectResetMethodActivity) this.target), PrivacyCenterActivity.class));
                break;
            }
            case 7:
                HomeFragment fragment = (HomeFragment) this.target;
                CommonNativeAdHelper adHelper = fragment.adHelper;
                // Logs the user's close against the ad's scene, then removes the ad. The close
                // time in milliseconds is kept both on the fragment and in the store under the
                // floating-ad key.
                AdLogger.log(adHelper.adInfo, "用户主动关闭了广告", adHelper.sceneId);
                fragment.removeFloatingAd();
                fragment.floatingAdClosedTime = System.currentTimeMillis();
                MmkvProvider.getMmkv().putLong("FM_AD_HOME_FLOATING_AD_ACTIVELY_CLOSED_TS", fragment.floatingAdClosedTime);
                break;
            default:
                // Reports the album-create click, tagged with this dialog's name, before the
                // dialog closes.
                UGCOptionPickerDialog dialog = (UGCOptionPickerDialog) this.target;
                HashMap hashMap = new HashMap();
                hashMap.put("dialog_name", "/me/album_category");
                AnalyticsReporter.reportClick("/me/album_create", hashMap);
                dialog.dismissSafely();
        }
    }
}
