package unnamed;

/**
 * The "recently updated" page of a tag: the albums of the tag (and its chosen sub-tags) in a category,
 * recently updated first.
 */
public class RecentUpdateFragment2 extends MostPopularFragment2 {

    @Override
    protected int sort() {
        return 2;
    }
}
