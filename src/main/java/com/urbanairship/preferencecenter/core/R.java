package com.urbanairship.preferencecenter.core;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ua_preference_center_accent = 0x7f060527;

    public static int ua_preference_center_alert_button_text = 0x7f060528;

    public static int ua_preference_center_background = 0x7f060529;

    public static int ua_preference_center_dialog_button_negative = 0x7f06052a;

    public static int ua_preference_center_dialog_button_positive = 0x7f06052b;

    public static int ua_preference_center_dialog_input_outline = 0x7f06052c;

    public static int ua_preference_center_divider_color = 0x7f06052d;

    public static int ua_preference_center_error = 0x7f06052e;

    public static int ua_preference_center_section_break_label_background = 0x7f06052f;

    public static int ua_preference_center_section_break_label_text = 0x7f060530;

    public static int ua_preference_center_status_bar = 0x7f060531;

    public static int ua_preference_center_subscription_type_chip_background = 0x7f060532;

    public static int ua_preference_center_subscription_type_chip_check_mark = 0x7f060533;

    public static int ua_preference_center_subscription_type_chip_checked_background = 0x7f060534;

    public static int ua_preference_center_subscription_type_chip_stroke = 0x7f060535;

    public static int ua_preference_center_subscription_type_chip_surface = 0x7f060536;

    public static int ua_preference_center_subscription_type_chip_unchecked_background = 0x7f060537;

    public static int ua_preference_center_surface = 0x7f060538;

    public static int ua_preference_center_ui_text_color = 0x7f060539;
  }

  public static final class dimen {
    private dimen() {}

    public static int ua_preference_center_subscription_type_chip_margin = 0x7f07048a;

    public static int ua_preference_center_subscription_type_chip_min_height = 0x7f07048b;

    public static int ua_preference_center_subscription_type_chip_size = 0x7f07048c;

    public static int ua_preference_center_subscription_type_chip_stroke_focused_width = 0x7f07048d;

    public static int ua_preference_center_subscription_type_chip_stroke_width = 0x7f07048e;

    public static int ua_preference_center_unlabeled_section_item_top_padding = 0x7f07048f;
  }

  public static final class drawable {
    private drawable() {}

    public static int ua_ic_preference_center_arrow_back = 0x7f08048d;

    public static int ua_ic_preference_center_checked = 0x7f08048e;

    public static int ua_ic_preference_center_delete = 0x7f08048f;

    public static int ua_ic_preference_center_email = 0x7f080490;

    public static int ua_ic_preference_center_info_circle = 0x7f080491;

    public static int ua_ic_preference_center_phone = 0x7f080492;

    public static int ua_ic_preference_center_unchecked = 0x7f080497;
  }

  public static final class string {
    private string() {}

    public static int ua_preference_center_action_subscribe = 0x7f140a72;

    public static int ua_preference_center_action_unsubscribe = 0x7f140a73;

    public static int ua_preference_center_contact_management_email_description = 0x7f140a74;

    public static int ua_preference_center_contact_management_pending = 0x7f140a75;

    public static int ua_preference_center_contact_management_redacted_description = 0x7f140a76;

    public static int ua_preference_center_contact_management_resend_description = 0x7f140a77;

    public static int ua_preference_center_contact_management_sms_description = 0x7f140a78;

    public static int ua_preference_center_empty = 0x7f140a79;

    public static int ua_preference_center_error_retry = 0x7f140a7a;

    public static int ua_preference_center_item_error = 0x7f140a7b;

    public static int ua_preference_center_label = 0x7f140a7c;

    public static int ua_preference_center_subscribed_description = 0x7f140a7d;

    public static int ua_preference_center_subscription_item_description = 0x7f140a7e;

    public static int ua_preference_center_unsubscribed_description = 0x7f140a7f;
  }
}
