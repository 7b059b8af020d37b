package refresh;

/** Asked to reload a list when the user pulls its header down (pull to refresh). */
public interface HeadLoadListener {
    void onRefresh();
}
