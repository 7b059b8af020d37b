// Stand-in for the MagicIndicator library's pager title view type, under the short name the app's
// code imports it by. a: deselected, b: entering, c: selected, d: leaving.
package unnamed;

public interface t71 {
    void a(int index, int totalCount);

    void b(int index, int totalCount, float enterPercent, boolean leftToRight);

    void c(int index, int totalCount);

    void d(int index, int totalCount, float leavePercent, boolean leftToRight);
}
