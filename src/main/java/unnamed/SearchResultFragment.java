package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the search screen's result tabs: each tab keeps the query and the page to load, runs
 * the search when asked, and keeps its list clear of the mini player with a bottom padding.
 */
public abstract class SearchResultFragment extends BaseFragment {

    protected String query;
    protected int page = 1;
    private int bottomPadding;

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    /** Searches for the query from the current page. */
    public abstract void startSearch();

    /** A page made for a query already given searches at once. */
    @Override
    public void initData() {
        if (query != null) {
            startSearch();
        }
    }

    /** The space (px) kept free below the results, e.g. for the mini player. */
    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
        applyBottomPadding();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyBottomPadding();
    }

    private void applyBottomPadding() {
        if (mView != null) {
            mView.setPadding(mView.getPaddingLeft(), mView.getPaddingTop(), mView.getPaddingRight(), bottomPadding);
        }
    }
}
