package com.transsion.fm.ugc.publish;

/**
 * View ids for this module's layouts. The fields are static but not final, so code that uses them
 * reads the current value at run time rather than compiling the number in.
 */
public final class R$id {
    /**
     * Each value must equal the one in the built resource table. A hand-edited number would make
     * findViewById return null for that view.
     */
    public static int avatarView = 2131361999;
    public static int btnAlbumEditorSubmit = 2131362052;
    public static int btnUGCOptionPickerClose = 2131362078;
    public static int cbAlbumEditorTerms = 2131362151;
    public static int clAlbumEditorCategory = 2131362179;
    public static int clAlbumEditorContentType = 2131362180;
    public static int clAlbumEditorCover = 2131362181;
    public static int compose_ugc_create_voice = 2131362223;
    public static int container = 2131362236;
    /**
     * Values rise with the names but are not contiguous: 2131362374 through 2131362379 run from
     * emptyView to empty_host_title, and then jump to 2131362390.
     */
    public static int emptyView = 2131362374;
    public static int empty_guest_group = 2131362375;
    public static int empty_host_action = 2131362376;
    public static int empty_host_group = 2131362377;
    public static int empty_host_subtitle = 2131362378;
    public static int empty_host_title = 2131362379;
    public static int etAlbumEditorDescribe = 2131362390;
    public static int etAlbumEditorTitle = 2131362391;
    public static int favorite_item_cover = 2131362473;
    public static int favorite_item_edit_click_area = 2131362475;
    public static int gapline = 2131362565;
    public static int ivAlbumEditorCategoryArrow = 2131362717;
    public static int ivAlbumEditorContentTypeArrow = 2131362718;
    public static int ivAlbumEditorCover = 2131362719;
    public static int ivAlbumEditorCoverArrow = 2131362720;
    public static int llAlbumEditorBottom = 2131362910;
    public static int magicIndicator = 2131362982;
    public static int magicIndicatorContainer = 2131362983;
    public static int navigationSpacer = 2131363317;
    public static int profileInfoContainer = 2131363588;
    public static int recyclerView = 2131363677;
    public static int rvUGCOptionPicker = 2131363736;
    public static int svAlbumEditor = 2131363940;
    public static int tabDivider = 2131363950;
    public static int titleLayout = 2131364031;
    public static int tlAlbumEditor = 2131364039;
    public static int tvAlbumEditorCategory = 2131364082;
    public static int tvAlbumEditorContentType = 2131364083;
    public static int tvAlbumEditorCoverHint = 2131364084;
    public static int tvAlbumEditorDescribeCharCount = 2131364085;
    public static int tvAlbumEditorTitle = 2131364086;
    public static int tvAlbumEditorTitleCharCount = 2131364087;
    public static int tvBio = 2131364093;
    public static int tvNickname = 2131364128;
    public static int tvOptionPickerTitle = 2131364129;
    public static int tvUGCDialogItem = 2131364142;
    public static int tv_tuned = 2131364314;
    public static int tv_upload = 2131364320;
    public static int ugc_create_voice_toolbar = 2131364327;
    public static int ugc_item_album_count = 2131364328;
    public static int ugc_item_description = 2131364329;
    public static int ugc_item_more = 2131364330;
    public static int ugc_item_play_icon = 2131364331;
    public static int ugc_item_title = 2131364332;
    public static int viewPager = 2131364403;

    /**
     * Private, so the class only holds ids and is never instantiated.
     */
    private R$id() {
    }
}
