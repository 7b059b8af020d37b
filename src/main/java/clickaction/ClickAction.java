package clickaction;


/** A click with nothing more to tell. */
public interface ClickAction {
    void onClick();
}
