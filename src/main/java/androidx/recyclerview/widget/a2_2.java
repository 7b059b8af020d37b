package androidx.recyclerview.widget;

import android.view.View;

/**
 * The app's base list row holder: a RecyclerView.ViewHolder over the row's view.
 */
public abstract class a2_2 extends RecyclerView.ViewHolder {
    public a2_2(View itemView) {
        super(itemView);
    }
}
