package com.transsion.fm.content.category;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * These fields are static but not final, so callers read them at run time instead of inlining
     * them.
     */
    public static final class color {
        private color() {
        }

        public static int content_category_brand_gradient_end_alpha20 = 0x7f0600e2;
        public static int content_category_brand_gradient_start_alpha20 = 0x7f0600e3;
        public static int content_category_selector_detail_filter_text = 0x7f0600e4;
    }

    /**
     * The ids are non-final statics, so callers read them at run time rather than inlining them.
     */
    public static final class drawable {
        /**
         * Private constructor, because the class only holds ids and is never instantiated.
         */
        private drawable() {
        }

        public static int content_category_bg_all_category_item = 0x7f0801f8;
        public static int content_category_bg_detail_album_cover_disc = 0x7f0801f9;
        public static int content_category_bg_detail_item_highlight_tag = 0x7f0801fa;
        public static int content_category_ic_arrow_down = 0x7f0801fb;
        public static int content_category_ic_arrow_up = 0x7f0801fc;
        public static int content_category_ic_detail_item_play = 0x7f0801fd;
        public static int content_category_ic_detail_item_stats_album = 0x7f0801fe;
        public static int content_category_ic_detail_item_stats_time = 0x7f0801ff;
        public static int content_category_ic_detail_subtitle_divider = 0x7f080200;
        public static int content_category_selector_detail_filter_item = 0x7f080201;
    }

    /**
     * View ids for this module's layouts. The fields are not final, so callers read the values at run
     * time rather than baking them in. Keep each name in step with the id in its layout.
     */
    public static final class id {
        /**
         * Private constructor, because the class only holds ids.
         */
        private id() {
        }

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
    }

    /**
     * Layout ids for this module. They are not final, so they are read at run time instead of inlined.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_all_category = 0x7f0d0032;
        public static int activity_category_detail = 0x7f0d003b;
        public static int fragment_all_category = 0x7f0d00c8;
        public static int fragment_category_detail = 0x7f0d00ca;
        public static int item_all_category_header = 0x7f0d00f6;
        public static int item_all_category_item = 0x7f0d00f7;
        public static int item_category_detail_filter = 0x7f0d00fa;
        public static int item_category_detail_list = 0x7f0d00fb;
    }

    /**
     * String ids for this module. They are not final, so callers read them at run time.
     */
    public static final class string {
        private string() {
        }

        public static int content_category_detail_duration_hours_minutes_format = 0x7f130194;
        public static int content_category_detail_duration_minutes_format = 0x7f130195;
        public static int content_category_detail_duration_seconds_format = 0x7f130196;
        public static int content_category_detail_hide = 0x7f130197;
    }
}
