package com.dranotix.retail;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int custom_menu_width = 2131165284;

        private dimen() {
        }
    }

    public static final class menu {
        public static int tm_purchase_menu = 2131689475;

        private menu() {
        }
    }

    public static final class color {
        public static int black = 2131099688;
        public static int cosmos = 2131099743;
        public static int cosmos_tm = 2131099744;
        public static int neptune = 2131100820;
        public static int neptune_dark = 2131100821;
        public static int obsidian = 2131100828;
        public static int purple_200 = 2131100840;
        public static int purple_500 = 2131100841;
        public static int purple_700 = 2131100842;
        public static int teal_200 = 2131100872;
        public static int teal_700 = 2131100873;
        public static int translucent = 2131100957;
        public static int white = 2131100991;

        private color() {
        }
    }

    public static final class string {
        public static int app_tm_modern_accounts_scheme = 2132017209;
        public static int more = 2132018282;
        public static int no_event_cta = 2132018457;
        public static int no_event_info = 2132018458;
        public static int no_event_page_title = 2132018459;
        public static int no_event_title = 2132018460;
        public static int tm_back = 2132019612;
        public static int tm_cancel = 2132019616;
        public static int tm_checkout = 2132019618;
        public static int tm_done = 2132019632;
        public static int tm_event_error = 2132019637;
        public static int tm_login_error = 2132019649;
        public static int tm_ok = 2132019663;
        public static int tm_purchase_date_tba = 2132019668;
        public static int tm_purchase_default_date_12_hr = 2132019670;
        public static int tm_purchase_default_date_24_hr = 2132019671;
        public static int tm_purchase_default_date_day_first = 2132019672;
        public static int tm_purchase_default_date_month_first = 2132019673;
        public static int tm_purchase_empty = 2132019674;
        public static int tm_purchase_menu_item_accessibility_info = 2132019675;
        public static int tm_purchase_menu_item_bookmark = 2132019676;
        public static int tm_purchase_menu_item_calendar = 2132019677;
        public static int tm_purchase_menu_item_event_info = 2132019678;
        public static int tm_purchase_menu_item_favorite = 2132019679;
        public static int tm_purchase_menu_item_more_dates = 2132019680;
        public static int tm_purchase_menu_item_share = 2132019681;
        public static int tm_purchase_multiple_dates = 2132019682;
        public static int tm_purchase_start_date_with_tba_day_first = 2132019683;
        public static int tm_purchase_start_date_with_tba_month_first = 2132019684;
        public static int tm_purchase_subtitle = 2132019685;
        public static int tm_purchase_tba = 2132019686;
        public static int tm_release_tickets = 2132019689;
        public static int tm_release_tickets_message = 2132019690;
        public static int tm_share_via = 2132019695;
        public static int tm_sorry = 2132019697;
        public static int tm_ticket_selection_error = 2132019706;
        public static int tm_timed_entry_format_day_first = 2132019708;
        public static int tm_timed_entry_format_month_first = 2132019709;
        public static int tm_timer_dialog_message = 2132019710;

        private string() {
        }
    }

    public static final class drawable {
        public static int baseline_favorite_24 = 2131230896;
        public static int baseline_favorite_border_24 = 2131230897;
        public static int bg_popup_menu = 2131230900;
        public static int blue_button_selector = 2131230905;
        public static int bottom_pattern = 2131230908;
        public static int calendar_icon = 2131230918;
        public static int fav_heart_white = 2131231257;
        public static int ic_arrow_back_white_24dp = 2131231308;
        public static int info_white = 2131231439;
        public static int menu_fav_heart_magenta = 2131231555;
        public static int no_events_found = 2131231600;
        public static int outline_date_range_white_24 = 2131231633;
        public static int outline_info_white_24 = 2131231634;
        public static int simple_divider = 2131231693;
        public static int tm_icon_share = 2131231839;

        private drawable() {
        }
    }

    public static final class layout {
        public static int fragment_tm_checkout = 2131558598;
        public static int fragment_tm_event_not_found = 2131558599;
        public static int fragment_tm_purchase = 2131558600;
        public static int gedp_menu_item = 2131558605;
        public static int layout_custom_popup_menu = 2131558617;
        public static int menu_item_calendar_badge = 2131558666;
        public static int menu_item_fav_badge = 2131558667;
        public static int menu_item_info_badge = 2131558668;
        public static int tm_toolbar = 2131558862;

        private layout() {
        }
    }

    public static final class id {
        public static int button = 2131362023;
        public static int centerTitle = 2131362087;
        public static int custom_menu_recycler = 2131362171;
        public static int fav_icon = 2131362427;
        public static int gedp_menu_item_iv = 2131362493;
        public static int gedp_menu_item_tv = 2131362494;
        public static int image_pattern = 2131362556;
        public static int menu_more = 2131362816;
        public static int navigationView = 2131362875;
        public static int no_event_image = 2131362900;
        public static int no_event_info = 2131362901;
        public static int no_event_title = 2131362902;
        public static int popup_container = 2131363041;
        public static int progressBar = 2131363066;
        public static int purchase_menu_item_accessibility = 2131363076;
        public static int purchase_menu_item_bookmark = 2131363077;
        public static int purchase_menu_item_calendar = 2131363078;
        public static int purchase_menu_item_favorite = 2131363079;
        public static int purchase_menu_item_info = 2131363080;
        public static int purchase_menu_item_share = 2131363081;
        public static int scrollView = 2131363146;
        public static int status_bar_guideline = 2131363279;
        public static int status_bar_scrim = 2131363281;
        public static int subtitle = 2131363295;
        public static int textViewError = 2131363361;
        public static int timer = 2131363980;
        public static int title = 2131363981;
        public static int titleContainer = 2131363982;
        public static int toolbar = 2131363994;
        public static int toolbar_title = 2131364000;
        public static int webView = 2131364142;
        public static int webview_container = 2131364147;

        private id() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132082719;
        public static int NoActionBar = 2132083111;
        public static int TextAppearance_Style_REBRAND = 2132083450;
        public static int TextAppearance_Style_REBRAND_16spBold = 2132083451;
        public static int TextAppearance_Style_REBRAND_BUTTON = 2132083452;
        public static int Theme_TicketmasterMarketplace = 2132083575;
        public static int ThemeOverlay_App_Toolbar = 2132083581;
        public static int TmToolbarCartTimerStyle = 2132083719;
        public static int TmToolbarSubTitleStyle = 2132083720;
        public static int TmToolbarTitleStyle = 2132083721;
        public static int Widget_App_Toolbar = 2132083925;
        public static int empty_info = 2132084344;
        public static int empty_title = 2132084345;

        private style() {
        }
    }
}
