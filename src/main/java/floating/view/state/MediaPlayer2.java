package floating.view.state;

/**
 * The player that the floating view and the media buttons drive. Only {@link #release()} must be
 * given; a player that can't do the rest (the FM bridge's placeholder) leaves them as they are.
 */
@FunctionalInterface
public interface MediaPlayer2 {
    void release();

    default void play() {
    }

    default void pause() {
    }

    default boolean isPlaying() {
        return false;
    }

    default long getCurrentPosition() {
        return 0L;
    }

    default long getDuration() {
        return 0L;
    }

    default void seekTo(long position) {
    }
}
