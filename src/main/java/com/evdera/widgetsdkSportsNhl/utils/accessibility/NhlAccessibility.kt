/*
 * Holds the fixed string ids that the NHL SDK attaches to items on its standings, schedule, stats,
 * roster, game overview, matchup, player details and team leaders screens, grouped by module.
 * Fixed elements get a const id. Elements whose id depends on a runtime name (a stat, a column, a
 * section or a period) get one of six generator functions, which wrap the name in a fixed prefix
 * and suffix. Five generators lowercase with Locale.ROOT; the play-by-play period one keeps the
 * name exactly as passed. The object holds no mutable state, so its members can be read or called
 * in any order.
 */
package com.evdera.widgetsdkSportsNhl.utils.accessibility

import java.util.Locale

/**
 * Unique ids for locating items in the NHL SDK
 */
internal object NhlAccessibility {

    /// ---- View Standings ---- ///
    const val standingsSelector = "standings_selector"
    /**
     * The three tab ids differ only in their middle word, so each tab stays distinct while all
     * follow the standings_..._tab pattern.
     */
    const val standingsDivisionTab = "standings_division_tab"
    const val standingsConferenceTab = "standings_conference_tab"
    const val standingsWildcardTab = "standings_wildcard_tab"
    const val standingsTopSponsorBanner = "standings_top_sponsor_banner"

    const val standingsDivisionNameLabel = "standings_division_name_label"
    const val standingsConferenceNameLabel = "standings_conference_name_label"

    /**
     * These are single constant values, so every team row that uses them carries the same id; only
     * the stat generators below vary with their input.
     */
    const val standingsTeamPlaceLabel = "standings_team_place_label"
    const val standingsTeamLogoImage = "standings_team_logo_image"
    const val standingsTeamNameLabel = "standings_team_name_label"

    /**
     * Lowercases the whole result after interpolation, so the stat name's case does not matter:
     * "PTS" and "pts" both give "standings_stat_pts_name_label". Locale.ROOT keeps the mapping the
     * same on every device; under a Turkish default locale, plain lowercase() would turn "I" into
     * a dotless i. An empty name gives "standings_stat__name_label", with a double underscore.
     */
    fun generateStandingsStatNameId(name: String): String {
        return "standings_stat_${name}_name_label".lowercase(Locale.ROOT)
    }

    /**
     * Paired with generateStandingsStatNameId: the same stat name yields matching ids, such as "W"
     * giving "standings_stat_w_name_label" and "standings_stat_w_value_label".
     */
    fun generateStandingsStatValueId(name: String): String {
        return "standings_stat_${name}_value_label".lowercase(Locale.ROOT)
    }

    /**
     * The key label and key note ids are separate from standingsKeyNoteContainer below, so the
     * container and the text inside it can each be found on their own.
     */
    const val standingsKeyLabel = "standings_key_label"
    const val standingsKeyNote = "standings_key_note"
    const val standingsNhlTieBreakingLink = "standings_nhl_tie_breaking_link"
    const val standingsNhlStanleyCupPlayoffsFormatLink =
        "standings_nhl_stanley_cup_playoffs_format_link"
    const val standingsKeyNoteContainer = "standings_key_note_container"

    /// ---- View standing widget ---- ///
    const val standingsWidgetTitleLabel = "standings_widget_title_label"
    const val standingsWidgetViewAllButton = "standings_widget_view_all_button"

    const val standingsWidgetLogoImage = "standings_widget_logo_image"
    const val standingsWidgetDivisionName = "standings_widget_division_name"
    const val standingsWidgetCityLabel = "standings_widget_city_label"
    const val standingsWidgetPlaceLabel = "standings_widget_place_label"

    /**
     * Header ids for the widget's short stat columns. Each one has a matching _value_label id
     * below with the same middle token, such as _w_label and _w_value_label.
     */
    const val standingsWidgetWLabel = "standings_widget_w_label"
    const val standingsWidgetLLabel = "standings_widget_l_label"
    const val standingsWidgetOTLabel = "standings_widget_ot_label"
    const val standingsWidgetPTSLabel = "standings_widget_pts_label"
    const val standingsWidgetGPLabel = "standings_widget_gp_label"

    /**
     * The value ids mirror the header ids above, adding "_value" before "_label". Renaming one
     * side without the other breaks that one-to-one pairing.
     */
    const val standingsWidgetWValueLabel = "standings_widget_w_value_label"
    const val standingsWidgetLValueLabel = "standings_widget_l_value_label"
    const val standingsWidgetOTValueLabel = "standings_widget_ot_value_label"
    const val standingsWidgetPTSValueLabel = "standings_widget_pts_value_label"
    const val standingsWidgetGPValueLabel = "standings_widget_gp_value_label"


    /// ---- Schedule module ---- ///
    const val scheduleResultButton = "schedule_result_button"


    /// ---- View Stats module ---- ///
    const val statsTopSponsorBanner = "stats_top_sponsor_banner"

    const val statsTablePlayerNumberLabel = "stats_table_player_number_label"
    const val statsTablePlayerLabel = "stats_table_player_label"
    /**
     * Only the name is lowercased, with Locale.ROOT, so "GP" gives "stats_table_gp_label". Passing
     * "Player" gives "stats_table_player_label", the same string as statsTablePlayerLabel.
     */
    fun generateStatsTableHeaderNameId(name: String): String {
        return "stats_table_${name.lowercase(Locale.ROOT)}_label"
    }

    const val statsTablePlayerNumberValue = "stats_table_player_number_value"
    const val statsTablePlayerValue = "stats_table_player_value"
    /**
     * Same scheme as the header generator with a "_value" suffix, so "GP" gives
     * "stats_table_gp_value". Passing "Player" gives the same string as statsTablePlayerValue.
     */
    fun generateStatsTableValueNameId(name: String): String {
        return "stats_table_${name.lowercase(Locale.ROOT)}_value"
    }

    const val statsForwardsHeaderLabel = "stats_forwards_header_label"
    const val statsForwardsContainer = "stats_forwards_container"
    /**
     * Produces "stats_<name>_header_label" with the name lowercased. "Forwards", "Defensemen" and
     * "Goalies" give exactly the strings of statsForwardsHeaderLabel, statsDefensemenHeaderLabel
     * and statsGoaliesHeaderLabel, so the generator and those constants are interchangeable.
     */
    fun generateStatsTableHeaderId(name: String): String {
        return "stats_${name.lowercase(Locale.ROOT)}_header_label"
    }

    const val statsDefensemenHeaderLabel = "stats_defensemen_header_label"
    const val statsDefensemenContainer = "stats_defensemen_container"

    const val statsGoaliesHeaderLabel = "stats_goalies_header_label"
    const val statsGoaliesContainer = "stats_goalies_container"

    /**
     * The leaders ids use the stats_leaders_ prefix, so they stay distinct from the
     * game_matchup_leaders_ and team_leaders_widget_ ids that follow the same type, value, name
     * and image pattern.
     */
    const val statsLeadersPlayerImage = "stats_leaders_player_image"
    const val statsLeadersValueLabel = "stats_leaders_value_label"
    const val statsLeadersTypeLabel = "stats_leaders_type_label"
    const val statsLeadersNameLabel = "stats_leaders_name_label"

    const val statsLeadersContainer = "stats_leaders_container"


    /// ---- Roster module ---- ///

    const val rosterTopSponsorBanner = "roster_top_sponsor_banner"
    /**
     * Like the standings row ids, these are fixed values, so every roster entry that uses them
     * shares the same id.
     */
    const val rosterPlayerImage = "roster_player_image"
    const val rosterPlayerNumber = "roster_player_number"
    const val rosterPlayerName = "roster_player_name"
    const val rosterPlayerPosition = "roster_player_position"

    /// ---- Game overview module ---- ///
    const val gameOverviewFieldTeamLogo = "game_overview_field_team_logo"
    const val gameOverviewFieldImage = "game_overview_filed_image"


    // Game Scoring

    const val gameOverviewScoringSystemMsgLabel = "game_overview_scoring_system_msg_label"
    /**
     * Each scoring event's parts (team logo, scorer, assists, time, subtype, score) get their own
     * id, so a test can check one part without parsing the others.
     */
    const val gameOverviewScoringTeamLogoImage = "game_overview_scoring_team_logo_image"
    const val gameOverviewScoringPlayerLabel = "game_overview_scoring_player_label"
    const val gameOverviewScoringAssistsPlayerLabel =
        "game_overview_scoring_assists_player_label"
    const val gameOverviewScoringTimeLabel = "game_overview_scoring_time_label"
    const val gameOverviewScoringSubtypeLabel = "game_overview_scoring_subtype_label"
    const val gameOverviewScoringScoreLabel = "game_overview_scoring_score_label"

    const val gameOverviewScoringFullEventsButton = "game_overview_scoring_full_events_button"

    // Play By Play
    fun generateGameOverviewPlayByPlayPeriodButtonId(name: String): String {
        // Unlike the other generators, this one does not change case: "OT" gives
        // "game_overview_play_by_play_period_OT_button", and "ot" gives a different id. Callers
        // must pass the period name in one consistent case.
        return "game_overview_play_by_play_period_${name}_button"
    }

    const val gameOverviewPlayByPlayPeriodHeaderLabel =
        "game_overview_play_by_play_period_header_label"
    const val gameOverviewPlayByPlayTimeHeaderLabel =
        "game_overview_play_by_play_time_header_label"
    const val gameOverviewPlayByPlayPlayHeaderLabel =
        "game_overview_play_by_play_play_header_label"

    const val gameOverviewPlayByPlayTeamImage = "game_overview_play_by_play_team_image"
    const val gameOverviewPlayByPlayTimeLabel = "game_overview_play_by_play_time_label"
    const val gameOverviewPlayByPlayDescriptionLabel =
        "game_overview_play_by_play_description_label"

    // Game Penalty

    const val gameOverviewGamePenaltyLabel = "game_overview_game_penalty_label"
    const val gameOverviewGameScoringLabel = "game_overview_game_scoring_label"

    // Game Stats

    const val gameOverviewGameStatsHeaderLabel = "game_overview_game_stats_header_label"
    /**
     * Away and home ids differ only in the away/home word. team_value_name marks the stat's name,
     * shown between the two team values.
     */
    const val gameOverviewGameStatsAwayTeamLogo = "game_overview_game_stats_away_team_logo"
    const val gameOverviewGameStatsAwayTeamValue = "game_overview_game_stats_away_team_value"
    const val gameOverviewGameStatsHomeTeamLogo = "game_overview_game_stats_home_team_logo"
    const val gameOverviewGameStatsHomeTeamValue = "game_overview_game_stats_home_team_value"
    const val gameOverviewGameStatsTeamValueName = "game_overview_game_stats_team_value_name"

    // Shot Chart

    const val gameOverviewShotChartHeaderLabel = "game_overview_shot_chart_header_label"
    /**
     * The filter button and its arrow image have separate ids, so the arrow can be checked
     * independently of the button.
     */
    const val gameOverviewCourtQuarterFilterButton = "game_overview_court_quarter_filter_button"
    const val gameOverviewCourtQuarterFilterArrowImage =
        "game_overview_court_quarter_filter_arrow_image"

    const val gameOverviewCourtPeriodHeaderLabel = "game_overview_court_period_header_label"
    const val gameOverviewCourtAwayTeamLogoImage = "game_overview_court_away_team_logo_image"

    const val gameOverviewCourtAwayTeamNameLabel = "game_overview_court_away_team_name_label"
    /**
     * These four away-side filter ids mirror the home-side ones that follow; only the away/home
     * word differs.
     */
    const val gameOverviewCourtAwayShotFilterButton =
        "game_overview_court_away_shot_filter_button"
    const val gameOverviewCourtAwayGoalFilterButton =
        "game_overview_court_away_goal_filter_button"
    const val gameOverviewCourtAwayPlayerFilterButton =
        "game_overview_court_away_player_filter_button"
    const val gameOverviewCourtAwayPlayerFilterArrowImage =
        "game_overview_court_away_player_filter_arrow_image"

    const val gameOverviewCourtHomeTeamLogoImage = "game_overview_court_home_team_logo_image"
    const val gameOverviewCourtHomeTeamNameLabel = "game_overview_court_home_team_name_label"
    const val gameOverviewCourtHomeShotFilterButton =
        "game_overview_court_home_shot_filter_button"
    const val gameOverviewCourtHomeGoalFilterButton =
        "game_overview_court_home_goal_filter_button"
    const val gameOverviewCourtHomePlayerFilterButton =
        "game_overview_court_home_player_filter_button"
    const val gameOverviewCourtHomePlayerFilterArrowImage =
        "game_overview_court_home_player_filter_arrow_image"

    /**
     * Box score switch id, kept apart from gameMatchupSwitch in the matchup module below.
     */
    const val gameOverviewBoxScoreSwitch = "game_overview_box_score_switch"

    /// ---- GameMatchup module ---- //

    // Switcher
    const val gameMatchupSwitch = "game_matchup_switch"

    // Leaders

    const val gameMatchupLeadersTypeLabel = "game_matchup_leaders_type_label"
    /**
     * Same type, value, image and name set as statsLeaders, under the game_matchup_leaders_
     * prefix.
     */
    const val gameMatchupLeadersValueLabel = "game_matchup_leaders_value_label"
    const val gameMatchupLeadersPlayerImage = "game_matchup_leaders_player_image"
    const val gameMatchupLeadersNameLabel = "game_matchup_leaders_name_label"

    //Matchup stats
    const val gameMatchupStatsHeaderLabel = "game_matchup_stats_header_label"
    /**
     * These mirror the gameOverviewGameStats ids but use the game_matchup_stats prefix, so ids
     * from the two modules never coincide.
     */
    const val gameMatchupStatsAwayTeamLogo = "game_matchup_stats_away_team_logo"
    const val gameMatchupStatsAwayTeamValue = "game_matchup_stats_away_team_value"
    const val gameMatchupStatsHomeTeamLogo = "game_matchup_stats_home_team_logo"
    const val gameMatchupStatsHomeTeamValue = "game_matchup_stats_home_team_value"
    const val gameMatchupStatsTeamValueName = "game_matchup_stats_team_value_name"


    /// ---- Player Details module ---- //
    const val playerDetailsPlayerImage = "player_details_player_image"

    // Player Info
    const val playerDetailsPlayerNumberAndPosition = "player_details_player_number_and_position"
    const val playerDetailsPlayerName = "player_details_player_name"

    // Details Stats
    const val playerDetailsGpLabel = "player_details_gp_label"
    /**
     * Each short stat label has a matching _value id in the next group with the same middle token,
     * such as gp_label and gp_value.
     */
    const val playerDetailsGLabel = "player_details_g_label"
    const val playerDetailsALabel = "player_details_a_label"
    const val playerDetailsPLabel = "player_details_p_label"
    const val playerDetailsPimLabel = "player_details_pim_label"

    const val playerDetailsGpValue = "player_details_gp_value"
    const val playerDetailsGValue = "player_details_g_value"
    const val playerDetailsAValue = "player_details_a_value"
    const val playerDetailsPValue = "player_details_p_value"
    const val playerDetailsPimValue = "player_details_pim_value"

    /**
     * Second set of label and value pairs, following the same _label/_value rule as the first.
     */
    const val playerDetailsSeasonLabel = "player_details_season_label"
    const val playerDetailsPpgLabel = "player_details_ppg_label"
    const val playerDetailsPpaLabel = "player_details_ppa_label"
    const val playerDetailsTeamLabel = "player_details_team_label"
    const val playerDetailsPlusMinusLabel = "player_details_plus_minus_label"

    const val playerDetailsSeasonValue = "player_details_season_value"
    const val playerDetailsPpgValue = "player_details_ppg_value"
    const val playerDetailsPpaValue = "player_details_ppa_value"
    const val playerDetailsTeamValue = "player_details_team_value"
    const val playerDetailsPlusMinusValue = "player_details_plus_minus_value"

    // Navigation

    const val playerDetailsNavXButton = "player_details_nav_x_button"
    /**
     * Navigation ids name the control by its role (x, instagram, back, dots), not by its position
     * on screen.
     */
    const val playerDetailsNavInstagramButton = "player_details_nav_instagram_button"
    const val playerDetailsNavBackButton = "player_details_nav_back_button"
    const val playerDetailsNavDotsIndicator = "player_details_nav_dots_indicator"


    /// ---- Team leaders widget ---- ///

    const val teamLeadersWidgetTitleLabel = "team_leaders_widget_title_label"
    /**
     * The title and the stats button are separate from the per-leader ids below, which repeat for
     * each leader entry.
     */
    const val teamLeadersWidgetStatsButton = "team_leaders_widget_stats_button"

    const val teamLeadersWidgetValueLabel = "team_leaders_widget_value_label"
    const val teamLeadersWidgetTypeLabel = "team_leaders_widget_type_label"
    const val teamLeadersWidgetNameLabel = "team_leaders_widget_name_label"

    /**
     * The player image id for each leader entry in the team leaders widget.
     */
    const val teamLeadersWidgetPlayerImage = "team_leaders_widget_player_image"

}
