/*
 * Routes a click on a station row to one of two callbacks that the owning adapter exposes, passing
 * the row's station info and its adapter position. The position is read from the holder at click
 * time rather than stored, so it follows moves in the list.
 */
package app.radiolist;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.transsion.fm.radio.RadioCallbackHandler;
import com.transsion.fm.radio.bean.LiveStreamInfo;

public final class RadioItemClickListener
implements View.OnClickListener {

    public final int clickType;
    public final BaseViewHolder holder;
    public final LiveStreamInfo info;
    public final FmStationAdapter owner;

    public RadioItemClickListener(FmStationAdapter fmStationAdapter, LiveStreamInfo liveStreamInfo, BaseViewHolder baseViewHolder, int clickType) {
        this.clickType = clickType;
        this.owner = fmStationAdapter;
        this.info = liveStreamInfo;
        this.holder = baseViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Type 0 uses the primary callback, any other type the secondary one.
        switch (this.clickType) {
            case 0: {
                RadioCallbackHandler scanner = this.owner.getScanner();
                // Either callback may be unset; when it is null, the click does nothing.
                if (scanner != null) {
                    // getBindingAdapterPosition returns -1 (NO_POSITION) when the row is no longer
                    // bound, and that value is passed on as is.
                    scanner.invoke(this.info, this.holder.getBindingAdapterPosition());
                }
                return;
            }
            default: {
                RadioCallbackHandler secondary = this.owner.getScanTask();
                if (secondary != null) {
                    secondary.invoke(this.info, this.holder.getBindingAdapterPosition());
                }
                return;
            }
        }
    }
}
