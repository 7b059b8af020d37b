package account.login.ui;

import android.content.DialogInterface;

import com.google.common.reflect.MultiPurposeHolder;
import com.transsion.widgetslib.dialog.DateTimePickerState;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * "Confirm" in a profile picker dialog; kind 2 is the birthday: the date set on the picker
 * (holder.b, a DateTimePickerState) is sent as "yyyy-MM-dd" through the profile presenter.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MultiPurposeHolder holder;
    public final WeakReference<?> activity;

    public ConfirmClickListener(int kind, MultiPurposeHolder holder, WeakReference<?> activity) {
        this.kind = kind;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PersonInfoActivity host = (PersonInfoActivity) activity.get();
        if (host == null || kind != 2) {
            return;
        }
        DateTimePickerState state = (DateTimePickerState) holder.b;
        String birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(state.calendar.getTime());
        host.presenter.updateBirthday(birthday);
    }
}
