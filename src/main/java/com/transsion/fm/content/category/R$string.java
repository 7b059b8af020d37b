package com.transsion.fm.content.category;

/**
 * String ids for this module. They are not final, so callers read them at run time.
 */
public final class R$string {
	public static int content_category_detail_duration_hours_minutes_format = 0x7f130194;
	public static int content_category_detail_duration_minutes_format = 0x7f130195;
	public static int content_category_detail_duration_seconds_format = 0x7f130196;
	public static int content_category_detail_hide = 0x7f130197;

	private R$string() {}
}
