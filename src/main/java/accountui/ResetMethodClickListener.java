/*
 * Debounced click handler for the password dialog held in an AccountDialogHolder. Type 0 opens
 * SelectResetMethodActivity for a result with request code 9001, and any other type dismisses the
 * PromptDialog in field a and then calls holder.h().
 */
package accountui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AccountDialogHolder;

import app.rx2.DebouncedClickListener;

import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.pwd.view.SelectResetMethodActivity;

/**
 *  password reset callback
 */
public final class ResetMethodClickListener extends DebouncedClickListener {

    public final int type;
    public final AccountDialogHolder holder;

    public ResetMethodClickListener(AccountDialogHolder spider, int resultType) {
        super();
        this.type = resultType;
        this.holder = spider;
    }

    @Override
    public void onDebouncedClick(View updateView) {
        switch (this.type) {
            case 0:
                Intent intent = new Intent((Activity) holder.d, SelectResetMethodActivity.class);
                ((Activity) holder.d).startActivityForResult(intent, 9001);
                break;
            default:
                ((PromptDialog) holder.a).dismiss();
                holder.h();
                break;
        }
    }
}
