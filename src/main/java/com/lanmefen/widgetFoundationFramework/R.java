package com.lanmefen.widgetFoundationFramework;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fade_in = 2130772003;
        public static int fade_out = 2130772004;
        public static int idle = 2130772021;
        public static int slide_from_bottom = 2130772059;
        public static int slide_from_left = 2130772060;
        public static int slide_from_right = 2130772061;
        public static int slide_in_down = 2130772062;
        public static int slide_out_up = 2130772070;
        public static int slide_to_bottom = 2130772074;
        public static int slide_to_left = 2130772075;
        public static int slide_to_right = 2130772076;

        private anim() {
        }
    }

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903040;
        public static int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static int preloaded_fonts = 2130903047;

        private array() {
        }
    }

    public static final class attr {
        public static int dotColor = 2130969040;
        public static int dotCount = 2130969041;
        public static int dotIndex = 2130969042;
        public static int dotSpace = 2130969043;
        public static int dotStrokeWidth = 2130969044;
        public static int gravity = 2130969220;
        public static int strokeColor = 2130969899;
        public static int useSolidDots = 2130970162;
        public static int useTheSameSize = 2130970163;
        public static int widgetDotSize = 2130970192;

        private attr() {
        }
    }

    public static final class bool {
        public static int airship_in_production = 2131034117;
        public static int emkit_maps_bluedot = 2131034130;

        private bool() {
        }
    }

    public static final class color {
        public static int default_dot_color = 2131099746;
        public static int default_stroke_color = 2131099747;
        public static int psdkcolor = 2131100839;
        public static int vst_black = 2131100988;
        public static int vst_red = 2131100989;
        public static int vst_white = 2131100990;
        public static int widget_transparent = 2131100996;

        private color() {
        }
    }

    public static final class dimen {
        public static int default_dot_size = 2131165286;
        public static int default_dot_space = 2131165287;
        public static int default_dot_stroke = 2131165288;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_court = 2131230899;
        public static int ic_breakers2 = 2131231321;
        public static int ic_logo_mhbc = 2131231368;
        public static int ic_video = 2131231418;
        public static int vst_fullcourt = 2131231931;
        public static int vst_ic_arrow_down = 2131231932;
        public static int vst_ic_arrow_down_red = 2131231933;
        public static int vst_ic_arrow_forward_ios = 2131231934;
        public static int vst_ic_arrow_ios_back = 2131231935;
        public static int vst_ic_arrow_up = 2131231936;
        public static int vst_ic_arrow_up_green = 2131231937;
        public static int vst_ic_back_rounded = 2131231938;
        public static int vst_ic_checked = 2131231941;
        public static int vst_ic_chevron = 2131231942;
        public static int vst_ic_close_circle = 2131231943;
        public static int vst_ic_close_circle_black = 2131231944;
        public static int vst_ic_eye_visibility = 2131231946;
        public static int vst_ic_eye_visibility_off = 2131231947;
        public static int vst_ic_instagram_black = 2131231953;
        public static int vst_ic_menu = 2131231954;
        public static int vst_ic_profile_logo = 2131231955;
        public static int vst_ic_quickbug_back = 2131231956;
        public static int vst_ic_radio_button_off = 2131231958;
        public static int vst_ic_radio_button_on = 2131231959;
        public static int vst_ic_reply = 2131231960;
        public static int vst_ic_unchecked = 2131231962;
        public static int vst_ic_update = 2131231963;
        public static int vst_ic_video = 2131231964;
        public static int vst_icon_forward_circle = 2131231967;
        public static int vst_rect_transparent = 2131231970;
        public static int vst_view_all_arrow_black = 2131231973;

        private drawable() {
        }
    }

    public static final class font {
        public static int montserrat = 2131296256;
        public static int montserrat_bold = 2131296257;
        public static int montserrat_medium = 2131296258;
        public static int montserrat_regular = 2131296259;
        public static int montserrat_semi_bold = 2131296260;
        public static int montserrat_thin = 2131296261;

        private font() {
        }
    }

    public static final class id {
        public static int back_button = 2131361962;
        public static int barrier2 = 2131361980;
        public static int center = 2131362083;
        public static int container = 2131362143;
        public static int description = 2131362207;
        public static int dots = 2131362253;
        public static int image = 2131362553;
        public static int landscape_image = 2131362602;
        public static int navbar_compose = 2131362874;
        public static int pager = 2131362976;
        public static int player_view = 2131363025;
        public static int portrait_image = 2131363044;
        public static int progress_view = 2131363072;
        public static int scrollContainer = 2131363143;
        public static int spinner = 2131363253;
        public static int start = 2131363270;
        public static int status_bar_background = 2131363278;
        public static int storyDetailsContainer = 2131363283;
        public static int toolbarContainer = 2131363995;
        public static int toolbar_compose = 2131363996;
        public static int webview = 2131364146;
        public static int youtube_player = 2131364166;

        private id() {
        }
    }

    public static final class integer {
        public static int emkit_location_id = 2131427341;
        public static int emvenue_accountmanager_type = 2131427351;
        public static int slide_animation_alpha_duration = 2131427431;
        public static int slide_animation_alpha_duration_back = 2131427432;
        public static int slide_animation_duration = 2131427433;

        private integer() {
        }
    }

    public static final class layout {
        public static int vst_activity_web_browser = 2131558929;
        public static int vst_container_compose = 2131558930;
        public static int vst_fragment_story_details = 2131558937;
        public static int vst_fragment_video = 2131558939;
        public static int vst_fragment_yt_video = 2131558940;
        public static int vst_page_gallery = 2131558943;
        public static int widget_activity_gallery_pager = 2131558947;
        public static int widget_activity_media = 2131558948;
        public static int widget_fragment_media_browser = 2131558950;
        public static int widget_progress_view = 2131558951;

        private layout() {
        }
    }

    public static final class string {
        public static int access_coarse_location = 2132017183;
        public static int access_fine_location = 2132017184;
        public static int airship_app_id = 2132017197;
        public static int alert_ok = 2132017198;
        public static int app_name = 2132017208;
        public static int emkitAPIKey = 2132017417;
        public static int emkit_search_categories = 2132017674;
        public static int emvenue_app_id = 2132017742;
        public static int emvenue_transport_event = 2132017908;
        public static int emvenue_venue_id = 2132017920;
        public static int emvwallet_payment_provider = 2132017921;
        public static int fls_server_secret = 2132018028;
        public static int generic_permission_title = 2132018040;
        public static int go_to_settings = 2132018045;
        public static int loyalty_provider_type = 2132018113;
        public static int missed = 2132018279;
        public static int no_thanks = 2132018462;
        public static int notification_channel_name = 2132018467;
        public static int permission_description = 2132018621;
        public static int permission_description_permanently = 2132018622;
        public static int permissions_no_thanks = 2132018623;
        public static int psdkscheme = 2132018630;
        public static int vst_Box_Score = 2132019878;
        public static int vst_Media = 2132019879;
        public static int vst_Overview = 2132019880;
        public static int vst_Play_by_Play = 2132019881;
        public static int vst_a = 2132019882;
        public static int vst_allow_all_the_time = 2132019884;
        public static int vst_apg = 2132019887;
        public static int vst_app_upgrade = 2132019890;
        public static int vst_assists = 2132019891;
        public static int vst_assists_per_game = 2132019892;
        public static int vst_ast = 2132019893;
        public static int vst_background_location = 2132019894;
        public static int vst_bench = 2132019895;
        public static int vst_birthdate = 2132019896;
        public static int vst_blk = 2132019897;
        public static int vst_blocks = 2132019898;
        public static int vst_blocks_per_game = 2132019899;
        public static int vst_born = 2132019900;
        public static int vst_bpg = 2132019901;
        public static int vst_buy_parking = 2132019902;
        public static int vst_buy_tickets = 2132019903;
        public static int vst_cancel = 2132019906;
        public static int vst_conference = 2132019908;
        public static int vst_copied_text_info = 2132019910;
        public static int vst_corners = 2132019911;
        public static int vst_create_account = 2132019912;
        public static int vst_create_an_account = 2132019913;
        public static int vst_delete = 2132019915;
        public static int vst_delete_account_details = 2132019916;
        public static int vst_delete_account_failed = 2132019917;
        public static int vst_delete_account_message = 2132019918;
        public static int vst_delete_account_success = 2132019919;
        public static int vst_delete_account_title = 2132019920;
        public static int vst_developer = 2132019921;
        public static int vst_division = 2132019922;
        public static int vst_dont_ask_again = 2132019923;
        public static int vst_down_to_go = 2132019924;
        public static int vst_dreb = 2132019925;
        public static int vst_drivers = 2132019926;
        public static int vst_eastern = 2132019927;
        public static int vst_email_address = 2132019928;
        public static int vst_email_address_req = 2132019930;
        public static int vst_feature_in_progress = 2132019939;
        public static int vst_fg = 2132019940;
        public static int vst_fga = 2132019941;
        public static int vst_fgp = 2132019942;
        public static int vst_field_goal_percent = 2132019943;
        public static int vst_field_goal_percent_1 = 2132019944;
        public static int vst_field_goals = 2132019945;
        public static int vst_first_name = 2132019946;
        public static int vst_first_name_req = 2132019947;
        public static int vst_forgot_password = 2132019948;
        public static int vst_fouls = 2132019949;
        public static int vst_free_throw_percent = 2132019950;
        public static int vst_free_throw_percent_1 = 2132019951;
        public static int vst_fta = 2132019952;
        public static int vst_ftm = 2132019953;
        public static int vst_ftp = 2132019954;
        public static int vst_g = 2132019955;
        public static int vst_game_flow = 2132019956;
        public static int vst_game_information = 2132019957;
        public static int vst_gametracker = 2132019958;
        public static int vst_goals = 2132019959;
        public static int vst_gp = 2132019960;
        public static int vst_gs = 2132019961;
        public static int vst_height = 2132019962;
        public static int vst_help_policies = 2132019963;
        public static int vst_id = 2132019966;
        public static int vst_inbox = 2132019968;
        public static int vst_last_name = 2132019971;
        public static int vst_last_name_req = 2132019972;
        public static int vst_leaders = 2132019974;
        public static int vst_live = 2132019975;
        public static int vst_live_1 = 2132019976;
        public static int vst_live_stats_schedule = 2132019977;
        public static int vst_logout = 2132019980;
        public static int vst_logout_confirm_message = 2132019981;
        public static int vst_made = 2132019982;
        public static int vst_match_stats_schedule = 2132019983;
        public static int vst_matchup = 2132019984;
        public static int vst_may_be_later = 2132019985;
        public static int vst_min = 2132019987;
        public static int vst_no_chart_data = 2132019992;
        public static int vst_no_connection = 2132019993;
        public static int vst_no_internet_message = 2132019995;
        public static int vst_not_implemented = 2132019996;
        public static int vst_not_now = 2132019997;
        public static int vst_offsides = 2132019999;
        public static int vst_ok = 2132020000;
        public static int vst_oreb = 2132020002;
        public static int vst_passing_accuracy = 2132020003;
        public static int vst_password = 2132020004;
        public static int vst_password_req = 2132020007;
        public static int vst_personalized_app_view = 2132020008;
        public static int vst_pf = 2132020009;

        private string() {
        }

        public static int vst_player = 2132020010;
        public static int vst_player_statistics = 2132020011;
        public static int vst_player_stats = 2132020012;
        public static int vst_plays = 2132020013;
        public static int vst_pm = 2132020015;
        public static int vst_points = 2132020016;
        public static int vst_points_per_game = 2132020017;
        public static int vst_pos = 2132020018;
        public static int vst_possession = 2132020019;
        public static int vst_powered_by = 2132020020;
        public static int vst_ppg = 2132020021;
        public static int vst_preference_center = 2132020022;
        public static int vst_preferences = 2132020023;
        public static int vst_presented_by = 2132020024;
        public static int vst_preview = 2132020025;
        public static int vst_profile = 2132020028;
        public static int vst_pts = 2132020029;
        public static int vst_re_enter_password_req = 2132020030;
        public static int vst_reb = 2132020031;
        public static int vst_rebounds = 2132020032;
        public static int vst_rebounds_per_game = 2132020033;
        public static int vst_recap = 2132020034;
        public static int vst_red_cards = 2132020035;
        public static int vst_reset_password = 2132020037;
        public static int vst_reset_password_info = 2132020038;
        public static int vst_retry = 2132020040;
        public static int vst_roster = 2132020041;
        public static int vst_save = 2132020042;
        public static int vst_saves = 2132020044;
        public static int vst_saves_stat = 2132020045;
        public static int vst_schedule_next_game = 2132020046;
        public static int vst_school = 2132020047;
        public static int vst_season = 2132020048;
        public static int vst_season_leaders = 2132020049;
        public static int vst_season_stats = 2132020050;
        public static int vst_shot_chart = 2132020053;
        public static int vst_shots = 2132020054;
        public static int vst_shots_on_target = 2132020055;
        public static int vst_shts = 2132020056;
        public static int vst_sign_in = 2132020057;
        public static int vst_sign_in_sign_out = 2132020059;
        public static int vst_sign_in_up = 2132020060;
        public static int vst_sign_out = 2132020061;
        public static int vst_skip = 2132020063;
        public static int vst_sog = 2132020064;
        public static int vst_something_went_wrong = 2132020065;
        public static int vst_sorry = 2132020067;
        public static int vst_staff = 2132020068;
        public static int vst_standings = 2132020069;
        public static int vst_start = 2132020070;
        public static int vst_starters = 2132020071;
        public static int vst_starting_lineups = 2132020072;
        public static int vst_statistics = 2132020073;
        public static int vst_stats = 2132020074;
        public static int vst_steals = 2132020075;
        public static int vst_steals_per_game = 2132020076;
        public static int vst_stl = 2132020077;
        public static int vst_team = 2132020078;
        public static int vst_team_statistics = 2132020079;
        public static int vst_team_stats = 2132020080;
        public static int vst_three_point_field_goal_percent = 2132020082;
        public static int vst_three_point_percent = 2132020083;
        public static int vst_time = 2132020084;
        public static int vst_to = 2132020085;
        public static int vst_to_access_you_need_to_enable_location = 2132020087;
        public static int vst_total = 2132020088;
        public static int vst_tournament = 2132020089;
        public static int vst_tpp = 2132020090;
        public static int vst_tpt = 2132020091;
        public static int vst_try_again = 2132020092;
        public static int vst_tune_in = 2132020093;
        public static int vst_upcoming_events = 2132020094;
        public static int vst_update_now = 2132020095;
        public static int vst_version = 2132020097;
        public static int vst_view_all = 2132020098;
        public static int vst_website = 2132020101;
        public static int vst_weight = 2132020102;
        public static int vst_western = 2132020103;
        public static int vst_yds = 2132020104;
        public static int vst_years_in_nba = 2132020105;
        public static int vst_yellow_cars = 2132020106;
        public static int vst_yes = 2132020107;
        public static int vst_you_have_to_be_logged_in_to_perform_this_action = 2132020110;
        public static int vst_yt_player_error_occurred = 2132020111;
        public static int vst_zip_code = 2132020112;
        public static int vz_sdk_variant = 2132020114;
        public static int widget_continue = 2132020130;
        public static int widget_fri = 2132020136;
        public static int widget_identity_verification = 2132020137;
        public static int widget_identity_verification_message = 2132020138;
        public static int widget_identity_verification_required = 2132020139;
        public static int widget_location_services = 2132020146;
        public static int widget_mon = 2132020151;
        public static int widget_sat = 2132020159;
        public static int widget_sun = 2132020162;
        public static int widget_thu = 2132020166;
        public static int widget_tue = 2132020174;
        public static int widget_wed = 2132020182;

    }

    public static final class style {
        public static int AlertDialogThemeDark = 2132082694;
        public static int AlertDialogThemeLight = 2132082695;
        public static int BodyTextStyleDark = 2132083018;
        public static int BodyTextStyleLight = 2132083019;
        public static int CustomTabLayoutStyle = 2132083028;
        public static int IconTintDark = 2132083071;
        public static int IconTintLight = 2132083072;
        public static int NegativeButtonStyleDark = 2132083108;
        public static int NegativeButtonStyleLight = 2132083109;
        public static int PositiveButtonStyleDark = 2132083135;
        public static int PositiveButtonStyleLight = 2132083136;
        public static int Theme_VstApp = 2132083578;
        public static int Theme_VstApp_NoActionBar = 2132083579;
        public static int TitleTextStyleDark = 2132083714;
        public static int TitleTextStyleLight = 2132083715;
        public static int TmTheme = 2132083718;
        public static int TranslucentFragmentDialog = 2132083725;
        public static int TransparentActivity = 2132083726;

        private style() {
        }
    }

    public static final class styleable {
        public static int VstDotsIndicator_dotColor = 0;
        public static int VstDotsIndicator_dotCount = 1;
        public static int VstDotsIndicator_dotIndex = 2;
        public static int VstDotsIndicator_dotSpace = 3;
        public static int VstDotsIndicator_dotStrokeWidth = 4;
        public static int VstDotsIndicator_gravity = 5;
        public static int VstDotsIndicator_strokeColor = 6;
        public static int VstDotsIndicator_useSolidDots = 7;
        public static int VstDotsIndicator_useTheSameSize = 8;
        public static int VstDotsIndicator_widgetDotSize = 9;
        public static int[] VstDotsIndicator = {R.attr.dotColor, R.attr.dotCount, R.attr.dotIndex, R.attr.dotSpace, R.attr.dotStrokeWidth, R.attr.gravity, R.attr.strokeColor, R.attr.useSolidDots, R.attr.useTheSameSize, R.attr.widgetDotSize};

        private styleable() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132279307;

        private xml() {
        }
    }
}
