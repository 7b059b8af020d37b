package androidx.webkit.internal;

import androidx.dynamicanimation.animation.j;

import com.transsion.fm.radio.view.CountDownCallback;
import com.transsion.xuanniao.account.bind.email.view.BindingEmailActivity;

import ui.listeners.CloseListener;
import ui.listeners.VisibilityListener;

/**
 * One small callback whose kind (a) says what its owner b is. Kind 19: the FM screen's sleep-timer
 * countdown (MultiCountDownTimer reads the FMRadioFragment from b and does the work itself).
 * Kind 28: the bind-email screen's code countdown; when it ends the get-code button state is
 * worked out again. Kind 26: the emergency-contact screen's phone input, which nothing notifies.
 */
public final class l implements CountDownCallback, CloseListener, VisibilityListener {
    public final int a;
    public final Object b;

    public l(Object owner, int kind) {
        this.b = owner;
        this.a = kind;
    }

    @Override
    public void invoke() {
        if (a == 28) {
            BindingEmailActivity.updateGetCodeState((BindingEmailActivity) b);
        }
    }

    @Override
    public void onHide() {
    }

    /**
     * A scale spring's update (value, velocity, the animation, whether it scales up): no kind
     * follows it, and no listener of this class is set on a spring.
     */
    public void r(float value, float velocity, j animation, boolean scaleUp) {
    }
}
