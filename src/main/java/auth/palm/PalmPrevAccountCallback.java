/*
 * Receives an account response for PalmPrevActivity: a non-null account is saved through
 * AccountHolder.CryptoKeyProvider and, when the presenter's g() returns true, shown on the
 * activity.
 */
package auth.palm;

import ads.util.AccountHolder;
import app.network.BaseNetCallback;
import com.transsion.xuanniao.account.auth.view.PalmPrevActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;

public final class PalmPrevAccountCallback extends BaseNetCallback {
    public final PalmPrevActivity activity;
    public final PalmPrevActivity fallbackActivity;

    /**
     * The first activity is used for the presenter and display, the second goes to the base
     * constructor with AccountRes.class and null, and the third is passed to saveAccount.
     */
    public PalmPrevAccountCallback(PalmPrevActivity palmPrevActivity, PalmPrevActivity palmPrevActivity2, PalmPrevActivity palmPrevActivity3) {
        super(palmPrevActivity2, AccountRes.class, null);
        this.activity = palmPrevActivity;
        this.fallbackActivity = palmPrevActivity3;
    }

    /**
     * Left empty, so this callback starts no follow-up step when onFinish is called.
     */
    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(Object obj, String str) {
        AccountRes accountRes = (AccountRes) obj;
        // A null result is ignored: nothing is saved or shown.
        if (accountRes != null) {
            AccountHolder.CryptoKeyProvider.saveAccount(this.fallbackActivity, accountRes);
            if (this.activity.presenter.g()) {
                this.activity.showAccount(accountRes);
            }
        }
    }
}
