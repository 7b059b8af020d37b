/*
 * Lazy value factory for profile browse tracking, where kind chooses the result. Kind 0 builds a
 * report context from the profile activity returned by the tracker's provider, the reporter's
 * fields c and d, and the tracker's uploader id. It returns null when no activity is available.
 * Any other kind builds a browse reporter from the tracker's context provider and a dispatcher
 * tied to the same tracker.
 */
package app.profile;

import com.google.common.reflect.MultiPurposeHolder;
import com.transsion.fm.ugc.publish.profile.UGCProfileActivity;
import com.transsion.syvanix.ui.widget.SyvaNixActionDispatcher;

public final class UserProfileProvider implements kotlin.jvm.functions.Function0<Object> {
    // Selects which value invoke() produces
    public final int kind;
    public final ProfileBrowseTracker tracker;

    public UserProfileProvider(ProfileBrowseTracker profileBrowseTracker, int i) {
        this.kind = i;
        this.tracker = profileBrowseTracker;
    }

    @Override
    public final Object invoke() {
        ReportContext reportContext;
        // Only 0 is special; any other value returns a new reporter on each call.
        switch (this.kind) {
            case 0:
                ProfileBrowseTracker profileBrowseTracker = this.tracker;
                UGCProfileActivity profileActivity = (UGCProfileActivity) profileBrowseTracker.itemListProvider.invoke();
                if (profileActivity != null) {
                    MultiPurposeHolder reporter = profileActivity.getReporter();
                    // The casts throw ClassCastException if c or d holds a non-String value.
                    reportContext = new ReportContext((String) reporter.c, (String) reporter.d, profileBrowseTracker.uploaderId);
                } else {
                    reportContext = null;
                }
                return reportContext;
            default:
                ProfileBrowseTracker profileBrowseTracker2 = this.tracker;
                return new BrowseReporter(profileBrowseTracker2.reportContextProvider, new SyvaNixActionDispatcher(profileBrowseTracker2, 21));
        }
    }
}
