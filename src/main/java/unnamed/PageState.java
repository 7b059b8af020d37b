package unnamed;

/**
 * Paging state shared by the home page and its list: whether a refresh is running, whether the
 * last page has been loaded, the page ids of the loaded modules, and whether the first content
 * module still has to run its one automatic "exchange". Also whether the download tasks were
 * restored in this process.
 */
public class PageState {

    public static boolean isRefreshing;
    public static boolean isLastPage;
    public static int pageId;
    public static int pageGroupId;
    /** The first content module runs one automatic exchange per process. */
    public static boolean autoExchangePending = true;
    /** Set while automatic exchanges must not run. */
    public static boolean exchangeBlocked;
    public static boolean tasksRestored;
}
