package bindemail;

/** The bind-e-mail screen (BindingEmailActivity) as its presenter sees it. */
public interface BindEmailView {
}
