package discover;


/** Told when a list item at the position comes into view. */
public interface ItemVisibleListener {
    void onItemVisible(int position);
}
