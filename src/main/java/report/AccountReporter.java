package report;

import android.content.Context;

import app.analytics3.SoundDownloadingAdTracker;

/** Account binding reports, through the account tracker. */
public final class AccountReporter {
    private final SoundDownloadingAdTracker tracker;

    private AccountReporter(SoundDownloadingAdTracker tracker) {
        this.tracker = tracker;
    }

    public static AccountReporter getInstance(Context context) {
        return new AccountReporter(SoundDownloadingAdTracker.getInstance(context));
    }

    /** A binding ended: its result, the account's binding status, and what was bound ("email", "phone"). */
    public void reportBind(int result, int bindStatus, String type) {
        tracker.trackBindEnd(result, bindStatus, type);
    }
}
