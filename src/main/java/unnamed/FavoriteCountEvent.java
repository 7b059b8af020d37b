package unnamed;

/** Posted on the event bus with the number of favourites the shown favourites page holds. */
public class FavoriteCountEvent {

    private final int count;

    public FavoriteCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
