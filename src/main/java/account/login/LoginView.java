package account.login;

/** The sign-in screen as its presenter and input handlers see it (LoginActivity). */
public interface LoginView {
}
