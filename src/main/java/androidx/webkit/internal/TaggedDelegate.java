package androidx.webkit.internal;

import account.login.LoginPresenter;

import app.rx2.CountdownListener;

/**
 * Drives the sign-in screen's wait after too many code requests (kind 1, the resend countdown):
 * every tick shows the time left in the error line, the end clears it and frees the get-code
 * button. Nothing is shown once the screen is gone.
 */
public final class TaggedDelegate implements CountdownListener {
    public final LoginPresenter presenter;
    public final int kind;

    public TaggedDelegate(LoginPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        if (presenter.hasActivity()) {
            presenter.getLoginActivity().showFrequentError(true, millisUntilFinished);
        }
    }

    @Override
    public void invoke() {
        if (presenter.hasActivity()) {
            presenter.getLoginActivity().showFrequentError(false, 0L);
        }
    }
}
