package coil.base;

/**
 * View and tag ID constants, ordered by name rather than by numeric suffix.
 */
public final class R$id {
        public static int accessibility_action_clickable_span = 2131361815;
        /**
         * The numbered actions are sorted as text: after _1 come _10 through _19, then _2, which
         * is 2131361828. So _0 plus n equals _n only for n of 0 and 1; use the named field
         * instead.
         */
        public static int accessibility_custom_action_0 = 2131361816;
        public static int accessibility_custom_action_1 = 2131361817;
        public static int accessibility_custom_action_10 = 2131361818;
        public static int accessibility_custom_action_11 = 2131361819;
        public static int accessibility_custom_action_12 = 2131361820;
        public static int accessibility_custom_action_13 = 2131361821;
        public static int accessibility_custom_action_14 = 2131361822;
        public static int accessibility_custom_action_15 = 2131361823;
        public static int accessibility_custom_action_16 = 2131361824;
        public static int accessibility_custom_action_17 = 2131361825;
        public static int accessibility_custom_action_18 = 2131361826;
        public static int accessibility_custom_action_19 = 2131361827;
        public static int accessibility_custom_action_2 = 2131361828;
        public static int accessibility_custom_action_20 = 2131361829;
        public static int accessibility_custom_action_21 = 2131361830;
        public static int accessibility_custom_action_22 = 2131361831;
        public static int accessibility_custom_action_23 = 2131361832;
        public static int accessibility_custom_action_24 = 2131361833;
        public static int accessibility_custom_action_25 = 2131361834;
        public static int accessibility_custom_action_26 = 2131361835;
        public static int accessibility_custom_action_27 = 2131361836;
        public static int accessibility_custom_action_28 = 2131361837;
        public static int accessibility_custom_action_29 = 2131361838;
        public static int accessibility_custom_action_3 = 2131361839;
        public static int accessibility_custom_action_30 = 2131361840;
        public static int accessibility_custom_action_31 = 2131361841;
        public static int accessibility_custom_action_4 = 2131361842;
        public static int accessibility_custom_action_5 = 2131361843;
        public static int accessibility_custom_action_6 = 2131361844;
        public static int accessibility_custom_action_7 = 2131361845;
        public static int accessibility_custom_action_8 = 2131361846;
        public static int accessibility_custom_action_9 = 2131361847;
        public static int action_container = 2131361864;
        public static int action_divider = 2131361866;
        public static int action_image = 2131361868;
        public static int action_text = 2131361875;
        public static int actions = 2131361876;
        public static int async = 2131361979;
        public static int blocking = 2131362026;
        public static int chronometer = 2131362173;
        public static int coil_request_manager = 2131362208;
        public static int dialog_button = 2131362293;
        public static int forever = 2131362548;
        public static int icon = 2131362639;
        public static int icon_group = 2131362642;
        public static int info = 2131362692;
        public static int italic = 2131362709;
        public static int line1 = 2131362887;
        public static int line3 = 2131362888;
        public static int normal = 2131363344;
        public static int notification_background = 2131363359;
        public static int notification_main_column = 2131363364;
        public static int notification_main_column_container = 2131363365;
        public static int right_icon = 2131363704;
        public static int right_side = 2131363706;
        /**
         * The tag IDs are not contiguous either: tag_accessibility_pane_title is 2131363967, while
         * tag_on_apply_window_listener is 2131363971.
         */
        public static int tag_accessibility_actions = 2131363964;
        public static int tag_accessibility_clickable_spans = 2131363965;
        public static int tag_accessibility_heading = 2131363966;
        public static int tag_accessibility_pane_title = 2131363967;
        public static int tag_on_apply_window_listener = 2131363971;
        public static int tag_on_receive_content_listener = 2131363972;
        public static int tag_on_receive_content_mime_types = 2131363973;
        public static int tag_screen_reader_focusable = 2131363974;
        public static int tag_state_description = 2131363976;
        public static int tag_transition_group = 2131363978;
        public static int tag_unhandled_key_event_manager = 2131363979;
        public static int tag_unhandled_key_listeners = 2131363980;
        public static int tag_window_insets_animation_callback = 2131363981;
        public static int text = 2131363984;
        public static int text2 = 2131363985;
        public static int time = 2131364018;
        public static int title = 2131364025;
        public static int view_tree_lifecycle_owner = 2131364422;

        /**
         * The class exists only for its static fields, which are non-final and read at runtime.
         */
        private R$id() {
        }
    }
