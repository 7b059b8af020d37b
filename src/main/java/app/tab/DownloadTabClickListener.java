/*
 * Forwards a tab click to the callback exposed by its provider, asking for the live schedule. Both
 * index branches behave the same: the callback is fetched at click time and, if present, invoked
 * with ScheduleType.LIVE. A null callback makes the click do nothing.
 */
package app.tab;

import android.view.View;

import com.transsion.fm.download.tab.DownloadedAndOnAirProvider;

import com.transsion.fm.radio.detail.activity.RadioDetailCallback;
import com.transsion.fm.radio.detail.utils.ScheduleType;

public final class DownloadTabClickListener implements View.OnClickListener {
    public final int index;
    public final DownloadedAndOnAirProvider owner;

    public DownloadTabClickListener(DownloadedAndOnAirProvider downloadedAndOnAirProvider, int index) {
        this.index = index;
        this.owner = downloadedAndOnAirProvider;
    }

    @Override
    public final void onClick(View view) {
        RadioDetailCallback action;

        switch (this.index) {
            case 0:
                // The callback is read on each click rather than at construction, so a callback
                // that is set or cleared later on the provider takes effect.
                action = (RadioDetailCallback) this.owner.getExposedAlbumIds();
                if (action != null) {
                    action.invoke(ScheduleType.LIVE);
                    break;
                } else {
                    break;
                }

            default:
                action = (RadioDetailCallback) this.owner.getExposedAlbumIds();
                if (action != null) {
                    action.invoke(ScheduleType.LIVE);
                    break;
                } else {
                    break;
                }
        }
    }
}
