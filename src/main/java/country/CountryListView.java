package country;

/**
 * The country picker's model in the account screens' presenter-model pairing. The list itself is
 * fetched and cached by the presenter (CountryListPresenter), so the model holds no state.
 */
public class CountryListView {
}
