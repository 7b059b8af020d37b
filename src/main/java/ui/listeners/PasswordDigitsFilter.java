package ui.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.PasswordInput;

/**
 * Input filter
 */
public final class PasswordDigitsFilter implements InputFilter {
    public final PasswordInput input;

    public PasswordDigitsFilter(PasswordInput input) {
        this.input = input;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Every inserted character is checked. If any character is outside
        // xn_pwd_digits, returning "" drops the whole insertion. Deletions arrive with an empty
        // source and are kept.
        if (start < source.length()) {
            char ch = source.charAt(start);
            if (this.input.needCheck) {
                String validDigits = this.input.getContext().getString(R.string.xn_pwd_digits);

                for (int i = start; i < end; i++) {
                    ch = source.charAt(i);
                    if (!validDigits.contains(String.valueOf(ch))) {
                        return "";
                    }
                }
                return null;
            } else {
                // With needCheck off, every input is kept unchanged.
                return null;
            }
        } else {
            return null;
        }
    }
}
