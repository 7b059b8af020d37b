/*
 * Click listener for the radio detail page, with type choosing the action. Type 0 handles a tap on
 * the collapsed title bar: if the bar is disabled it runs the presenter's click callback,
 * otherwise it expands the app bar and scrolls the current tab's list back to the top. Type 1 and
 * any other value both go to the presenter's favourite handler.
 */
package app.radio.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import databinding.RadioDetailPageBinding;

public final class TabClickListener implements View.OnClickListener {
    public final int type;
    public final RadioDetailPageBinding binding;
    public final RadioDetailPresenter fragment;

    public TabClickListener(RadioDetailPresenter fragment, RadioDetailPageBinding binding, int type) {
        this.type = type;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                RadioDetailPresenter presenter = this.fragment;
                RadioDetailPageBinding pageBinding = this.binding;
                if (!pageBinding.collapsedTitleBar.isEnabled()) {
                    presenter.onClickCallback.invoke();
                    return;
                }
                pageBinding.appBarLayout.setExpanded(true, true);
                ViewPager2 viewPager = pageBinding.tabViewPager;
                // ViewPager2's first child is its inner RecyclerView; the guarded cast gives null
                // for anything else.
                View childAt = viewPager.getChildAt(0);
                RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
                int currentItem = viewPager.getCurrentItem();
                // The holder at the current page position yields the page view, which is scrolled
                // only if it is itself a RecyclerView.
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(currentItem) : null;
                View view = findViewHolderForAdapterPosition != null ? findViewHolderForAdapterPosition.itemView : null;
                RecyclerView rv = view instanceof RecyclerView ? (RecyclerView) view : null;
                if (rv != null) {
                    // Stopping a running fling first keeps it from moving the list away from
                    // position 0 after the jump.
                    rv.stopScroll();
                    rv.scrollToPosition(0);
                    return;
                }
                // The page's list is not attached yet, so scroll once the pager has laid out
                viewPager.post(new ScrollRunnable(recyclerView, currentItem, 0));
                return;
            case 1:
                this.fragment.onFavoriteClick(this.binding);
                return;
            default:
                this.fragment.onFavoriteClick(this.binding);
                return;
        }
    }
}
