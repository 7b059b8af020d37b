package sound.list.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor leaves these view fields null.
 */
public final class SoundViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public TextView subtitleView;
    public TextView titleView;
    public TextView countView;
    /** Header section of a row (the country picker's index letter); set by the adapter that inflates the row. */
    public View indexLayout;

    public SoundViewHolder(View itemView) {
        super(itemView);
    }
}
