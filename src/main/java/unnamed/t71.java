package unnamed;

/**
 * Stand-in for the MagicIndicator library's pager title view interface, under the name the app's
 * code and the navigator stand-in use: a title is told when it is deselected (a), entered while
 * scrolling (b), selected (c) and left while scrolling (d).
 */
public interface t71 {
    void a(int index, int totalCount);

    void b(int index, int totalCount, float enterPercent, boolean leftToRight);

    void c(int index, int totalCount);

    void d(int index, int totalCount, float leavePercent, boolean leftToRight);
}
