package scroll.fling;

/** Hears about a swipe menu row's delete animation (handed to OSSwipeMenuLayout.doDeleteAnimation). */
public interface SwipeDeleteListener {
}
