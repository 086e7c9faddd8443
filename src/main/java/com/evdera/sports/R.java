package com.evdera.sports;

public final class R {
    private R() {}

    public static final class anim {
        public static int slide_from_left = 2130772060;
        public static int slide_from_right = 2130772061;
        public static int slide_to_left = 2130772075;
        public static int slide_to_right = 2130772076;

        private anim() {
        }
    }

    public static final class bool {
        public static int airship_in_production = 2131034117;
        public static int is7_enabled = 2131034142;
        public static int martech_identityguid = 2131034144;
        public static int widget_allow_debug = 2131034162;
        public static int widget_mParticle_is_production = 2131034163;

        private bool() {
        }
    }

    public static final class color {
        public static int black = 2131099688;
        public static int black40 = 2131099689;
        public static int clientColor = 2131099725;
        public static int clientColorDarker = 2131099726;
        public static int ic_launcher_background = 2131099968;
        public static int modeColorPrimary = 2131100764;
        public static int switch_thumb = 2131100862;
        public static int switch_track = 2131100869;
        public static int white = 2131100991;
        public static int widget_auth_button_text_color = 2131100995;

        private color() {
        }
    }

    public static final class drawable {
        public static int arrow_down = 2131230885;
        public static int bg_auth = 2131230898;
        public static int bg_splash = 2131230902;
        public static int ic_launcher_background = 2131231364;
        public static int ic_status_bar = 2131231407;
        public static int icon_left = 2131231426;
        public static int icon_right = 2131231429;
        public static int splash_image = 2131231699;
        public static int widget_auth_background = 2131231984;

        private drawable() {
        }
    }

    public static final class font {
        public static int montserrat_bold = 2131296257;
        public static int montserrat_medium = 2131296258;
        public static int montserrat_regular = 2131296259;
        public static int montserrat_semi_bold = 2131296260;
        public static int montserrat_thin = 2131296261;

        private font() {
        }
    }

    public static final class id {
        public static int bg = 2131361987;
        public static int container = 2131362143;
        public static int content = 2131362144;
        public static int main_progress = 2131362682;
        public static int progress = 2131363065;
        public static int promotion_top_bar_compose = 2131363075;
        public static int web_view = 2131364143;

        private id() {
        }
    }

    public static final class integer {
        public static int widget_mParticle_data_plan_version = 2131427446;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131558433;
        public static int fragment_web_browser = 2131558603;
        public static int layout_splash = 2131558619;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_background = 2131755009;
        public static int ic_launcher_foreground = 2131755010;
        public static int ic_launcher_round = 2131755011;

        private mipmap() {
        }
    }

    public static final class string {
        public static int accessibility_button_menu_label = 2132017185;
        public static int accessibility_button_profile_label = 2132017186;
        public static int action_OK = 2132017187;
        public static int action_cancel = 2132017188;
        public static int action_close = 2132017189;
        public static int action_retry = 2132017190;
        public static int action_try_again = 2132017191;
        public static int ads_application_id = 2132017196;
        public static int airship_app_id = 2132017197;
        public static int app_name = 2132017208;
        public static int axs_end_color = 2132017214;
        public static int axs_login_client_id = 2132017215;
        public static int axs_start_color = 2132017216;
        public static int cancel = 2132017237;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017249;
        public static int com_google_firebase_crashlytics_version_control_info = 2132017250;
        public static int config_url = 2132017269;
        public static int core_sport_api_url = 2132017304;
        public static int core_sport_socket_url = 2132017305;
        public static int emkitAPIKey = 2132017417;
        public static int emkit_location_id = 2132017584;
        public static int emkit_map_filter_border_color = 2132017609;
        public static int emkit_map_filter_fill_color = 2132017610;
        public static int emvenue_app_id = 2132017742;
        public static int error_firebase_init = 2132017925;
        public static int error_generic = 2132017926;
        public static int error_message_all_server_down = 2132017928;
        public static int error_missing_configuration_file = 2132017946;
        public static int error_title_all_server_down = 2132017950;
        public static int firebase_database_url = 2132018027;
        public static int force_update_url = 2132018030;
        public static int gcm_defaultSenderId = 2132018036;
        public static int google_api_key = 2132018046;
        public static int google_app_id = 2132018047;
        public static int google_crash_reporting_api_key = 2132018049;
        public static int google_storage_bucket = 2132018051;
        public static int is7_auth_endpoint = 2132018081;
        public static int is7_logout_endpoint = 2132018083;
        public static int is7_redirect_url = 2132018084;
        public static int is7_registration_endpoint = 2132018085;
        public static int is7_scope = 2132018086;
        public static int is7_token_endpoint = 2132018087;
        public static int multi_mode_current_mode_label = 2132018349;
        public static int multi_mode_save_mode = 2132018350;
        public static int multi_mode_select_mode = 2132018351;
        public static int new_relic_config_url = 2132018368;
        public static int new_relic_name = 2132018370;
        public static int project_id = 2132018629;
        public static int remote_config_update_key = 2132018645;
        public static int seatGeek_instance_name = 2132018672;
        public static int seatGeek_redirect = 2132018673;
        public static int seatGeek_redirect_url = 2132018674;
        public static int unexpected_error_title = 2132019863;
        public static int vz_region_code = 2132020113;
        public static int vz_sdk_variant = 2132020114;
        public static int widget_mParticle_data_plan_id = 2132020148;
        public static int widget_tm_primary_color = 2132020168;
        public static int widget_tm_schema = 2132020169;
        public static int widget_tm_secondary_color = 2132020170;
        public static int widget_tm_team_id = 2132020171;
        public static int widget_tm_team_name = 2132020172;
        public static int widget_tm_tertiary_color = 2132020173;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Sports = 2132083572;
        public static int Theme_Sports_Alert = 2132083573;
        public static int Theme_Sports_Splash = 2132083574;
        public static int Theme_is7 = 2132083580;
        public static int UrbanAirship_MessageCenter_Empty = 2132083813;
        public static int UrbanAirship_MessageCenter_ErrorText = 2132083817;
        public static int UrbanAirship_MessageCenter_Item_MessageDate = 2132083822;
        public static int UrbanAirship_MessageCenter_Item_MessageSubtitle = 2132083823;
        public static int UrbanAirship_MessageCenter_Item_MessageTitle = 2132083824;
        public static int UrbanAirship_MessageCenter_TextAppearance_MessageSubtitle_Read = 2132083851;
        public static int UrbanAirship_MessageCenter_TextAppearance_MessageSubtitle_Unread = 2132083852;
        public static int UrbanAirship_MessageCenter_TextAppearance_MessageTitle_Read = 2132083854;
        public static int UrbanAirship_MessageCenter_TextAppearance_MessageTitle_Unread = 2132083855;
        public static int UrbanAirship_PreferenceCenter = 2132083859;
        public static int UrbanAirship_PreferenceCenter_Fragment = 2132083866;
        public static int UrbanAirship_PreferenceCenter_Item_SectionTitle = 2132083899;
        public static int UrbanAirship_PreferenceCenter_Item_Widget_Switch = 2132083903;
        public static int UrbanAirship_PreferenceCenter_ListLoadingIndicator = 2132083906;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132279298;
        public static int data_extraction_rules = 2132279299;
        public static int network_security_config = 2132279307;

        private xml() {
        }
    }
}
