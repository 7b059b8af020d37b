package refresh;

/** Asked for a list's next page when its load-more footer comes into view. */
public interface HeadLoadListener {
    void onRefresh();
}
