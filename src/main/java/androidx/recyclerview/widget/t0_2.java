package androidx.recyclerview.widget;

/**
 * The app's page snap helper: a fling or drag settles one item (page) at a time, centred. The
 * banner, pager and download lists use it directly or shift its snap distance.
 */
public class t0_2 extends PagerSnapHelper {
    public t0_2() {
        super();
    }
}
