package androidx.swiperefreshlayout.widget;

/** The pull-to-refresh listener under its short name: c() runs when the user pulls to refresh. */
public interface PullRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    void c();

    @Override
    default void onRefresh() {
        c();
    }
}
