package unnamed;

/**
 * Posted on the EventBus when an album changed (episode added, album edited or deleted), so the
 * screens showing it reload; albumId is 0 when the sender doesn't name one.
 */
public class AlbumRefreshEvent {
    public final int albumId;

    public AlbumRefreshEvent() {
        this(0);
    }

    public AlbumRefreshEvent(int albumId) {
        this.albumId = albumId;
    }

    public int getAlbumId() {
        return albumId;
    }
}
