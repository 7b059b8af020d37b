/*
 * Variant of the password check used before restoring factory settings: instead of finishing on
 * success, it shows a confirmation dialog for clearing data. When the logged-in account has no
 * password, the password form is skipped and the dialog appears at once. The dialog is built once,
 * kept in clearDialog and shown again on later calls.
 */
package com.transsion.xuanniao.account.pwd.view;

import android.widget.Button;

import androidx.appcompat.app.SharedClickListener;

import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.AccountRes;

import app.network.AccountManager;

import ads.util.AccountHolder;

import accountui.DialogClickListener;

import app.ui2.MultiStateHolder;

public class SettingVerifyPwdActivity extends VerifyPwdActivity {
    public AccountRes account;
    public PromptDialog clearDialog;

    @Override
    public final String getAccountId() {
        // Uses the username of the account loaded in setupViews; before that, or when no account
        // is stored, it returns an empty string.
        return account != null ? account.username : "";
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public final void onSuccess() {
        showClearDialog();
    }

    @Override
    public final void setupViews() {
        boolean hasPassword = false;
        // setupViews runs from the parent's onCreate, so account is set before super.setupViews
        // reads getAccountId.
        if (getApplicationContext().getSharedPreferences("AccountPrefs", 0).getBoolean("is_logged_in", false)) {
            final AccountManager instance = AccountHolder.CryptoKeyProvider;
            AccountRes accountRes = instance.getAccount(this);
            account = accountRes;
            if (accountRes != null) {
                hasPassword = account.existPassword;
            }
        }

        if (hasPassword) {
            super.setupViews();
        } else {
            // Without a password there is nothing to verify, so no layout is set and only the
            // dialog is shown.
            getActionBar().setTitle("");
            showClearDialog();
        }
    }

    @Override
    public final String getOperationTitle() {
        return getString(R.string.xn_restore_factory_settings);
    }

    public final void showClearDialog() {
        if (clearDialog == null) {
            MultiStateHolder holder = new MultiStateHolder(this, R.style.dialog_soft_input);
            String title = getString(R.string.xn_clear_title);
            ((DialogParams)
                    holder.extra).title = title;
            ((DialogParams) holder.extra).positiveText = getString(R.string.xn_clear_note);
            ((DialogParams) holder.extra).canceledOnTouchOutside = false;
            holder.setPositiveButton(getString(R.string.xn_clear_all), null);
            holder.setNegativeButton(getString(R.string.xn_cancel), new DialogClickListener(this, 5));
            clearDialog = holder.show();
            Button positiveButton = clearDialog.getButton(-1);
            // The positive button was created with a null listener; its click handling is attached
            // to the button itself after the dialog is shown.
            positiveButton.setOnClickListener(new SharedClickListener(this, 25));
        } else {
            if (!clearDialog.isShowing()) {
                clearDialog.show();
            }
        }
    }
}
