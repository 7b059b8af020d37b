package feedback;

/**
 * The callback handed to the feedback menu for its setting entry; kind names the page that opened
 * the menu (13: the FM radio page).
 */
public final class FeedbackCallback {
    public final int kind;

    public FeedbackCallback(int kind) {
        this.kind = kind;
    }
}
