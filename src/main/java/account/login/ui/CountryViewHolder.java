/*
 * Row holder for CountryAdapter; its three view fields stay null until onCreateViewHolder fills
 * them right after construction.
 */
package account.login.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CountryViewHolder extends RecyclerView.ViewHolder {
    public TextView codeView;
    public TextView nameView;
    public RadioButton radioButton;

    public CountryViewHolder(View view) {
        super(view);
    }
}
