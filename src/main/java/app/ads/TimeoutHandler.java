/*
 * Reacts to a RunTimer load timeout for an IconSceneManager: it logs a warning, clears the
 * manager's current ad, and then reports a mediation-timeout fill failure to the manager's
 * listener.
 */
package app.ads;

import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.common.utils.RunTimer;

import presenter.ProfilePresenter;

public final class TimeoutHandler implements RunTimer.TimeOutCallback {
    public final IconSceneManager flow;

    public TimeoutHandler(IconSceneManager iconSceneManager) {
        this.flow = iconSceneManager;
    }

    @Override // com.tornetra.common.utils.RunTimer.TimeOutCallback
    public final void isTimeOut() {
        AdLogUtil.Log().w("ad_flow", "TBaseAd --> Load ad is time out ");
        IconSceneManager iconSceneManager = this.flow;
        // The ad is cleared before the error is reported, and it is cleared even when no listener
        // is attached.
        iconSceneManager.clearCurrentAd();
        ProfilePresenter profilePresenter = iconSceneManager.listener;
        // A null listener means the timeout is only logged and the ad cleared, with no error
        // delivered.
        if (profilePresenter != null) {
            profilePresenter.onError(TAdErrorCode.ERROR_FILL_FAILED_WITH_MEDIATION_TIME_OUT);
        }
    }
}
