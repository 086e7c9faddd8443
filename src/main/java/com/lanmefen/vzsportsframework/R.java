package com.lanmefen.vzsportsframework;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int fade_in = 0x7f010023;

    public static int fade_out = 0x7f010024;

    public static int idle = 0x7f010035;

    public static int slide_from_bottom = 0x7f01005b;

    public static int slide_from_left = 0x7f01005c;

    public static int slide_from_right = 0x7f01005d;

    public static int slide_in_down = 0x7f01005e;

    public static int slide_out_up = 0x7f010066;

    public static int slide_to_bottom = 0x7f01006a;

    public static int slide_to_left = 0x7f01006b;

    public static int slide_to_right = 0x7f01006c;

    public static int widget_slide_down = 0x7f01007a;

    public static int widget_slide_up = 0x7f01007b;
  }

  public static final class bool {
    private bool() {}

    public static int airship_auto_pause_in_app_automation_on_launch = 0x7f050003;

    public static int airship_enable_full_logs = 0x7f050004;

    public static int airship_in_production = 0x7f050005;

    public static int emkit_map_filter_border_enabled = 0x7f050009;

    public static int emkit_map_filter_fill_enabled = 0x7f05000a;

    public static int emkit_map_filter_opacity_enabled = 0x7f05000c;

    public static int emkit_map_filter_remove_grouping = 0x7f05000d;

    public static int emkit_maps_bluedot = 0x7f050012;

    public static int is7_enabled = 0x7f05001e;

    public static int martech_identityguid = 0x7f050020;

    public static int widget_allow_debug = 0x7f050032;

    public static int widget_mParticle_is_production = 0x7f050033;
  }

  public static final class color {
    private color() {}

    public static int psdkcolor = 0x7f0604a7;

    public static int vst_black = 0x7f06053c;

    public static int vst_white = 0x7f06053e;

    public static int widget_auth_back_button_color = 0x7f060541;

    public static int widget_auth_button_info_text_color = 0x7f060542;

    public static int widget_auth_button_text_color = 0x7f060543;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_mail_outline = 0x7f08028c;

    public static int ic_status_bar = 0x7f0802af;

    public static int ic_video = 0x7f0802ba;

    public static int vst_ic_arrow_down = 0x7f0804bc;

    public static int vst_ic_arrow_down_red = 0x7f0804bd;

    public static int vst_ic_arrow_forward_ios = 0x7f0804be;

    public static int vst_ic_arrow_ios_back = 0x7f0804bf;

    public static int vst_ic_arrow_up = 0x7f0804c0;

    public static int vst_ic_arrow_up_green = 0x7f0804c1;

    public static int vst_ic_back_rounded = 0x7f0804c2;

    public static int vst_ic_be_on_dark = 0x7f0804c3;

    public static int vst_ic_be_on_light = 0x7f0804c4;

    public static int vst_ic_checked = 0x7f0804c5;

    public static int vst_ic_chevron = 0x7f0804c6;

    public static int vst_ic_close_circle = 0x7f0804c7;

    public static int vst_ic_close_circle_black = 0x7f0804c8;

    public static int vst_ic_correct_identity = 0x7f0804c9;

    public static int vst_ic_eye_visibility = 0x7f0804ca;

    public static int vst_ic_eye_visibility_off = 0x7f0804cb;

    public static int vst_ic_facebook = 0x7f0804cc;

    public static int vst_ic_gear_settings = 0x7f0804cd;

    public static int vst_ic_inbox = 0x7f0804ce;

    public static int vst_ic_inbox_stacked = 0x7f0804cf;

    public static int vst_ic_instagram = 0x7f0804d0;

    public static int vst_ic_instagram_black = 0x7f0804d1;

    public static int vst_ic_menu = 0x7f0804d2;

    public static int vst_ic_profile_logo = 0x7f0804d3;

    public static int vst_ic_quickbug_back = 0x7f0804d4;

    public static int vst_ic_quickbug_back_new = 0x7f0804d5;

    public static int vst_ic_radio_button_off = 0x7f0804d6;

    public static int vst_ic_radio_button_on = 0x7f0804d7;

    public static int vst_ic_reply = 0x7f0804d8;

    public static int vst_ic_twitter = 0x7f0804d9;

    public static int vst_ic_unchecked = 0x7f0804da;

    public static int vst_ic_update = 0x7f0804db;

    public static int vst_ic_video = 0x7f0804dc;

    public static int vst_ic_x_logo = 0x7f0804dd;

    public static int vst_ic_youtube = 0x7f0804de;

    public static int vst_icon_forward_circle = 0x7f0804df;

    public static int vst_logo_nba_in_season_dark = 0x7f0804e0;

    public static int vst_logo_nba_in_season_light = 0x7f0804e1;

    public static int vst_rect_transparent = 0x7f0804e2;

    public static int vst_tm_sing_in = 0x7f0804e3;

    public static int vst_view_all_arrow = 0x7f0804e4;

    public static int vst_view_all_circle = 0x7f0804e6;

    public static int warriors = 0x7f0804ed;

    public static int widget_auth_background = 0x7f0804f0;

    public static int widget_ic_axs = 0x7f0804f1;

    public static int widget_ic_seatgeek = 0x7f0804f2;

    public static int widget_ic_tm = 0x7f0804f3;

    public static int widget_ic_video = 0x7f0804f4;

    public static int widget_icon_arrow_right = 0x7f0804f5;

    public static int widget_story_gradient = 0x7f0804f6;
  }

  public static final class font {
    private font() {}

    public static int montserrat_bold = 0x7f090001;

    public static int montserrat_medium = 0x7f090002;

    public static int montserrat_regular = 0x7f090003;

    public static int montserrat_semi_bold = 0x7f090004;

    public static int montserrat_thin = 0x7f090005;
  }

  public static final class id {
    private id() {}

    public static int action_airshipInboxFragment_to_airshipMessageFragment = 0x7f0a0040;

    public static int airshipInboxFragment = 0x7f0a006b;

    public static int airshipMessageFragment = 0x7f0a006c;

    public static int airship_navigation = 0x7f0a006d;

    public static int back_button = 0x7f0a00aa;

    public static int barrier2 = 0x7f0a00bc;

    public static int base_info_compose = 0x7f0a00bd;

    public static int bg = 0x7f0a00c3;

    public static int box_score_compose = 0x7f0a00dd;

    public static int container = 0x7f0a015f;

    public static int content = 0x7f0a0160;

    public static int coordinator_layout = 0x7f0a0167;

    public static int description = 0x7f0a019f;

    public static int details = 0x7f0a01a8;

    public static int dots = 0x7f0a01cd;

    public static int drawer_more_view = 0x7f0a01d8;

    public static int image = 0x7f0a02f9;

    public static int landscape_image = 0x7f0a032a;

    public static int loading = 0x7f0a035e;

    public static int main_container = 0x7f0a0374;

    public static int matchup_container = 0x7f0a03d9;

    public static int menu_drawer = 0x7f0a03ff;

    public static int more_compose = 0x7f0a041b;

    public static int nav_host_fragment_container = 0x7f0a0439;

    public static int navbar_compose = 0x7f0a043a;

    public static int pager = 0x7f0a04a0;

    public static int player_view = 0x7f0a04d1;

    public static int portrait_image = 0x7f0a04e4;

    public static int progress = 0x7f0a04f9;

    public static int progress_container = 0x7f0a04fd;

    public static int progress_view = 0x7f0a0500;

    public static int save_button = 0x7f0a053c;

    public static int scrollContainer = 0x7f0a0547;

    public static int social_media_compose = 0x7f0a05b0;

    public static int sponsor_logo = 0x7f0a05bd;

    public static int status_bar_background = 0x7f0a05ce;

    public static int storyDetailsContainer = 0x7f0a05d3;

    public static int swipe_refresh = 0x7f0a05eb;

    public static int tab_layout = 0x7f0a05f2;

    public static int team_logo = 0x7f0a0616;

    public static int toolbarContainer = 0x7f0a089b;

    public static int toolbar_compose = 0x7f0a089c;

    public static int toolbar_container = 0x7f0a089d;

    public static int viewpager = 0x7f0a0917;

    public static int webview = 0x7f0a0932;

    public static int youtube_player = 0x7f0a0946;
  }

  public static final class integer {
    private integer() {}

    public static int emkit_location_id = 0x7f0b000d;

    public static int emkit_map_filter_specific = 0x7f0b000e;

    public static int emkit_map_filter_type = 0x7f0b000f;

    public static int emvenue_accountmanager_type = 0x7f0b0017;

    public static int slide_animation_alpha_duration = 0x7f0b0067;

    public static int slide_animation_alpha_duration_back = 0x7f0b0068;

    public static int slide_animation_duration = 0x7f0b0069;

    public static int widget_mParticle_data_plan_version = 0x7f0b0076;
  }

  public static final class layout {
    private layout() {}

    public static int activity_vst_more_menu = 0x7f0d002a;

    public static int vst_activity_airship = 0x7f0d020c;

    public static int vst_activity_gallery_pager = 0x7f0d020d;

    public static int vst_activity_main = 0x7f0d020e;

    public static int vst_activity_media = 0x7f0d020f;

    public static int vst_activity_preference_center = 0x7f0d0210;

    public static int vst_activity_web_browser = 0x7f0d0211;

    public static int vst_container_compose = 0x7f0d0212;

    public static int vst_event_details_fragment = 0x7f0d0213;

    public static int vst_fragment_airship = 0x7f0d0214;

    public static int vst_fragment_airship_message = 0x7f0d0215;

    public static int vst_fragment_cfl_game_details = 0x7f0d0216;

    public static int vst_fragment_emkit_host = 0x7f0d0217;

    public static int vst_fragment_nba_game_details = 0x7f0d0218;

    public static int vst_fragment_story_details = 0x7f0d0219;

    public static int vst_fragment_team = 0x7f0d021a;

    public static int vst_fragment_video = 0x7f0d021b;

    public static int vst_fragment_yt_video = 0x7f0d021c;

    public static int vst_home_carousel = 0x7f0d021d;

    public static int vst_map_poi_details_fragment = 0x7f0d021e;

    public static int vst_page_gallery = 0x7f0d021f;

    public static int vst_progress_view = 0x7f0d0220;

    public static int vst_splash_fragment = 0x7f0d0221;

    public static int vst_sub_view_nba_game_details_all_stats = 0x7f0d0222;

    public static int widget_dialog_fragment_linking_ticketing = 0x7f0d0225;
  }

  public static final class navigation {
    private navigation() {}

    public static int vst_airship_navigation = 0x7f110000;
  }

  public static final class string {
    private string() {}

    public static int accept = 0x7f14001b;

    public static int address = 0x7f14002b;

    public static int airship_app_id = 0x7f14002d;

    public static int app_feedback = 0x7f140037;

    public static int app_name = 0x7f140038;

    public static int axs_end_color = 0x7f14003e;

    public static int axs_login_client_id = 0x7f14003f;

    public static int axs_start_color = 0x7f140040;

    public static int back_of_id = 0x7f140043;

    public static int biometric_privacy_policy = 0x7f140045;

    public static int cancel = 0x7f140055;

    public static int capture_result = 0x7f140057;

    public static int closed = 0x7f140060;

    public static int could_not_load_data = 0x7f14009c;

    public static int countdown_event_not_available = 0x7f14009e;

    public static int dl_number = 0x7f140101;

    public static int dob = 0x7f140103;

    public static int emkitAPIKey = 0x7f140109;

    public static int emkit_beacon_services_flag = 0x7f140111;

    public static int emkit_map_filter_border_color = 0x7f1401c9;

    public static int emkit_map_filter_fill_color = 0x7f1401ca;

    public static int emkit_map_filter_opacity_value = 0x7f1401cb;

    public static int emkit_search_categories = 0x7f14020a;

    public static int emvenue_accountmanager_type = 0x7f140247;

    public static int emvenue_app_id = 0x7f14024e;

    public static int emvenue_transport_event = 0x7f1402f4;

    public static int emvenue_venue_id = 0x7f140300;

    public static int emvwallet_payment_provider = 0x7f140301;

    public static int exit = 0x7f140323;

    public static int exp_date = 0x7f140358;

    public static int fls_server_secret = 0x7f14036c;

    public static int friday = 0x7f140370;

    public static int front_of_id = 0x7f140371;

    public static int full_name = 0x7f140372;

    public static int gimbal_flag = 0x7f14037b;

    public static int id_type = 0x7f140393;

    public static int issue_date = 0x7f1403a9;

    public static int loyalty_provider_type = 0x7f1403c1;

    public static int missed = 0x7f140467;

    public static int monday = 0x7f140469;

    public static int new_relic_config_url = 0x7f1404c0;

    public static int new_relic_key = 0x7f1404c1;

    public static int new_relic_name = 0x7f1404c2;

    public static int notification_channel_name = 0x7f140523;

    public static int psdkscheme = 0x7f1405c6;

    public static int saturday = 0x7f1405e0;

    public static int seatGeek_instance_name = 0x7f1405f0;

    public static int seatGeek_redirect = 0x7f1405f1;

    public static int seatGeek_redirect_url = 0x7f1405f2;

    public static int selfie = 0x7f1405f5;

    public static int sex = 0x7f1405f7;

    public static int str_continue = 0x7f140617;

    public static int sunday = 0x7f14061d;

    public static int thursday = 0x7f140632;

    public static int tuesday = 0x7f140a10;

    public static int upcoming_event_not_available = 0x7f140a9b;

    public static int verify_your_identification = 0x7f140aa1;

    public static int vst_Box_Score = 0x7f140aa6;

    public static int vst_Media = 0x7f140aa7;

    public static int vst_Overview = 0x7f140aa8;

    public static int vst_Play_by_Play = 0x7f140aa9;

    public static int vst_a = 0x7f140aaa;

    public static int vst_about_us = 0x7f140aab;

    public static int vst_allow_all_the_time = 0x7f140aac;

    public static int vst_and = 0x7f140aad;

    public static int vst_and_consent_to_mailing_list = 0x7f140aae;

    public static int vst_apg = 0x7f140aaf;

    public static int vst_app_check_token_is_null_empty = 0x7f140ab0;

    public static int vst_app_terms_conditions = 0x7f140ab1;

    public static int vst_app_upgrade = 0x7f140ab2;

    public static int vst_assists = 0x7f140ab3;

    public static int vst_assists_per_game = 0x7f140ab4;

    public static int vst_ast = 0x7f140ab5;

    public static int vst_background_location = 0x7f140ab6;

    public static int vst_bench = 0x7f140ab7;

    public static int vst_birthdate = 0x7f140ab8;

    public static int vst_blk = 0x7f140ab9;

    public static int vst_blocks = 0x7f140aba;

    public static int vst_blocks_per_game = 0x7f140abb;

    public static int vst_born = 0x7f140abc;

    public static int vst_bpg = 0x7f140abd;

    public static int vst_buy_parking = 0x7f140abe;

    public static int vst_buy_tickets = 0x7f140abf;

    public static int vst_by_signing_up_you_agree_to_our = 0x7f140ac0;

    public static int vst_call_us = 0x7f140ac1;

    public static int vst_cancel = 0x7f140ac2;

    public static int vst_close_now = 0x7f140ac3;

    public static int vst_conference = 0x7f140ac4;

    public static int vst_continue = 0x7f140ac5;

    public static int vst_copied_text_info = 0x7f140ac6;

    public static int vst_corners = 0x7f140ac7;

    public static int vst_create_account = 0x7f140ac8;

    public static int vst_create_an_account = 0x7f140ac9;

    public static int vst_days = 0x7f140aca;

    public static int vst_delete = 0x7f140acb;

    public static int vst_delete_account_details = 0x7f140acc;

    public static int vst_delete_account_failed = 0x7f140acd;

    public static int vst_delete_account_message = 0x7f140ace;

    public static int vst_delete_account_success = 0x7f140acf;

    public static int vst_delete_account_title = 0x7f140ad0;

    public static int vst_developer = 0x7f140ad1;

    public static int vst_division = 0x7f140ad2;

    public static int vst_dont_ask_again = 0x7f140ad3;

    public static int vst_down_to_go = 0x7f140ad4;

    public static int vst_dreb = 0x7f140ad5;

    public static int vst_drivers = 0x7f140ad6;

    public static int vst_eastern = 0x7f140ad7;

    public static int vst_email_address = 0x7f140ad8;

    public static int vst_email_address_not_recognized = 0x7f140ad9;

    public static int vst_email_address_req = 0x7f140ada;

    public static int vst_email_is_required = 0x7f140adb;

    public static int vst_email_password_are_required = 0x7f140adc;

    public static int vst_enter_first_name = 0x7f140add;

    public static int vst_enter_last_name = 0x7f140ade;

    public static int vst_enter_valid_first_name = 0x7f140adf;

    public static int vst_enter_valid_last_name = 0x7f140ae0;

    public static int vst_enter_valid_zip_code = 0x7f140ae1;

    public static int vst_enter_zip_code = 0x7f140ae2;

    public static int vst_fg = 0x7f140ae4;

    public static int vst_fga = 0x7f140ae5;

    public static int vst_fgp = 0x7f140ae6;

    public static int vst_field_goal_percent = 0x7f140ae7;

    public static int vst_field_goal_percent_1 = 0x7f140ae8;

    public static int vst_field_goals = 0x7f140ae9;

    public static int vst_first_name = 0x7f140aea;

    public static int vst_first_name_req = 0x7f140aeb;

    public static int vst_forgot_password = 0x7f140aec;

    public static int vst_fouls = 0x7f140aed;

    public static int vst_free_throw_percent = 0x7f140aee;

    public static int vst_free_throw_percent_1 = 0x7f140aef;

    public static int vst_fta = 0x7f140af0;

    public static int vst_ftm = 0x7f140af1;

    public static int vst_ftp = 0x7f140af2;

    public static int vst_g = 0x7f140af3;

    public static int vst_game_flow = 0x7f140af4;

    public static int vst_game_information = 0x7f140af5;

    public static int vst_gametracker = 0x7f140af6;

    public static int vst_goals = 0x7f140af7;

    public static int vst_gp = 0x7f140af8;

    public static int vst_gs = 0x7f140af9;

    public static int vst_height = 0x7f140afa;

    public static int vst_help_policies = 0x7f140afb;

    public static int vst_hours = 0x7f140afc;

    public static int vst_i_have_read_and_agree_to_the = 0x7f140afd;

    public static int vst_id = 0x7f140afe;

    public static int vst_if_email_exists_you_will_receive_email_to_reset_password = 0x7f140aff;

    public static int vst_inbox = 0x7f140b00;

    public static int vst_invalid_email_address = 0x7f140b01;

    public static int vst_is_your_email_address_is_this_right = 0x7f140b02;

    public static int vst_last_name = 0x7f140b03;

    public static int vst_last_name_req = 0x7f140b04;

    public static int vst_later = 0x7f140b05;

    public static int vst_leaders = 0x7f140b06;

    public static int vst_live = 0x7f140b07;

    public static int vst_live_1 = 0x7f140b08;

    public static int vst_live_stats_schedule = 0x7f140b09;

    public static int vst_location_services = 0x7f140b0a;

    public static int vst_login_cancel = 0x7f140b0b;

    public static int vst_logout = 0x7f140b0c;

    public static int vst_logout_confirm_message = 0x7f140b0d;

    public static int vst_made = 0x7f140b0e;

    public static int vst_match_stats_schedule = 0x7f140b0f;

    public static int vst_matchup = 0x7f140b10;

    public static int vst_menu = 0x7f140b12;

    public static int vst_min = 0x7f140b13;

    public static int vst_minutes = 0x7f140b14;

    public static int vst_no = 0x7f140b15;

    public static int vst_no_action_send_app = 0x7f140b16;

    public static int vst_no_calendar_found_on_device = 0x7f140b17;

    public static int vst_no_chart_data = 0x7f140b18;

    public static int vst_no_connection = 0x7f140b19;

    public static int vst_no_go_back = 0x7f140b1a;

    public static int vst_no_internet_message = 0x7f140b1b;

    public static int vst_not_now = 0x7f140b1d;

    public static int vst_notifications = 0x7f140b1e;

    public static int vst_offsides = 0x7f140b1f;

    public static int vst_ok = 0x7f140b20;

    public static int vst_open_now = 0x7f140b21;

    public static int vst_oreb = 0x7f140b22;

    public static int vst_passing_accuracy = 0x7f140b23;

    public static int vst_password = 0x7f140b24;

    public static int vst_password_detail_error = 0x7f140b25;

    public static int vst_password_do_not_match = 0x7f140b26;

    public static int vst_password_req = 0x7f140b27;

    public static int vst_personalized_app_view = 0x7f140b28;

    public static int vst_pf = 0x7f140b29;

    public static int vst_player = 0x7f140b2a;

    public static int vst_player_statistics = 0x7f140b2b;

    public static int vst_player_stats = 0x7f140b2c;

    public static int vst_plays = 0x7f140b2d;

    public static int vst_please_confirm_your_email = 0x7f140b2e;

    public static int vst_pm = 0x7f140b2f;

    public static int vst_points = 0x7f140b30;

    public static int vst_points_per_game = 0x7f140b31;

    public static int vst_pos = 0x7f140b32;

    public static int vst_possession = 0x7f140b33;

    public static int vst_powered_by = 0x7f140b34;

    public static int vst_ppg = 0x7f140b35;

    public static int vst_preference_center = 0x7f140b36;

    public static int vst_preferences = 0x7f140b37;

    public static int vst_presented_by = 0x7f140b38;

    public static int vst_preview = 0x7f140b39;

    public static int vst_privacy_policy = 0x7f140b3a;

    public static int vst_privacy_policy_text = 0x7f140b3b;

    public static int vst_profile = 0x7f140b3c;

    public static int vst_pts = 0x7f140b3d;

    public static int vst_re_enter_password_req = 0x7f140b3e;

    public static int vst_reb = 0x7f140b3f;

    public static int vst_rebounds = 0x7f140b40;

    public static int vst_rebounds_per_game = 0x7f140b41;

    public static int vst_recap = 0x7f140b42;

    public static int vst_red_cards = 0x7f140b43;

    public static int vst_reservations = 0x7f140b44;

    public static int vst_reset_password = 0x7f140b45;

    public static int vst_reset_password_info = 0x7f140b46;

    public static int vst_reset_success_info = 0x7f140b47;

    public static int vst_retry = 0x7f140b48;

    public static int vst_roster = 0x7f140b49;

    public static int vst_save = 0x7f140b4a;

    public static int vst_save_to_calendar = 0x7f140b4b;

    public static int vst_saves = 0x7f140b4c;

    public static int vst_saves_stat = 0x7f140b4d;

    public static int vst_schedule_next_game = 0x7f140b4e;

    public static int vst_school = 0x7f140b4f;

    public static int vst_season = 0x7f140b50;

    public static int vst_season_leaders = 0x7f140b51;

    public static int vst_season_stats = 0x7f140b52;

    public static int vst_select_birth_day_month = 0x7f140b53;

    public static int vst_session_expired_message = 0x7f140b54;

    public static int vst_shot_chart = 0x7f140b55;

    public static int vst_shots = 0x7f140b56;

    public static int vst_shots_on_target = 0x7f140b57;

    public static int vst_shts = 0x7f140b58;

    public static int vst_sign_in = 0x7f140b59;

    public static int vst_sign_in_required = 0x7f140b5a;

    public static int vst_sign_in_sign_out = 0x7f140b5b;

    public static int vst_sign_in_up = 0x7f140b5c;

    public static int vst_sign_out = 0x7f140b5d;

    public static int vst_sign_up = 0x7f140b5e;

    public static int vst_skip = 0x7f140b5f;

    public static int vst_sog = 0x7f140b60;

    public static int vst_something_went_wrong = 0x7f140b61;

    public static int vst_something_went_wrong_try_again = 0x7f140b62;

    public static int vst_sorry = 0x7f140b63;

    public static int vst_staff = 0x7f140b64;

    public static int vst_standings = 0x7f140b65;

    public static int vst_start = 0x7f140b66;

    public static int vst_starters = 0x7f140b67;

    public static int vst_starting_lineups = 0x7f140b68;

    public static int vst_statistics = 0x7f140b69;

    public static int vst_stats = 0x7f140b6a;

    public static int vst_steals = 0x7f140b6b;

    public static int vst_steals_per_game = 0x7f140b6c;

    public static int vst_stl = 0x7f140b6d;

    public static int vst_team = 0x7f140b6e;

    public static int vst_team_statistics = 0x7f140b6f;

    public static int vst_team_stats = 0x7f140b70;

    public static int vst_terms_of_service_text = 0x7f140b71;

    public static int vst_three_point_field_goal_percent = 0x7f140b72;

    public static int vst_three_point_percent = 0x7f140b73;

    public static int vst_time = 0x7f140b74;

    public static int vst_to = 0x7f140b75;

    public static int vst_to_access_this_feature_need_permission_provide_access_to_app_from_settings = 0x7f140b76;

    public static int vst_total = 0x7f140b78;

    public static int vst_tournament = 0x7f140b79;

    public static int vst_tpp = 0x7f140b7a;

    public static int vst_tpt = 0x7f140b7b;

    public static int vst_try_again = 0x7f140b7c;

    public static int vst_tune_in = 0x7f140b7d;

    public static int vst_upcoming_events = 0x7f140b7e;

    public static int vst_update_now = 0x7f140b7f;

    public static int vst_user_name_password_not_recognized = 0x7f140b80;

    public static int vst_version = 0x7f140b81;

    public static int vst_view_all = 0x7f140b82;

    public static int vst_warning = 0x7f140b83;

    public static int vst_we_want_to_sure = 0x7f140b84;

    public static int vst_website = 0x7f140b85;

    public static int vst_weight = 0x7f140b86;

    public static int vst_western = 0x7f140b87;

    public static int vst_yds = 0x7f140b88;

    public static int vst_years_in_nba = 0x7f140b89;

    public static int vst_yellow_cars = 0x7f140b8a;

    public static int vst_yes = 0x7f140b8b;

    public static int vst_yes_continue = 0x7f140b8c;

    public static int vst_you_have_successfully_created_account = 0x7f140b8d;

    public static int vst_you_have_to_be_logged_in_to_perform_this_action = 0x7f140b8e;

    public static int vst_yt_player_error_occurred = 0x7f140b8f;

    public static int vst_zip_code = 0x7f140b90;

    public static int vz_sdk_variant = 0x7f140b92;

    public static int wednesday = 0x7f140b95;

    public static int widget_account_profile = 0x7f140b96;

    public static int widget_allow = 0x7f140b97;

    public static int widget_allow_settings = 0x7f140b98;

    public static int widget_buy_parking = 0x7f140b99;

    public static int widget_buy_premium = 0x7f140b9a;

    public static int widget_buy_tickets = 0x7f140b9b;

    public static int widget_calendar_permisson_info_message = 0x7f140b9c;

    public static int widget_calendar_permisson_settings = 0x7f140b9d;

    public static int widget_cancel = 0x7f140b9e;

    public static int widget_change_default_mode = 0x7f140b9f;

    public static int widget_closed_now = 0x7f140ba0;

    public static int widget_confirm_email_message = 0x7f140ba1;

    public static int widget_events_added_success_message = 0x7f140ba3;

    public static int widget_events_added_success_title = 0x7f140ba4;

    public static int widget_events_already_added_message = 0x7f140ba5;

    public static int widget_events_already_added_title = 0x7f140ba6;

    public static int widget_events_calendar_not_found = 0x7f140ba7;

    public static int widget_link_account_axs_confirm_message = 0x7f140bac;

    public static int widget_link_account_seatgeek_confirm_message = 0x7f140bad;

    public static int widget_link_account_tm_confirm_message = 0x7f140bae;

    public static int widget_link_now = 0x7f140baf;

    public static int widget_link_unlink_your_third_party_accounts_from = 0x7f140bb0;

    public static int widget_linked_successfully = 0x7f140bb1;

    public static int widget_logout = 0x7f140bb3;

    public static int widget_mParticle_data_plan_id = 0x7f140bb4;

    public static int widget_manage_account = 0x7f140bb5;

    public static int widget_manage_third_party_accounts = 0x7f140bb6;

    public static int widget_no_calendar_found = 0x7f140bb8;

    public static int widget_no_content = 0x7f140bb9;

    public static int widget_no_go_back = 0x7f140bba;

    public static int widget_not_currently_linked = 0x7f140bbb;

    public static int widget_open_now = 0x7f140bbc;

    public static int widget_permission_required = 0x7f140bbd;

    public static int widget_plase_confirm_your_email = 0x7f140bbe;

    public static int widget_select_default_mode = 0x7f140bc0;

    public static int widget_session_expired = 0x7f140bc1;

    public static int widget_tab_calendar = 0x7f140bc3;

    public static int widget_tab_schedule = 0x7f140bc4;

    public static int widget_tbd_save_message = 0x7f140bc5;

    public static int widget_tm_customer_key = 0x7f140bc7;

    public static int widget_tm_primary_color = 0x7f140bc8;

    public static int widget_tm_schema = 0x7f140bc9;

    public static int widget_tm_secondary_color = 0x7f140bca;

    public static int widget_tm_team_id = 0x7f140bcb;

    public static int widget_tm_team_name = 0x7f140bcc;

    public static int widget_tm_tertiary_color = 0x7f140bcd;

    public static int widget_unlink = 0x7f140bcf;

    public static int widget_unlink_account_axs_confirm_message = 0x7f140bd0;

    public static int widget_unlink_account_seatgeek_confirm_message = 0x7f140bd1;

    public static int widget_unlink_account_tm_confirm_message = 0x7f140bd2;

    public static int widget_user_GUID = 0x7f140bd3;

    public static int widget_venue_base_url = 0x7f140bd4;

    public static int widget_view_all = 0x7f140bd5;

    public static int widget_yes_continue = 0x7f140bd7;

    public static int widget_you_ve_successfully_created_an_account = 0x7f140bd8;

    public static int widget_you_ve_successfully_linked_account = 0x7f140bd9;
  }

  public static final class style {
    private style() {}

    public static int AirshipInbox = 0x7f150002;

    public static int AirshipInbox_NoActionBar = 0x7f150003;

    public static int AlertDialogThemeDark = 0x7f150006;

    public static int AlertDialogThemeLight = 0x7f150007;

    public static int AppThemeDark_MessageCenter_DateTextAppearance = 0x7f15002a;

    public static int AppThemeDark_MessageCenter_TitleTextAppearance = 0x7f15002b;

    public static int AppTheme_FullScreenDialog_Dark = 0x7f150021;

    public static int AppTheme_FullScreenDialog_Light = 0x7f150022;

    public static int AppTheme_MessageCenter_DateTextAppearance = 0x7f150023;

    public static int AppTheme_MessageCenter_TitleTextAppearance = 0x7f150024;

    public static int AppTheme_Slide = 0x7f150028;

    public static int BodyTextStyleDark = 0x7f15014a;

    public static int BodyTextStyleLight = 0x7f15014b;

    public static int CustomTabLayoutStyle = 0x7f150154;

    public static int IconTintDark = 0x7f15017f;

    public static int IconTintLight = 0x7f150180;

    public static int NegativeButtonStyleDark = 0x7f1501a4;

    public static int NegativeButtonStyleLight = 0x7f1501a5;

    public static int PositiveButtonStyleDark = 0x7f1501bf;

    public static int PositiveButtonStyleLight = 0x7f1501c0;

    public static int SeatGeekSDKTheme = 0x7f1501d8;

    public static int SeatGeekToolbar3dots = 0x7f1501d9;

    public static int Theme_AppCompat_Translucent = 0x7f150317;

    public static int Theme_VstApp = 0x7f15037a;

    public static int Theme_VstApp_NoActionBar = 0x7f15037b;

    public static int TitleTextStyleDark = 0x7f150402;

    public static int TitleTextStyleLight = 0x7f150403;

    public static int TmTheme = 0x7f150406;

    public static int TransparentActivity = 0x7f15040e;

    public static int UrbanAirship_MessageCenter = 0x7f150460;

    public static int UrbanAirship_MessageCenter_TextAppearance_MessageSentDate = 0x7f150487;

    public static int UrbanAirship_MessageCenter_TextAppearance_MessageTitle = 0x7f15048d;

    public static int UrbanAirship_PreferenceCenter = 0x7f150493;

    public static int UrbanAirship_PreferenceCenter_Fragment = 0x7f15049a;

    public static int UrbanAirship_PreferenceCenter_ListLoadingIndicator = 0x7f1504c2;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 0x7f18000b;

    public static int widget_backup_rules = 0x7f18000f;

    public static int widget_file_paths = 0x7f180010;
  }
}
