package unnamed;

/**
 * The "recently updated" page of a category: the category's albums, recently updated first.
 */
public class RecentUpdateFragment extends MostPopularFragment {

    @Override
    protected int sort() {
        return 2;
    }
}
