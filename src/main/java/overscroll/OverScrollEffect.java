package overscroll;

/** An effect that lets a scrolling view be pulled past its ends and springs it back. */
public interface OverScrollEffect {
}
