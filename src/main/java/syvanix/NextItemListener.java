package syvanix;


/** Told when the next item of a list is clicked, with the current item's position and played duration. */
public interface NextItemListener {
    void onNextItemClick(int position, long duration);
}
