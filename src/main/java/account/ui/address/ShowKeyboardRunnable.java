/*
 * Makes the owner's input view focusable, gives it focus and asks the input method service to show
 * the soft keyboard for it.
 */
package account.ui.address;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;

import account.ui2.PersonInfoViews;

public class ShowKeyboardRunnable implements Runnable {

    public final PersonInfoViews owner;
    public final BaseActivity activity;
    public ShowKeyboardRunnable(PersonInfoViews owner, BaseActivity activity){
        this.owner = owner;
        this.activity = activity;
    }
    @Override
    public void run() {
        owner.input.setFocusable(true);
        owner.input.setFocusableInTouchMode(true);
        // showSoftInput acts on the view that holds input focus, so focusability and focus are set
        // up first.
        owner.input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not directly asked for by the user, which lets the
        // system treat it more loosely.
        imm.showSoftInput(owner.input, InputMethodManager.SHOW_IMPLICIT);
    }
}
