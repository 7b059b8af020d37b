/*
 * One AppBarLayout offset listener serves three screens. kind selects the branch and target is
 * cast to the owner that branch expects: 0 a category detail filter controller, 1 an album detail
 * activity, any other value a radio detail page binding. Each branch turns the scroll offset into
 * alpha, visibility, clickability or translation of header views. A target of the wrong type makes
 * the cast throw ClassCastException.
 */
package app.category.detail;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.transsion.fm.album.detail.activity.AlbumDetailActivity;

import app.category.binding.FragmentCategoryDetailBinding;
import album.detail.binding.ActivityAlbumDetailBinding;
import databinding.RadioDetailPageBinding;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

  public final int kind;
  public final Object target;

  public AppBarOffsetListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onOffsetChanged(AppBarLayout appBar, int offset) {
    switch (kind) {
      case 0:
        CategoryDetailFilterController this_ = (CategoryDetailFilterController) target;
        // Math.max(1, ...) avoids dividing by zero when the bar cannot scroll. With range 400 and
        // offset -200, p is 0.5; offset -400 gives 1.0.
        int totalRange = Math.max(1, appBar.getTotalScrollRange());
        float p = (float) Math.abs(offset) / totalRange;
        this_.expandProgress = p;

        FragmentCategoryDetailBinding binding = this_.binding;
        binding.expandedFilterContainer.setAlpha(1.0f);

        // The collapsed header is all or nothing: it is opaque and clickable only at full
        // collapse. Comparing first avoids redundant setClickable calls.
        boolean collapsed = p >= 1.0f;
        float alpha = collapsed ? 1f : 0f;
        View collapsedHeader = binding.collapsedHeader;
        collapsedHeader.setAlpha(alpha);
        if (collapsedHeader.isClickable() != collapsed) collapsedHeader.setClickable(collapsed);

        if (collapsed) {
          this_.updateSummaryText();
        }

        // AppBar 几乎完全收起且 overlay 未显示时调用 show()
        if (this_.expanded && p >= 0.85f && binding.filterOverlay.getVisibility() != View.VISIBLE) {
          // Clearing expanded first means later callbacks past 0.85 do not call show() again while
          // expanded stays false.
          this_.expanded = false;
          this_.show();
        }
        return;
      case 1:
        int b = AlbumDetailActivity.DEFAULT_INDEX;
        // The threshold is truncated to an int. With range 300 it is 225, so offsets of -225 or
        // lower show the toolbar title and hide the large title, the description and the play
        // button's parent. INVISIBLE keeps their space in the layout.
        boolean isHide = Math.abs(offset) >= (int) (appBar.getTotalScrollRange() * 0.75);
        AlbumDetailActivity this_1 = (AlbumDetailActivity) target;
        ((ActivityAlbumDetailBinding) this_1.getBinding()).tvToolbarTitle.setVisibility(isHide ? View.VISIBLE : View.GONE);
        ((ActivityAlbumDetailBinding) this_1.getBinding()).tvTitle.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        ((ActivityAlbumDetailBinding) this_1.getBinding()).tvDescription.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        ((View) ((ActivityAlbumDetailBinding) this_1.getBinding()).ivPlay.getParent()).setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        return;
      default:
        // This branch switches only at full collapse, when the offset magnitude reaches the whole
        // scroll range.
        boolean reachB = Math.abs(offset) >= appBar.getTotalScrollRange();
        float alphaB = reachB ? 1.0f : 0.0f;
        RadioDetailPageBinding this_2 = (RadioDetailPageBinding) target;
        if (this_2.collapsedTitleBar.getAlpha() != alphaB) {
          this_2.collapsedTitleBar.setAlpha(alphaB);
        }
        this_2.collapsedTitleBar.setEnabled(reachB);
        this_2.collapsedTitleBar.setClickable(reachB);
        int visB = reachB ? View.VISIBLE : View.INVISIBLE;
        if (this_2.collapsedTitleBar.getVisibility() != visB) {
          this_2.collapsedTitleBar.setVisibility(visB);
        }
        this_2.tabContainerMask.setVisibility(reachB ? View.VISIBLE : View.GONE);
        // offset is zero or negative. With title bar height 56 and tab top 300, offset -280 gives
        // 56 - 20 = 36, which pushes the tabs down below the title bar. Offset -200 gives -44,
        // which is clamped to 0.
        int translateY  = this_2.collapsedTitleBar.getHeight() - (offset + this_2.tabContainer.getTop());
        if (translateY < 0) {
          translateY = 0;
        }
        // Only changing translation when the value differs avoids redundant layout updates on
        // every scroll callback.
        if (this_2.tabContainer.getTranslationY() != translateY) {
          this_2.tabContainer.setTranslationY(translateY);
        }
    }
  }
}
