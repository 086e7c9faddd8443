/*
 * Enumerates the UI actions that can be recorded as breadcrumbs and maps each one to a snake_case
 * event name through an overridden toString(). logBreadCrumbs sends that string to LoggingManager.
 * Because string templates also call toString(), the Timber debug line shows the snake_case name
 * too, not the constant name.
 */
package com.evdera.sports.utils.logging

enum class BreadCrumbsNames {
    MenuButtonClick,
    ProfileButtonClick,
    SubmitButtonClick,
    BackButtonClick,
    CancelButtonClick,
    ContinueButtonClick,
    EnrollButtonClick,
    GetStartedButtonClick,
    ExpandButtonClick,
    CollapseButtonClick,
    DetailsButtonClick,
    ExpandLocationTopBarClick,
    CollapseLocationTopBarClick,
    LocationSaveClick,
    LocationCancelClick,
    LocationRowClick,
    ActivateEntriesButtonClick,
    WebPagePrevButtonClick,
    WebPageNextButtonClick,
    PromoRowTapped,
    ViewAllButtonTapped,
    PlayButtonTapped,
    OffersCancelButtonClick,
    OffersConfirmButtonClick,
    PromotionListItemClick,
    PromotionListRefreshData,
    PromotionDetailPlayButtonClick,
    GlobalErrorRetryButtonClick;

    /**
     * The when has no else branch, so a new constant without a matching string fails to compile.
     * Some strings are shared. ExpandLocationTopBarClick and ExpandButtonClick both give
     * "expand_button_tapped", and the collapse pair works the same way. LocationCancelClick and
     * CancelButtonClick both give "cancel_button_tapped". Events in each of these pairs can only
     * be told apart by the "name" or params sent with them. The suffix is "tapped" even for
     * constants ending in Click.
     */
    override fun toString(): String {
        return when (this) {
            MenuButtonClick -> "menu_button_tapped"
            ProfileButtonClick -> "profile_button_tapped"
            SubmitButtonClick -> "submit_button_tapped"
            CancelButtonClick -> "cancel_button_tapped"
            ContinueButtonClick -> "continue_button_tapped"
            EnrollButtonClick -> "enroll_button_tapped"
            GetStartedButtonClick -> "get_started_button_tapped"
            ExpandButtonClick -> "expand_button_tapped"
            CollapseButtonClick -> "collapse_button_tapped"
            DetailsButtonClick -> "details_button_tapped"
            BackButtonClick -> "back_button_tapped"
            ExpandLocationTopBarClick -> "expand_button_tapped"
            CollapseLocationTopBarClick -> "collapse_button_tapped"
            ActivateEntriesButtonClick -> "activate_entries_button_tapped"
            LocationSaveClick -> "save_button_tapped"
            LocationCancelClick -> "cancel_button_tapped"
            LocationRowClick -> "multi_mode_location_row_tapped"
            WebPageNextButtonClick -> "web_page_next_button_tapped"
            WebPagePrevButtonClick -> "web_page_prev_button_tapped"
            PromoRowTapped -> "promo_row_tapped"
            ViewAllButtonTapped -> "view_all_button_tapped"
            PlayButtonTapped -> "play_button_tapped"
            OffersCancelButtonClick -> "offers_cancel_button_tapped"
            OffersConfirmButtonClick -> "offers_confirm_button_tapped"
            PromotionListItemClick -> "promotion_list_item_tapped"
            PromotionListRefreshData -> "promotion_list_refresh_data"
            PromotionDetailPlayButtonClick -> "promotion_play_button_tapped"
            GlobalErrorRetryButtonClick -> "all_error_message_try_button_tapped"
        }
    }
}
