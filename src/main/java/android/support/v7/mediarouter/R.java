package android.support.v7.mediarouter;

/**
 * Holds int resource identifiers grouped into nested classes by resource type. Each value follows
 * the Android 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry index. For example,
 * 0x7f080006 is package 0x7f, type 0x08, entry 0x0006. The values must match the IDs in the
 * packaged resource table; editing one by hand makes lookups resolve to a different resource or
 * fail.
 */
public final class R
{

    public R()
    {
    }

    /**
     * Every ID in this class shares type byte 0x08, so entries differ only in their low 16 bits.
     * Fields are listed in alphabetical order, and the values rise in the same order. The values
     * have gaps, though: after 0x7f080058 the next one is 0x7f0800f8. Treat each ID as an opaque
     * key rather than deriving one from another across groups.
     */
    public static final class drawable
    {

        /**
         * This is the lowest entry index in the class (0x0006), so no valid ID here is smaller
         * than 0x7f080006.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
        public static final int abc_action_bar_item_background_material = 0x7f080007;
        public static final int abc_btn_borderless_material = 0x7f080008;
        public static final int abc_btn_check_material = 0x7f080009;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
        public static final int abc_btn_colored_material = 0x7f08000c;
        public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
        public static final int abc_btn_radio_material = 0x7f08000e;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
        public static final int abc_cab_background_internal_bg = 0x7f080013;
        public static final int abc_cab_background_top_material = 0x7f080014;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
        public static final int abc_control_background_material = 0x7f080016;
        public static final int abc_dialog_material_background = 0x7f080017;
        public static final int abc_edit_text_material = 0x7f080018;
        public static final int abc_ic_ab_back_material = 0x7f080019;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
        public static final int abc_ic_clear_material = 0x7f08001b;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
        public static final int abc_ic_go_search_api_material = 0x7f08001d;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
        public static final int abc_ic_menu_overflow_material = 0x7f080020;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;
        public static final int abc_ic_search_api_material = 0x7f080024;
        public static final int abc_ic_star_black_16dp = 0x7f080025;
        public static final int abc_ic_star_black_36dp = 0x7f080026;
        public static final int abc_ic_star_black_48dp = 0x7f080027;
        public static final int abc_ic_star_half_black_16dp = 0x7f080028;
        public static final int abc_ic_star_half_black_36dp = 0x7f080029;
        public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
        public static final int abc_ic_voice_search_api_material = 0x7f08002b;
        public static final int abc_item_background_holo_dark = 0x7f08002c;
        public static final int abc_item_background_holo_light = 0x7f08002d;
        public static final int abc_list_divider_mtrl_alpha = 0x7f08002e;
        public static final int abc_list_focused_holo = 0x7f08002f;
        public static final int abc_list_longpressed_holo = 0x7f080030;
        public static final int abc_list_pressed_holo_dark = 0x7f080031;
        public static final int abc_list_pressed_holo_light = 0x7f080032;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f080033;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f080034;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f080035;
        public static final int abc_list_selector_disabled_holo_light = 0x7f080036;
        public static final int abc_list_selector_holo_dark = 0x7f080037;
        public static final int abc_list_selector_holo_light = 0x7f080038;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080039;
        public static final int abc_popup_background_mtrl_mult = 0x7f08003a;
        public static final int abc_ratingbar_indicator_material = 0x7f08003b;
        public static final int abc_ratingbar_material = 0x7f08003c;
        public static final int abc_ratingbar_small_material = 0x7f08003d;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003e;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003f;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080040;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080041;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f080042;
        public static final int abc_seekbar_thumb_material = 0x7f080043;
        public static final int abc_seekbar_tick_mark_material = 0x7f080044;
        public static final int abc_seekbar_track_material = 0x7f080045;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f080046;
        public static final int abc_spinner_textfield_background_material = 0x7f080047;
        public static final int abc_switch_thumb_material = 0x7f080048;
        public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
        public static final int abc_tab_indicator_material = 0x7f08004a;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
        public static final int abc_text_cursor_material = 0x7f08004c;
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004d;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004e;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08004f;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080050;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080051;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f080052;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f080053;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f080054;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080055;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080056;
        public static final int abc_textfield_search_material = 0x7f080057;
        public static final int abc_vector_test = 0x7f080058;
        /**
         * The range from 0x7f080059 to 0x7f0800f7 has no field in this class. A neighbouring
         * constant plus an offset can therefore land on an ID that is not listed here.
         */
        public static final int ic_audiotrack_dark = 0x7f0800f8;
        public static final int ic_audiotrack_light = 0x7f0800f9;
        public static final int ic_dialog_close_dark = 0x7f0800fa;
        public static final int ic_dialog_close_light = 0x7f0800fb;
        /**
         * The sixteen collapse frames run contiguously from 0x7f0800fc to 0x7f08010b. Within this
         * run, frame n equals 0x7f0800fc + n; for example, frame 10 is 0x7f0800fc + 10 =
         * 0x7f080106. That arithmetic holds only while the sequence stays unbroken.
         */
        public static final int ic_group_collapse_00 = 0x7f0800fc;
        public static final int ic_group_collapse_01 = 0x7f0800fd;
        public static final int ic_group_collapse_02 = 0x7f0800fe;
        public static final int ic_group_collapse_03 = 0x7f0800ff;
        public static final int ic_group_collapse_04 = 0x7f080100;
        public static final int ic_group_collapse_05 = 0x7f080101;
        public static final int ic_group_collapse_06 = 0x7f080102;
        public static final int ic_group_collapse_07 = 0x7f080103;
        public static final int ic_group_collapse_08 = 0x7f080104;
        public static final int ic_group_collapse_09 = 0x7f080105;
        public static final int ic_group_collapse_10 = 0x7f080106;
        public static final int ic_group_collapse_11 = 0x7f080107;
        public static final int ic_group_collapse_12 = 0x7f080108;
        public static final int ic_group_collapse_13 = 0x7f080109;
        public static final int ic_group_collapse_14 = 0x7f08010a;
        public static final int ic_group_collapse_15 = 0x7f08010b;
        /**
         * The expand frames follow directly after the last collapse frame, also sixteen in a row.
         * Frame n equals 0x7f08010c + n; for example, frame 15 is 0x7f08011b.
         */
        public static final int ic_group_expand_00 = 0x7f08010c;
        public static final int ic_group_expand_01 = 0x7f08010d;
        public static final int ic_group_expand_02 = 0x7f08010e;
        public static final int ic_group_expand_03 = 0x7f08010f;
        public static final int ic_group_expand_04 = 0x7f080110;
        public static final int ic_group_expand_05 = 0x7f080111;
        public static final int ic_group_expand_06 = 0x7f080112;
        public static final int ic_group_expand_07 = 0x7f080113;
        public static final int ic_group_expand_08 = 0x7f080114;
        public static final int ic_group_expand_09 = 0x7f080115;
        public static final int ic_group_expand_10 = 0x7f080116;
        public static final int ic_group_expand_11 = 0x7f080117;
        public static final int ic_group_expand_12 = 0x7f080118;
        public static final int ic_group_expand_13 = 0x7f080119;
        public static final int ic_group_expand_14 = 0x7f08011a;
        public static final int ic_group_expand_15 = 0x7f08011b;
        public static final int ic_media_pause_dark = 0x7f08011c;
        public static final int ic_media_pause_light = 0x7f08011d;
        public static final int ic_media_play_dark = 0x7f08011e;
        public static final int ic_media_play_light = 0x7f08011f;
        /**
         * The connected frames alternate dark and light, so each frame index takes two IDs. Frame
         * n dark is 0x7f080120 + 2n and light is one higher. For example, frame 5 dark is
         * 0x7f080120 + 10 = 0x7f08012a, and light is 0x7f08012b. The frames run from 00 to 22,
         * giving 46 IDs that end at 0x7f08014d.
         */
        public static final int ic_mr_button_connected_00_dark = 0x7f080120;
        public static final int ic_mr_button_connected_00_light = 0x7f080121;
        public static final int ic_mr_button_connected_01_dark = 0x7f080122;
        public static final int ic_mr_button_connected_01_light = 0x7f080123;
        public static final int ic_mr_button_connected_02_dark = 0x7f080124;
        public static final int ic_mr_button_connected_02_light = 0x7f080125;
        public static final int ic_mr_button_connected_03_dark = 0x7f080126;
        public static final int ic_mr_button_connected_03_light = 0x7f080127;
        public static final int ic_mr_button_connected_04_dark = 0x7f080128;
        public static final int ic_mr_button_connected_04_light = 0x7f080129;
        public static final int ic_mr_button_connected_05_dark = 0x7f08012a;
        public static final int ic_mr_button_connected_05_light = 0x7f08012b;
        public static final int ic_mr_button_connected_06_dark = 0x7f08012c;
        public static final int ic_mr_button_connected_06_light = 0x7f08012d;
        public static final int ic_mr_button_connected_07_dark = 0x7f08012e;
        public static final int ic_mr_button_connected_07_light = 0x7f08012f;
        public static final int ic_mr_button_connected_08_dark = 0x7f080130;
        public static final int ic_mr_button_connected_08_light = 0x7f080131;
        public static final int ic_mr_button_connected_09_dark = 0x7f080132;
        public static final int ic_mr_button_connected_09_light = 0x7f080133;
        public static final int ic_mr_button_connected_10_dark = 0x7f080134;
        public static final int ic_mr_button_connected_10_light = 0x7f080135;
        public static final int ic_mr_button_connected_11_dark = 0x7f080136;
        public static final int ic_mr_button_connected_11_light = 0x7f080137;
        public static final int ic_mr_button_connected_12_dark = 0x7f080138;
        public static final int ic_mr_button_connected_12_light = 0x7f080139;
        public static final int ic_mr_button_connected_13_dark = 0x7f08013a;
        public static final int ic_mr_button_connected_13_light = 0x7f08013b;
        public static final int ic_mr_button_connected_14_dark = 0x7f08013c;
        public static final int ic_mr_button_connected_14_light = 0x7f08013d;
        public static final int ic_mr_button_connected_15_dark = 0x7f08013e;
        public static final int ic_mr_button_connected_15_light = 0x7f08013f;
        public static final int ic_mr_button_connected_16_dark = 0x7f080140;
        public static final int ic_mr_button_connected_16_light = 0x7f080141;
        public static final int ic_mr_button_connected_17_dark = 0x7f080142;
        public static final int ic_mr_button_connected_17_light = 0x7f080143;
        public static final int ic_mr_button_connected_18_dark = 0x7f080144;
        public static final int ic_mr_button_connected_18_light = 0x7f080145;
        public static final int ic_mr_button_connected_19_dark = 0x7f080146;
        public static final int ic_mr_button_connected_19_light = 0x7f080147;
        public static final int ic_mr_button_connected_20_dark = 0x7f080148;
        public static final int ic_mr_button_connected_20_light = 0x7f080149;
        public static final int ic_mr_button_connected_21_dark = 0x7f08014a;
        public static final int ic_mr_button_connected_21_light = 0x7f08014b;
        public static final int ic_mr_button_connected_22_dark = 0x7f08014c;
        public static final int ic_mr_button_connected_22_light = 0x7f08014d;
        /**
         * The connecting frames use the same dark/light interleave, starting at 0x7f08014e. Frame
         * n dark is 0x7f08014e + 2n; for example, frame 22 dark is 0x7f08014e + 44 = 0x7f08017a.
         */
        public static final int ic_mr_button_connecting_00_dark = 0x7f08014e;
        public static final int ic_mr_button_connecting_00_light = 0x7f08014f;
        public static final int ic_mr_button_connecting_01_dark = 0x7f080150;
        public static final int ic_mr_button_connecting_01_light = 0x7f080151;
        public static final int ic_mr_button_connecting_02_dark = 0x7f080152;
        public static final int ic_mr_button_connecting_02_light = 0x7f080153;
        public static final int ic_mr_button_connecting_03_dark = 0x7f080154;
        public static final int ic_mr_button_connecting_03_light = 0x7f080155;
        public static final int ic_mr_button_connecting_04_dark = 0x7f080156;
        public static final int ic_mr_button_connecting_04_light = 0x7f080157;
        public static final int ic_mr_button_connecting_05_dark = 0x7f080158;
        public static final int ic_mr_button_connecting_05_light = 0x7f080159;
        public static final int ic_mr_button_connecting_06_dark = 0x7f08015a;
        public static final int ic_mr_button_connecting_06_light = 0x7f08015b;
        public static final int ic_mr_button_connecting_07_dark = 0x7f08015c;
        public static final int ic_mr_button_connecting_07_light = 0x7f08015d;
        public static final int ic_mr_button_connecting_08_dark = 0x7f08015e;
        public static final int ic_mr_button_connecting_08_light = 0x7f08015f;
        public static final int ic_mr_button_connecting_09_dark = 0x7f080160;
        public static final int ic_mr_button_connecting_09_light = 0x7f080161;
        public static final int ic_mr_button_connecting_10_dark = 0x7f080162;
        public static final int ic_mr_button_connecting_10_light = 0x7f080163;
        public static final int ic_mr_button_connecting_11_dark = 0x7f080164;
        public static final int ic_mr_button_connecting_11_light = 0x7f080165;
        public static final int ic_mr_button_connecting_12_dark = 0x7f080166;
        public static final int ic_mr_button_connecting_12_light = 0x7f080167;
        public static final int ic_mr_button_connecting_13_dark = 0x7f080168;
        public static final int ic_mr_button_connecting_13_light = 0x7f080169;
        public static final int ic_mr_button_connecting_14_dark = 0x7f08016a;
        public static final int ic_mr_button_connecting_14_light = 0x7f08016b;
        public static final int ic_mr_button_connecting_15_dark = 0x7f08016c;
        public static final int ic_mr_button_connecting_15_light = 0x7f08016d;
        public static final int ic_mr_button_connecting_16_dark = 0x7f08016e;
        public static final int ic_mr_button_connecting_16_light = 0x7f08016f;
        public static final int ic_mr_button_connecting_17_dark = 0x7f080170;
        public static final int ic_mr_button_connecting_17_light = 0x7f080171;
        public static final int ic_mr_button_connecting_18_dark = 0x7f080172;
        public static final int ic_mr_button_connecting_18_light = 0x7f080173;
        public static final int ic_mr_button_connecting_19_dark = 0x7f080174;
        public static final int ic_mr_button_connecting_19_light = 0x7f080175;
        public static final int ic_mr_button_connecting_20_dark = 0x7f080176;
        public static final int ic_mr_button_connecting_20_light = 0x7f080177;
        public static final int ic_mr_button_connecting_21_dark = 0x7f080178;
        public static final int ic_mr_button_connecting_21_light = 0x7f080179;
        public static final int ic_mr_button_connecting_22_dark = 0x7f08017a;
        public static final int ic_mr_button_connecting_22_light = 0x7f08017b;
        public static final int ic_mr_button_disabled_dark = 0x7f08017c;
        public static final int ic_mr_button_disabled_light = 0x7f08017d;
        public static final int ic_mr_button_disconnected_dark = 0x7f08017e;
        public static final int ic_mr_button_disconnected_light = 0x7f08017f;
        /**
         * This is the last ID before another gap: values resume at 0x7f080187, so 0x7f080181
         * through 0x7f080186 are not listed in this class.
         */
        public static final int ic_mr_button_grey = 0x7f080180;
        public static final int ic_vol_type_speaker_dark = 0x7f080187;
        public static final int ic_vol_type_speaker_group_dark = 0x7f080188;
        public static final int ic_vol_type_speaker_group_light = 0x7f080189;
        public static final int ic_vol_type_speaker_light = 0x7f08018a;
        public static final int ic_vol_type_tv_dark = 0x7f08018b;
        public static final int ic_vol_type_tv_light = 0x7f08018c;
        public static final int mr_button_connected_dark = 0x7f0801a7;
        public static final int mr_button_connected_light = 0x7f0801a8;
        public static final int mr_button_connecting_dark = 0x7f0801a9;
        public static final int mr_button_connecting_light = 0x7f0801aa;
        public static final int mr_button_dark = 0x7f0801ab;
        public static final int mr_button_light = 0x7f0801ac;
        public static final int mr_dialog_close_dark = 0x7f0801ad;
        public static final int mr_dialog_close_light = 0x7f0801ae;
        public static final int mr_dialog_material_background_dark = 0x7f0801af;
        public static final int mr_dialog_material_background_light = 0x7f0801b0;
        /**
         * This field and the next one carry no initializer, so they are not compile-time
         * constants. Java therefore does not inline them at use sites, and they cannot appear as
         * switch case labels, unlike the literal-initialized fields around them. Their values are
         * set in the static block below.
         */
        public static final int mr_group_collapse;
        public static final int mr_group_expand;
        /**
         * This value continues directly after the two fields assigned in the static block. The
         * collapse and expand values (0x7f0801b1 and 0x7f0801b2) fill the slots between 0x7f0801b0
         * and 0x7f0801b3, which keeps this run contiguous.
         */
        public static final int mr_media_pause_dark = 0x7f0801b3;
        public static final int mr_media_pause_light = 0x7f0801b4;
        public static final int mr_media_play_dark = 0x7f0801b5;
        public static final int mr_media_play_light = 0x7f0801b6;
        public static final int mr_vol_type_audiotrack_dark = 0x7f0801b7;
        public static final int mr_vol_type_audiotrack_light = 0x7f0801b8;
        /**
         * Another gap precedes this ID: 0x7f0801b9 through 0x7f0801c0 have no field here.
         */
        public static final int notification_action_background = 0x7f0801c1;
        public static final int notification_bg = 0x7f0801c2;
        public static final int notification_bg_low = 0x7f0801c3;
        public static final int notification_bg_low_normal = 0x7f0801c4;
        public static final int notification_bg_low_pressed = 0x7f0801c5;
        public static final int notification_bg_normal = 0x7f0801c6;
        public static final int notification_bg_normal_pressed = 0x7f0801c7;
        public static final int notification_icon_background = 0x7f0801c8;
        public static final int notification_template_icon_bg = 0x7f0801c9;
        public static final int notification_template_icon_low_bg = 0x7f0801ca;
        public static final int notification_tile_bg = 0x7f0801cb;
        public static final int notify_panel_notification_icon_bg = 0x7f0801cc;

        /**
         * This static block assigns the blank final fields declared above. Each one must be
         * assigned exactly once here, or the class will not compile. Until the class initializer
         * runs, reads from code running during that initialization would see 0. Moving the values
         * into the declarations would make them compile-time constants again.
         */
        static
    {
            mr_group_collapse = 0x7f0801b1;
            mr_group_expand = 0x7f0801b2;
    }
    }

    /**
     * Every ID in this class shares type byte 0x10. As in the class above, the fields are
     * alphabetical with ascending values, and the entry indexes are not contiguous across groups.
     */
    public static final class string
    {

        /**
         * This is the lowest entry index in the class. The abc_ run is contiguous from 0x7f100000
         * to 0x7f10001e, so within that run an entry's index equals its position in the list.
         */
        public static final int abc_action_bar_home_description = 0x7f100000;
        public static final int abc_action_bar_home_description_format = 0x7f100001;
        public static final int abc_action_bar_home_subtitle_description_format = 0x7f100002;
        public static final int abc_action_bar_up_description = 0x7f100003;
        public static final int abc_action_menu_overflow_description = 0x7f100004;
        public static final int abc_action_mode_done = 0x7f100005;
        public static final int abc_activity_chooser_view_see_all = 0x7f100006;
        public static final int abc_activitychooserview_choose_application = 0x7f100007;
        public static final int abc_capital_off = 0x7f100008;
        public static final int abc_capital_on = 0x7f100009;
        public static final int abc_font_family_body_1_material = 0x7f10000a;
        public static final int abc_font_family_body_2_material = 0x7f10000b;
        public static final int abc_font_family_button_material = 0x7f10000c;
        public static final int abc_font_family_caption_material = 0x7f10000d;
        public static final int abc_font_family_display_1_material = 0x7f10000e;
        public static final int abc_font_family_display_2_material = 0x7f10000f;
        public static final int abc_font_family_display_3_material = 0x7f100010;
        public static final int abc_font_family_display_4_material = 0x7f100011;
        public static final int abc_font_family_headline_material = 0x7f100012;
        public static final int abc_font_family_menu_material = 0x7f100013;
        public static final int abc_font_family_subhead_material = 0x7f100014;
        public static final int abc_font_family_title_material = 0x7f100015;
        public static final int abc_search_hint = 0x7f100016;
        public static final int abc_searchview_description_clear = 0x7f100017;
        public static final int abc_searchview_description_query = 0x7f100018;
        public static final int abc_searchview_description_search = 0x7f100019;
        public static final int abc_searchview_description_submit = 0x7f10001a;
        public static final int abc_searchview_description_voice = 0x7f10001b;
        public static final int abc_shareactionprovider_share_with = 0x7f10001c;
        public static final int abc_shareactionprovider_share_with_application = 0x7f10001d;
        public static final int abc_toolbar_collapse_description = 0x7f10001e;
        /**
         * The values jump here from 0x7f10001e to 0x7f10007a. Entries 0x001f through 0x0079 of
         * this type have no field in this class.
         */
        public static final int mr_button_content_description = 0x7f10007a;
        public static final int mr_cast_button_connected = 0x7f10007b;
        public static final int mr_cast_button_connecting = 0x7f10007c;
        public static final int mr_cast_button_disconnected = 0x7f10007d;
        public static final int mr_chooser_searching = 0x7f10007e;
        public static final int mr_chooser_title = 0x7f10007f;
        public static final int mr_controller_album_art = 0x7f100080;
        public static final int mr_controller_casting_screen = 0x7f100081;
        public static final int mr_controller_close_description = 0x7f100082;
        /**
         * This field and the other blank finals in this class are assigned only in the static
         * block below. That keeps them out of constant inlining and switch case labels. Their
         * values fill the gaps left in the surrounding sequence: 0x7f100083 sits between
         * 0x7f100082 and 0x7f100084.
         */
        public static final int mr_controller_collapse_group;
        public static final int mr_controller_disconnect = 0x7f100084;
        /**
         * This is assigned 0x7f100085, the slot between 0x7f100084 and 0x7f100086.
         */
        public static final int mr_controller_expand_group;
        public static final int mr_controller_no_info_available = 0x7f100086;
        public static final int mr_controller_no_media_selected = 0x7f100087;
        public static final int mr_controller_pause = 0x7f100088;
        public static final int mr_controller_play = 0x7f100089;
        public static final int mr_controller_stop = 0x7f10008a;
        public static final int mr_controller_volume_slider = 0x7f10008b;
        /**
         * This field and the next one take 0x7f10008c and 0x7f10008d, which directly follow the
         * volume slider's 0x7f10008b.
         */
        public static final int mr_system_route_name;
        public static final int mr_user_route_category_name;
        /**
         * The values jump again, from 0x7f10008d to 0x7f1000a0, so no field here covers the
         * entries in between.
         */
        public static final int search_menu_title = 0x7f1000a0;
        public static final int status_bar_notification_info_overflow = 0x7f1000a1;

        /**
         * This block assigns the four blank final string IDs exactly once each. The values must
         * stay in step with the resource table, the same as the literal-initialized fields.
         */
        static
    {
            mr_controller_collapse_group = 0x7f100083;
            mr_controller_expand_group = 0x7f100085;
            mr_system_route_name = 0x7f10008c;
            mr_user_route_category_name = 0x7f10008d;
    }
    }

}
