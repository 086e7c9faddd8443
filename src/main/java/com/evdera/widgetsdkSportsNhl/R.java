package com.evdera.widgetsdkSportsNhl;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int nhl_hockeycourt = 2131231598;

    private drawable() {
    }
  }

  public static final class id {
    public static int box_score_container = 2131362014;

    public static int container = 2131362143;

    public static int content = 2131362144;

    public static int details = 2131362216;

    public static int pre_game_container = 2131363048;

    public static int progress_container = 2131363069;

    public static int tab_layout = 2131363314;

    public static int toolbar_container = 2131363997;

    public static int viewpager = 2131364119;

    private id() {
    }
  }

  public static final class layout {
    public static int nhl_fragment_game_details = 2131558705;

    public static int nhl_sub_view_game_details_all_stats = 2131558706;

    private layout() {
    }
  }

  public static final class string {
    public static int nh_couldnt_load_division_standings = 2132018372;

    public static int nh_couldnt_load_season_leaders = 2132018373;

    public static int nhl_Box_Score = 2132018374;

    public static int nhl_Media = 2132018375;

    public static int nhl_Play_By_Play = 2132018376;

    public static int nhl_a = 2132018377;

    public static int nhl_assists = 2132018378;

    public static int nhl_atlantic = 2132018379;

    public static int nhl_birthdate = 2132018380;

    public static int nhl_central = 2132018381;

    public static int nhl_conference = 2132018382;

    public static int nhl_defensemen = 2132018383;

    public static int nhl_division = 2132018384;

    public static int nhl_division_standings = 2132018385;

    public static int nhl_eastern = 2132018386;

    public static int nhl_empty_str = 2132018387;

    public static int nhl_faceoff_percentage = 2132018388;

    public static int nhl_final = 2132018389;

    public static int nhl_forwards = 2132018390;

    public static int nhl_full_play_by_play = 2132018391;

    public static int nhl_g = 2132018392;

    public static int nhl_ga = 2132018393;

    public static int nhl_game_stats = 2132018394;

    public static int nhl_games = 2132018395;

    public static int nhl_goal = 2132018396;

    public static int nhl_goalies = 2132018397;

    public static int nhl_goals = 2132018398;

    public static int nhl_goals_against_per_game = 2132018399;

    public static int nhl_goals_for_per_game = 2132018400;

    public static int nhl_gp = 2132018401;

    public static int nhl_h = 2132018402;

    public static int nhl_height = 2132018403;

    public static int nhl_hits = 2132018404;

    public static int nhl_key = 2132018405;

    public static int nhl_l = 2132018406;

    public static int nhl_live = 2132018407;

    public static int nhl_metropolitan = 2132018408;

    public static int nhl_no_goals = 2132018409;

    public static int nhl_no_penalties = 2132018410;

    public static int nhl_ot = 2132018411;

    public static int nhl_p = 2132018412;

    public static int nhl_pacific = 2132018413;

    public static int nhl_penalties = 2132018414;

    public static int nhl_penalty_kill_percentage = 2132018415;

    public static int nhl_penalty_minutes = 2132018416;

    public static int nhl_periods = 2132018417;

    public static int nhl_pim = 2132018418;

    public static int nhl_play = 2132018419;

    public static int nhl_player = 2132018420;

    public static int nhl_plus_minus = 2132018421;

    public static int nhl_power_play_goals = 2132018422;

    public static int nhl_power_play_percentage = 2132018423;

    public static int nhl_ppa = 2132018424;

    public static int nhl_ppg = 2132018425;

    public static int nhl_pts = 2132018426;

    public static int nhl_recap = 2132018427;

    public static int nhl_result = 2132018428;

    public static int nhl_roster = 2132018429;

    public static int nhl_save_shots = 2132018430;

    public static int nhl_scoring = 2132018431;

    public static int nhl_season = 2132018432;

    public static int nhl_season_leaders = 2132018433;

    public static int nhl_short_handed_goals = 2132018434;

    public static int nhl_short_handed_goals_against = 2132020186;

    public static int nhl_shot = 2132018435;

    public static int nhl_shot_chart = 2132018436;

    public static int nhl_shots = 2132018437;

    public static int nhl_shots_against_per_game = 2132018438;

    public static int nhl_shots_per_game = 2132018439;

    public static int nhl_sog = 2132018440;

    public static int nhl_staff = 2132018441;

    public static int nhl_standings = 2132018442;

    public static int nhl_standings_keys = 2132018443;

    public static int nhl_stanley_cup_playoffs_format = 2132018444;

    public static int nhl_statistics = 2132018445;

    public static int nhl_svp = 2132018446;

    public static int nhl_team = 2132018447;

    public static int nhl_team_leaders = 2132018448;

    public static int nhl_team_stats = 2132018449;

    public static int nhl_tie_breaking_procedure = 2132018450;

    public static int nhl_time = 2132018451;

    public static int nhl_total = 2132018452;

    public static int nhl_try_again = 2132018453;

    public static int nhl_w = 2132018454;

    public static int nhl_western = 2132018455;

    public static int nhl_wild_card = 2132018456;

    private string() {
    }
  }
}
