package login;

/** Whether a switch on the privacy screens is on. */
public class CheckState {
    public boolean checked;
}
