package com.transsion.fm.content.category;

/**
 * Layout ids for this module. They are not final, so they are read at run time instead of inlined.
 */
public final class R$layout {
	public static int activity_all_category = 0x7f0d0032;
	public static int activity_category_detail = 0x7f0d003b;
	public static int fragment_all_category = 0x7f0d00c8;
	public static int fragment_category_detail = 0x7f0d00ca;
	public static int item_all_category_header = 0x7f0d00f6;
	public static int item_all_category_item = 0x7f0d00f7;
	public static int item_category_detail_filter = 0x7f0d00fa;
	public static int item_category_detail_list = 0x7f0d00fb;

	private R$layout() {}
}
