package unnamed;

/**
 * A pull-to-refresh layout as its refresh listener sees it: the listener calls finishRefresh()
 * once the new content is in. (The refresh-layout-kernel AARs on Maven Central are built against
 * the old support library, so the app's own FMRefreshLayout implements this instead.)
 */
public interface RefreshCallback {
    void finishRefresh();
}
