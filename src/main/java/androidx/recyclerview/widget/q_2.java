package androidx.recyclerview.widget;

/**
 * The app's page snap helper of horizontal lists: a fling or drag settles on one page.
 */
public class q_2 extends PagerSnapHelper {
}
