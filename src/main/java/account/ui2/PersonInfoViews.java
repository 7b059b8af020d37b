package account.ui2;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

/**
 * The views of the profile's signature dialog: the text field, its "n / 50" count, the clear
 * button, the underline and the confirm button, with the screen that shows it and the callback
 * that saves the text.
 * The dialog builder fills editText, countView, deleteAll and lineView; the focus, keyboard and
 * text-change handlers read the same views as input, hintText, maskView and contentView.
 */
public final class PersonInfoViews {
    public PersonInfoActivity activity;
    /** Wraps the click dispatcher that opened the dialog. */
    public Object callback;
    public Dialog dialog;
    public Button confirmButton;

    public EditText editText;
    public TextView countView;
    public View deleteAll;
    public View lineView;

    public EditText input;
    public TextView hintText;
    public View maskView;
    public View contentView;
}
