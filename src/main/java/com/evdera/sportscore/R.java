package com.evdera.sportscore;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int sport_live_activity_is_silent = 2131034147;

        private bool() {
        }
    }

    public static final class color {
        public static int notification_button_bg = 2131100824;
        public static int notification_button_text_color = 2131100825;
        public static int white = 2131100991;

        private color() {
        }
    }

    public static final class drawable {
        public static int core_bg_rounded_main_color = 2131230963;
        public static int core_ic_arrow_down = 2131230964;
        public static int core_ic_instagram_black = 2131230965;
        public static int core_ic_link = 2131230966;
        public static int core_ic_x_logo = 2131230967;
        public static int core_logo_nba_in_season_dark = 2131230968;
        public static int core_logo_nba_in_season_light = 2131230969;
        public static int ds_icon_arrow_left_back = 2131230987;
        public static int ic_status_bar = 2131231407;

        private drawable() {
        }
    }

    public static final class id {
        public static int button_1 = 2131362025;
        public static int button_2 = 2131362026;
        public static int button_container = 2131362027;
        public static int content = 2131362144;
        public static int tab_layout = 2131363314;
        public static int team_1_image = 2131363344;
        public static int team_1_name = 2131363345;
        public static int team_1_score = 2131363346;
        public static int team_2_image = 2131363347;
        public static int team_2_name = 2131363348;
        public static int team_2_score = 2131363349;
        public static int toolbar_compose = 2131363996;
        public static int viewpager = 2131364119;
        public static int vst_status = 2131364123;

        private id() {
        }
    }

    public static final class layout {
        public static int core_airship_live_update_big = 2131558458;
        public static int core_airship_live_update_big_no_name = 2131558459;
        public static int core_airship_live_update_small = 2131558460;
        public static int core_airship_live_update_small_no_name = 2131558461;
        public static int core_fragment_team = 2131558462;
        public static int core_notification_buttons_1 = 2131558463;
        public static int core_notification_buttons_2 = 2131558464;

        private layout() {
        }
    }

    public static final class string {
        public static int core_Buy_Parking = 2132017273;
        public static int core_Buy_Premium = 2132017274;
        public static int core_Buy_Tickets = 2132017275;
        public static int core_Final = 2132017276;
        public static int core_Live_Stats = 2132017277;
        public static int core_Match_Stats = 2132017278;
        public static int core_No_Games_Played = 2132017279;
        public static int core_Presented_By = 2132017280;
        public static int core_Presented_by = 2132017281;
        public static int core_Season_Stats = 2132017282;
        public static int core_broadcast_information = 2132017283;
        public static int core_calendar = 2132017284;
        public static int core_final = 2132017285;
        public static int core_game_information = 2132017286;
        public static int core_game_information_1 = 2132017287;
        public static int core_gametracker = 2132017288;
        public static int core_halftime = 2132017289;
        public static int core_how_to_watch = 2132017290;
        public static int core_last_five = 2132017291;
        public static int core_latest_game = 2132017292;
        public static int core_live_game_is_not_available = 2132017293;
        public static int core_live_stats_schedule = 2132017294;
        public static int core_made = 2132017295;
        public static int core_missed = 2132017296;
        public static int core_no_internet_message = 2132017297;
        public static int core_preview = 2132017298;
        public static int core_schedule = 2132017299;
        public static int core_schedule_next_game = 2132017300;
        public static int core_season_stats = 2132017301;
        public static int core_something_went_wrong = 2132017302;
        public static int core_sorry = 2132017303;
        public static int core_sport_api_url = 2132017304;
        public static int core_sport_socket_url = 2132017305;
        public static int core_tune_in = 2132017306;
        public static int core_vs = 2132017307;

        private string() {
        }
    }

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903040;
        public static int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static int com_google_android_gms_fonts_certs_prod = 2130903042;

        private array() {
        }
    }
}
