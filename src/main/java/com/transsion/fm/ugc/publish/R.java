package com.transsion.fm.ugc.publish;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Color resource ids; the private constructor keeps the class from being instantiated.
     */
    public static final class color {
        private color() {
        }

        public static int brand_gradient_end_alpha20 = 2131099793;
        public static int brand_gradient_start_alpha20 = 2131099797;
    }

    /**
     * Drawable resource ids. The fields are not final, so callers read them at run time instead of
     * inlining the numbers.
     */
    public static final class drawable {
        /**
         * Private, so the class holds ids only and is never instantiated.
         */
        private drawable() {
        }

        public static int album_editor_bg_card = 2131231041;
        public static int album_editor_selector_checkbox = 2131231042;
        public static int album_ic_voice_file = 2131231043;
        public static int bg_ugc_profile = 2131231183;
        public static int bg_ugc_profile_down = 2131231184;
        public static int bg_ugc_profile_up = 2131231185;
        public static int bg_ugc_tab_container = 2131231186;
        public static int bg_ugc_upload_button = 2131231187;
        public static int ic_ugc_back = 2131231563;
        public static int ic_ugc_tuned = 2131231565;
        public static int ic_ugc_upload = 2131231566;
        public static int ugc_bg_option_picker_dialog = 2131232310;
        public static int ugc_bg_option_picker_item = 2131232311;
    }

    /**
     * View ids for this module's layouts. The fields are static but not final, so code that uses them
     * reads the current value at run time rather than compiling the number in.
     */
    public static final class id {
        /**
         * Private, so the class only holds ids and is never instantiated.
         */
        private id() {
        }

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
    }

    /**
     * Layout resource ids. Each value must match the built resource table, so do not edit them by
     * hand.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_album_editor = 2131558449;
        public static int activity_ugc_create_voice = 2131558520;
        public static int activity_ugc_profile = 2131558521;
        public static int dialog_ugc_option = 2131558581;
        public static int fragment_ugc_create_voice = 2131558622;
        public static int fragment_ugc_profile_tab = 2131558623;
        public static int item_ugc_option_picker = 2131558702;
        public static int item_ugc_profile_content = 2131558703;
    }

    /**
     * String resource ids. They are non-final static fields, so the numbers are read at run time and
     * not copied into calling code.
     */
    public static final class string {
        /**
         * Private, so the class is only a holder of ids and is never instantiated.
         */
        private string() {
        }

        /**
         * These ids run in name order with no gaps. ugc_action_create_collection is 2131953016, each
         * following name adds one, and ugc_upload_file ends at 2131953054.
         */
        public static int ugc_action_create_collection = 2131953016;
        public static int ugc_action_upload_sound = 2131953017;
        public static int ugc_album_describe_optional = 2131953018;
        public static int ugc_album_describe_placeholder = 2131953019;
        public static int ugc_album_editor_max_len = 2131953020;
        public static int ugc_album_title_placeholder = 2131953021;
        public static int ugc_content_type = 2131953022;
        public static int ugc_cover = 2131953023;
        public static int ugc_create_album_success = 2131953024;
        public static int ugc_create_voice_success = 2131953025;
        public static int ugc_describe_optional = 2131953026;
        public static int ugc_describe_placeholder = 2131953027;
        public static int ugc_profile_bio_fallback = 2131953028;
        public static int ugc_profile_collection_tab = 2131953029;
        public static int ugc_profile_default_bio = 2131953030;
        public static int ugc_profile_delete_collection_dialog_message = 2131953031;
        public static int ugc_profile_delete_collection_success = 2131953032;
        public static int ugc_profile_delete_sound_dialog_message = 2131953033;
        public static int ugc_profile_delete_sound_success = 2131953034;
        public static int ugc_profile_empty_host_sound_subtitle = 2131953035;
        public static int ugc_profile_empty_host_sound_title = 2131953036;
        public static int ugc_profile_empty_host_subtitle = 2131953037;
        public static int ugc_profile_empty_host_title = 2131953038;
        public static int ugc_profile_empty_tip = 2131953039;
        public static int ugc_profile_more_delete_collection = 2131953040;
        public static int ugc_profile_more_delete_sound = 2131953041;
        public static int ugc_profile_more_upload_episode = 2131953042;
        public static int ugc_profile_sound_tab = 2131953043;
        public static int ugc_profile_tuned_in = 2131953044;
        public static int ugc_profile_tuned_in_default = 2131953045;
        public static int ugc_select = 2131953046;
        public static int ugc_sound = 2131953047;
        public static int ugc_submit = 2131953048;
        public static int ugc_title = 2131953049;
        public static int ugc_title_placeholder = 2131953050;
        public static int ugc_title_upload_single_sound = 2131953051;
        public static int ugc_title_upload_sound = 2131953052;
        public static int ugc_upload_cover_tip = 2131953053;
        public static int ugc_upload_file = 2131953054;
    }
}
