/*
 * Shows CountryData.Country entries in a RecyclerView, one row each with the name, an optional
 * "+code" label and a radio button that mirrors isSelected. setCountries copies the list and picks
 * a selection key: the first entry already flagged, or else lastSelection. It then feeds that key
 * to restoreSelection, which rewrites isSelected before the list is redrawn. Tapping a row or its
 * radio button passes that country to listener when one is set.
 */
package account.login.ui;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

import java.util.ArrayList;

public final class CountryAdapter extends RecyclerView.Adapter {
    public CountrySelectActivity activity;
    /**
     * Copy made by setCountries; rows read it by position, and restoreSelection rewrites
     * isSelected on its elements.
     */
    public ArrayList countries;
    public boolean hideCode;
    public CountryResultSender listener;
    /**
     * Selection key in "code#name" form, written by restoreSelection and used by setCountries when
     * no entry arrives flagged.
     */
    public String lastSelection;
    public BidiFormatter bidiFormatter;

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.countries;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder viewHolder = (CountryViewHolder) holder;
        CountryData.Country country = (CountryData.Country) this.countries.get(position);
        viewHolder.nameView.setText(country.displayName);
        boolean hide = this.hideCode;
        TextView codeView = viewHolder.codeView;
        if (hide) {
            // INVISIBLE (4) rather than GONE keeps the label's space in the row layout.
            codeView.setVisibility(4);
        } else {
            String code = "+" + country.code;
            // Wrapping with an LTR heuristic keeps the plus sign before the digits in
            // right-to-left layouts, so code "44" still shows as "+44"; bidiFormatter must be set
            // before any row is bound.
            TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.LTR;
            codeView.setText(this.bidiFormatter.unicodeWrap(code, textDirectionHeuristic));
            codeView.setVisibility(0);
        }
        boolean selected = country.isSelected;
        RadioButton radioButton = viewHolder.radioButton;
        radioButton.setChecked(selected);
        radioButton.setOnClickListener(new CountryClickListener(this, country));
        viewHolder.itemView.setOnClickListener(new CountryRadioClickListener(this, country));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.xn_item_country, viewGroup, false);
        CountryViewHolder countryViewHolder = new CountryViewHolder(view);
        countryViewHolder.nameView = (TextView) view.findViewById(R.id.name);
        countryViewHolder.codeView = (TextView) view.findViewById(R.id.code);
        countryViewHolder.radioButton = (RadioButton) view.findViewById(R.id.radio);
        RelativeLayout content = (RelativeLayout) view.findViewById(R.id.content);
        return countryViewHolder;
    }

    /**
     * Marks entries selected from a code, a name or both, and returns with nothing changed when
     * both are empty. With a code, every entry's flag is overwritten, so earlier selections are
     * cleared. countries must already be set.
     */
    public final void restoreSelection(String code, String name) {
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(name)) {
            return;
        }
        this.lastSelection = code + "#" + name;
        boolean empty = TextUtils.isEmpty(code);
        int index = 0;
        if (!empty) {
            for (int position = 0; position < this.countries.size(); position++) {
                CountryData.Country country = (CountryData.Country) this.countries.get(position);
                // Example: code "44" selects every entry whose code is "44", while code "1" with
                // name "X" selects only a code-"1" entry whose displayName or country is "X".
                if (!"1".equals(code) && !"7".equals(code)) {
                    country.isSelected = code.equals(country.code);
                } else {
                    // Codes shared by several countries also need a matching name.
                    country.isSelected = code.equals(country.code)
                            && (TextUtils.equals(name, country.displayName)
                            || TextUtils.equals(name, country.country));
                }
            }
        } else if (name != null) {
            // Here name is non-empty, since the case of an empty code and name returned earlier.
            // getEnName's result replaces it only when non-empty, and entries are then matched on
            // their country field.
            String enName = CountryData.getEnName(this.activity, name, this.countries);
            if (!TextUtils.isEmpty(enName)) {
                name = enName;
            }
            for (; index < this.countries.size(); index++) {
                CountryData.Country country = (CountryData.Country) this.countries.get(index);
                country.isSelected = name.equals(country.country);
            }
        }
    }

    public final void setCountries(ArrayList list) {
        // Copies the caller's list into a new ArrayList, so later changes to the caller's list
        // don't reach the rows; the Country objects themselves are shared, and a null list fails
        // in addAll.
        ArrayList arrayList = new ArrayList();
        this.countries = arrayList;
        arrayList.addAll(list);
        String selection;
        found: {
            if (this.countries != null) {
                for (int i = 0; i < this.countries.size(); i++) {
                    CountryData.Country country = (CountryData.Country) this.countries.get(i);
                    if (country.isSelected) {
                        // The key uses the country field, not displayName, so a code of "1" or "7"
                        // can match on it again in restoreSelection.
                        selection = country.code + "#" + country.country;
                        break found;
                    }
                }
            }
            // No country marked as selected: fall back to the last restored selection.
            selection = this.lastSelection;
        }
        if (selection != null) {
            // Split examples: "44#X" restores ("44", "X"); "#X" also gives two parts, ("", "X"),
            // and selects by name; "44#" drops the trailing empty part and restores ("44", ""). A
            // name containing "#" yields more than two parts, and nothing is restored.
            String[] parts = selection.split("#");
            if (parts.length == 2) {
                this.restoreSelection(parts[0], parts[1]);
            } else if (parts.length == 1) {
                if (selection.startsWith("#")) {
                    this.restoreSelection("", parts[0]);
                } else {
                    this.restoreSelection(parts[0], "");
                }
            }
        }
        this.notifyDataSetChanged();
    }
}
