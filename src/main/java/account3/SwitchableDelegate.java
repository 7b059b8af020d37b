package account3;

import android.content.Context;

import com.transsion.fm.login.phone.LoginRequestBodyMapper;
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest;
import com.transsion.widgetslib.view.damping.OSScrollbarLayout;
import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

import account.bind2.BindPhonePresenter;
import app.rx2.CountdownListener;
import hyperion.hap.IStoreManager;
import overscroll.Transport;
import palmaccount.StoreHelper;
import ui.listeners.CloseListener;

/**
 * One object serving several small callbacks; kind picks the one, and target is the object it
 * works on (cast to that kind's type):
 * STORE (getInstance): the account SDK's key-value store (linked package, linked id ...), target
 * the store manager of the "palm_account_store" preferences (palmaccount.StoreHelper);
 * 1: the image picker screen the photo grid hands a picked photo to (only target is read);
 * 18: the Rx step that turns a sign-in request into its JSON body (e-mail or phone);
 * 20: moves an OSScrollbarLayout's thumb with its list's over-scroll;
 * 25: the phone field of the reset-password screen changed: refresh its get-code button;
 * 27: the bind-phone screen's "too many requests" countdown: shows the time left, then clears.
 */
public class SwitchableDelegate implements io.reactivex.rxjava3.functions.Function<Object, Object>,
        CountdownListener, CloseListener, Transport {

    public static final int STORE = -1;

    public final Object target;
    public final int kind;
    /** The store manager, for the STORE kind (null for the others). */
    public final Object store;

    public SwitchableDelegate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.store = kind == STORE ? target : null;
    }

    /** The object this delegate works on ({@link #target}), under the name the listen-now pager reads. */
    public Object getDelegate() {
        return target;
    }

    /** The account SDK's store; the framework keeps one preferences object per file, so all share the data. */
    public static SwitchableDelegate getInstance(Context context) {
        return new SwitchableDelegate(StoreHelper.getInstance(context).storeManager, STORE);
    }

    public void storeString(String key, String value) {
        ((IStoreManager) store).saveString(key, value);
    }

    /** Kind 18: a request with authType 1 gets the e-mail body, any other the phone body. */
    @Override
    public Object apply(Object value) {
        LoginSmsCodeRequest request = (LoginSmsCodeRequest) value;
        return new LoginRequestBodyMapper(request.getAuthType() == 1 ? 0 : 1).apply(request);
    }

    /** Kind 27: the time left is shown while the get-code button stays off. */
    @Override
    public void onTick2(long millisUntilFinished) {
        BindingPhoneActivity activity = ((BindPhonePresenter) target).getActivity();
        activity.showFrequentError(true, millisUntilFinished);
        BindingPhoneActivity.updateGetCodeState(activity);
    }

    /** Kind 27: the countdown ended; kind 25: the phone number changed. */
    @Override
    public void invoke() {
        if (kind == 25) {
            VerifyPhoneActivity.updateGetCodeState((VerifyPhoneActivity) target);
            return;
        }
        // The timer wrapper has cleared its running flag before this runs.
        BindingPhoneActivity activity = ((BindPhonePresenter) target).getActivity();
        activity.showFrequentError(false, 0L);
        BindingPhoneActivity.updateGetCodeState(activity);
    }

    /** Kind 20: the thumb moves with the over-scrolled list and shows. */
    @Override
    public void onTranslationChanged(float translation) {
        OSScrollbarLayout layout = (OSScrollbarLayout) target;
        if (layout.thumbView != null) {
            layout.thumbView.setTranslationY(translation);
        }
        layout.refreshThumb();
    }
}
