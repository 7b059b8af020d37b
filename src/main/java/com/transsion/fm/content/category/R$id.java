package com.transsion.fm.content.category;

/**
 * View ids for this module's layouts. The fields are not final, so callers read the values at run
 * time rather than baking them in. Keep each name in step with the id in its layout.
 */
public final class R$id {
	public static int appBarCategoryDetail = 0x7f0a009e;
	public static int clCategoryDetailCoverContainer = 0x7f0a0186;
	public static int container = 0x7f0a01bc;
	public static int flAllCategoryEmptyView = 0x7f0a02c9;
	public static int flCategoryDetailCollapsingContainer = 0x7f0a02cb;
	public static int flCategoryDetailEmptyView = 0x7f0a02cc;
	public static int flCategoryDetailExpandedFilterContainer = 0x7f0a02cd;
	public static int flCategoryDetailFilterOverlay = 0x7f0a02ce;
	public static int flCategoryDetailFilterPanelContainer = 0x7f0a02cf;
	public static int ivCategoryDetailAlbumBg = 0x7f0a03a6;
	public static int ivCategoryDetailCollapsedHeaderArrow = 0x7f0a03a7;
	public static int ivCategoryDetailCover = 0x7f0a03a8;
	public static int ivCategoryDetailCoverPlayIcon = 0x7f0a03a9;
	public static int ivCategoryDetailFavorite = 0x7f0a03aa;
	public static int ivCategoryDetailPlay = 0x7f0a03ab;
	public static int ivCategoryDetailPlayingAnim = 0x7f0a03ac;
	public static int llCategoryDetailCollapsedHeader = 0x7f0a045f;
	public static int llCategoryDetailSubtitle = 0x7f0a0460;
	public static int main = 0x7f0a04a9;
	public static int pbAllCategoryLoading = 0x7f0a0695;
	public static int pbCategoryDetailLoading = 0x7f0a0696;
	public static int rvAllCategoryContent = 0x7f0a0795;
	public static int rvCategoryDetailContent = 0x7f0a0796;
	public static int tlAllCategory = 0x7f0a08c8;
	public static int tlCategoryDetail = 0x7f0a08c9;
	public static int tvAllCategoryHeader = 0x7f0a08f8;
	public static int tvAllCategoryItem = 0x7f0a08f9;
	public static int tvCategoryDetailCollapsedHeaderText = 0x7f0a08ff;
	public static int tvCategoryDetailFilterName = 0x7f0a0900;
	public static int tvCategoryDetailHighlightTag = 0x7f0a0901;
	public static int tvCategoryDetailTags = 0x7f0a0902;
	public static int tvCategoryDetailTitle = 0x7f0a0903;
	public static int vCategoryDetailFilterOverlayDim = 0x7f0a0a0a;

	/**
	 * Private constructor, because the class only holds ids.
	 */
	private R$id() {}
}
