package com.evdera.sportsCore.utils.accessibility

/**
 * Central list of general / global accessibility IDs
 * Used across multiple screens.
 */
object CoreAccessibility {

    // Generate dynamic IDs

    /**
     * Generates a dynamic accessible content description for a calendar day name header.
     *
     * @param name Day name (e.g., `"mon"`, `"tue"`, etc.)
     * @return A dynamic header description like `"calendar_day_mon_header"`.
     */
    fun generateCalendarDayNameHeaderId(name: String) = "calendar_day_${name}_header"

    /**
     * Generates a dynamic accessible content description for a calendar day number label.
     *
     * @param name The numeric day of the month (e.g., `1`, `15`, `31`)
     * @return A dynamic label description like `"calendar_day_number_5_label"`.
     */
    fun generateCalendarDayNumberLabel(name: String) = "calendar_day_number_${name}_label"

    /**
     * Generates a dynamic accessible content description for a calendar month container element.
     * Typically used to uniquely identify each month's container view in a composable structure.
     *
     * @param name The index of the month element (e.g., `0`, `1`, `2`...)
     * @return A dynamic container ID like `"calendar_0_month_container"`.
     */
    fun generateCalendarMonthContainerId(name: String) = "calendar_${name}_month_container"

    // Static IDs

    // Team Calendar:
    /** Calendar screen: Month header identifier. */
    const val calendarMonthHeader : String = "calendar_month_header"

    /**
     * Accessibility ID for the calendar day logo image of team 1 (home team) in a calendar.
     */
    const val calendarTeamImage = "calendar_team_image"

    /**
     * Accessible content description ID for the away sign and score label in a calendar.
     */
    const val calendarAwaySignAndScoreLabel : String = "calendar_away_sign_and_score_label"

    // Season type label
    /**
     * Accessible content description ID for regular, playoff or preseason text in a calendar.
     */
    const val seasonTypeLabel : String = "season_type_label"

    // Buy Tickets button
    /**
     * Accessible content description ID for buy tickets button.
     */
    const val buyTicketsButton : String = "buy_tickets_button"

    // Buy Parking button
    /**
     * Accessible content description ID for buy parking button.
     */
    const val buyParkingButton : String = "buy_parking_button"

    // Buy Premium button
    /**
     * Accessible content description ID for buy premium button.
     */
    const val buyPremiumButton : String = "buy_premium_button"

    // Tune-In button
    /**
     * Accessible content description ID for tune-in button.
     */
    const val tuneInButton : String = "tune_in_button"

    // GameTracker button
    /**
     * Accessible content description ID for game-tracker button.
     */
    const val gametrackerButton : String = "gametracker_button"

    // Live Stats button
    /**
     * Accessible content description ID for live stats button.
     */
    const val liveStatsButton : String = "live_stats_button"

    // Match Stats button
    /**
     * Accessible content description ID for match stats button.
     */
    const val matchStatsButton : String = "match_stats_button"

    // Preview (pregame) button
    /**
     * Accessible content description ID for game preview button.
     */
    const val previewButton : String = "preview_button"

    /**
     * Accessible content description ID for the team's logo used in the quick schedule widget.
     */
    const val quickScheduleWidgetTeamImage = "quick_schedule_widget_team_image"

    // Quick Schedule Widget Home or Away text
    /**
     * Accessible content description ID for a result label in the quick schedule widget.
     */
    const val quickScheduleWidgetResultLabel = "quick_schedule_widget_result_label"

    /**
     * Accessible content description ID for a label in the quick schedule widget (e.g., game date or home/away text).
     */
    const val quickScheduleWidgetLabel = "quick_schedule_widget_label"

    // Next game cell
    /**
     * Accessible content description ID for the  next game in a game cell.
     */
    const val nextGameCell = "next_game_cell"

    // Next game label
    /**
     * Accessible content description ID for the next game label.
     */
    const val nextGameLabel = "next_label"

    // Calendar date
    /**
     * Accessible content description ID for the game date.
     */
    const val gameDate = "game_date"

    // Live game cell
    /**
     * Accessible content description ID for a live game cell.
     */
    const val liveGameCell = "live_game_cell"

    // Scheduled game cell
    /**
     * Accessible content description ID for a scheduled game cell.
     */
    const val scheduledGameCell = "scheduled_game_cell"

    // Final game cell
    /**
     * Accessible content description ID for a final game cell.
     */
    const val finalGameCell = "final_game_cell"

    // NavBar Team Image
    /**
     * Accessible content description ID for an NavBar Team Image.
     */
    const val teamNavTeamLogo = "team_nav_team_logo"

    // NavBar Sponsor Image
    /**
     * Accessible content description ID for an NavBar Sponsor Image.
     */
    const val teamNavSponsorLogo = "team_nav_sponsor_logo"

    /**
     * Accessible content description ID for the back button in team nav bar.
     */
    const val teamNavBackButton : String = "team_nav_back_button"

    // Time remaining countdown hr value
    /**
     * Accessible content description ID for time remaining countdown hr value label in a game cell.
     */
    const val timeRemainingCountdownTimeValue = "time_remaining_countdown_hr_value"

    // Time remaining countdown hr label
    /**
     * Accessible content description ID for time remaining countdown hr label in a game cell.
     */
    const val timeRemainingCountdownHrLabel = "time_remaining_countdown_hr_label"

    // Time remaining countdown min label
    /**
     * Accessible content description ID for time remaining countdown min label in a game cell.
     */
    const val timeRemainingCountdownMinLabel = "time_remaining_countdown_min_label"

    // Time remaining countdown next game label
    /**
     * Accessible content description ID for time remaining countdown next game label in a game cell.
     */
    const val timeRemainingCountdownNextGameLabel = "time_remaining_countdown_next_game_label"

    /** Calendar screen game time status label. */
    const val gameTimeStatusLabel : String = "game_time_status_label"

    // Game info date time label
    /**
     * Accessible content description ID for game info date and time label of game detail screen.
     */
    const val gameInfoDateTimeLabel = "game_info_date_time_label"

    // Game info header label
    /**
     * Accessible content description ID for game info header label of game detail screen.
     */
    const val gameInfoHeaderLabel = "game_info_header_label"

    // Game info broadcast label
    /**
     * Accessible content description ID for game info broadcast label of game detail screen.
     */
    const val gameInfoBroadcastLabel = "game_info_broadcast_label"

    // Game info location label
    /**
     * Accessible content description ID for game info location label of game detail screen.
     */
    const val gameInfoLocationLabel = "game_info_location_label"

    // Game info arena label
    /**
     * Accessible content description ID for game info arena label of game detail screen.
     */
    const val gameInfoArenaLabel = "game_info_arena_label"

    // Game info broadcast value
    /**
     * Accessible content description ID for game info broadcast value of game detail screen.
     */
    const val gameInfoBroadcastValue = "game_info_broadcast_value"

    // Broadcast info label
    /**
     * Accessible content description ID for the broadcast info label.
     */
    const val broadcastInfoLabel : String = "broadcast_info_label"

    // Game details top header text
    /**
     * Accessible content description ID for a game details nav status label.
     */
    const val gameDetailNavStatusLabel : String = "game_detail_nav_status_label"

    /**
     * Accessible content description ID for the back button in the game details nav bar.
     */
    const val gameDetailNavBackButton : String = "game_detail_nav_back_button"

    /**
     * Accessible content description ID for team 1 logo in the game details nav bar.
     */
    const val gameDetailNavTeam1Image : String = "game_detail_nav_away_team_1_image"

    /**
     * Accessible content description ID for team 2 logo in the game details nav bar.
     */
    const val gameDetailNavTeam2Image : String = "game_detail_nav_home_team_2_image"

    /**
     * Accessible content description ID for a team1 score text in the game details nav bar.
     */
    const val gameDetailNavTeam1ScoreLabel : String = "game_detail_nav_team_1_score_label"

    /**
     * Accessible content description ID for a team2 score text in the game details nav bar.
     */
    const val gameDetailNavTeam2ScoreLabel : String = "game_detail_nav_team_2_score_label"

    /**
     * Accessible content description ID for a team1 score text in the game details screen of a period.
     */
    const val gameDetailPeriodTeam1ScoreLabel : String = "game_detail_period_team_1_score_label"

    /**
     * Accessible content description ID for a team2 score text in the game details screen of a period.
     */
    const val gameDetailPeriodTeam2ScoreLabel : String = "game_detail_period_team_2_score_label"

    /**
     * Accessible content description ID for a period name text in the game details screen of period.
     */
    const val gameDetailPeriodNameLabel : String = "game_detail_period_name_label"

    /** Schedule screen: "SCHEDULE" button. */
    const val scheduleScheduleTab : String = "schedule_schedule_tab"

    /** Schedule screen: "CALENDAR" button. */
    const val scheduleCalendarTab : String = "schedule_calendar_tab"

    /** Schedule screen: tab selector parent container. */
    const val scheduleTabSelector : String = "schedule_tab_selector"

    /** Schedule screen: top sponsor banner image. */
    const val scheduleTopSponsorBanner : String = "schedule_top_sponsor_banner"

    /** Schedule screen: leading team's logo in the top nav bar. */
    const val scheduleNavTeamLogo : String = "schedule_nav_team_logo"

    /** Schedule screen: sponsor logo in the top nav bar. */
    const val scheduleNavSponsorLogo : String = "schedule_nav_sponsor_logo"

    /** Schedule screen: back navigation button in the top nav bar. */
    const val scheduleNavBackButton : String = "schedule_nav_back_button"

    // Game Sponsor
    /** Schedule screen: text "Presented by" in the lower left corner. */
    const val gameSponsorPresentedByLabel : String = "game_sponsor_presented_by_label"

    /** Schedule screen: sponsor name in the lower left corner. */
    const val gameSponsorName : String = "game_sponsor_name"

    /** Game details screen: team 1's logo beneath the nav bar. */
    const val gameDetailTeam1Image : String = "game_detail_team_1_image"

    /** Game details screen: team 1's name beneath the nav bar. */
    const val gameDetailTeam1Label : String = "game_detail_team_1_label"

    /** Game details screen: team 2's logo beneath the nav bar. */
    const val gameDetailTeam2Image : String = "game_detail_team_2_image"

    /** Game details screen: team 2's name beneath the nav bar. */
    const val gameDetailTeam2Label : String = "game_detail_team_2_label"

    // Team 1 Name Label
    /**
     * Accessible content description ID for team 1 name label.
     */
    const val team1Name : String = "team_1_name"
    // Team 1 Logo
    /**
     * Accessible content description ID for team 1 logo image.
     */
    const val team1Logo : String = "team_1_logo"
    // Team 1 Score
    /**
     * Accessible content description ID for team 1 score label.
     */
    const val team1Score : String = "team_1_score"
    // Game status label
    /**
     * Accessible content description ID for game status label.
     */
    const val gameStatusLabel : String = "game_status_label"
    // Team 2 Name Label
    /**
     * Accessible content description ID for team 2 name label.
     */
    const val team2Name : String = "team_2_name"
    // Team 2 Logo
    /**
     * Accessible content description ID for team 2 logo image.
     */
    const val team2Logo : String = "team_2_logo"
    // Team 2 Score
    /**
     * Accessible content description ID for team 2 score label.
     */
    const val team2Score : String = "team_2_score"

    // Final Game label
    /**
     * Accessible content description ID for final game label.
     */
    const val finalGameLabel : String = "final_label"
}
