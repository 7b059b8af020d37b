package com.transsion.fm.content.category;

/**
 * The ids are non-final statics, so callers read them at run time rather than inlining them.
 */
public final class R$drawable {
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

	/**
	 * Private constructor, because the class only holds ids and is never instantiated.
	 */
	private R$drawable() {}
}
