package com.transsion.fm.content.category;

/**
 * These fields are static but not final, so callers read them at run time instead of inlining
 * them.
 */
public final class R$color {
	public static int content_category_brand_gradient_end_alpha20 = 0x7f0600e2;
	public static int content_category_brand_gradient_start_alpha20 = 0x7f0600e3;
	public static int content_category_selector_detail_filter_text = 0x7f0600e4;

	private R$color() {}
}
