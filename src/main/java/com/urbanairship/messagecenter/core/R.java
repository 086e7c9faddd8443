package com.urbanairship.messagecenter.core;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ua_message_center_accent = 0x7f06051f;

    public static int ua_message_center_background = 0x7f060520;

    public static int ua_message_center_error = 0x7f060521;

    public static int ua_message_center_secondary_variant = 0x7f060522;

    public static int ua_message_center_surface = 0x7f060523;

    public static int ua_message_center_surface_container = 0x7f060524;

    public static int ua_message_center_surface_variant = 0x7f060525;

    public static int ua_message_center_ui_text_color = 0x7f060526;
  }

  public static final class drawable {
    private drawable() {}

    public static int ua_ic_edit_24 = 0x7f080470;

    public static int ua_ic_edit_off_24 = 0x7f080471;

    public static int ua_ic_message_center_arrow_back = 0x7f080473;

    public static int ua_ic_message_center_delete = 0x7f080474;

    public static int ua_ic_message_center_info = 0x7f080475;

    public static int ua_ic_message_center_more_vertical = 0x7f080476;

    public static int ua_ic_message_center_round_error_outline = 0x7f080477;

    public static int ua_ic_refresh_24 = 0x7f080498;

    public static int ua_ic_thumbnail_placeholder_24 = 0x7f080499;

    public static int ua_ic_thumbnail_placeholder_36 = 0x7f08049a;

    public static int ua_message_item_thumbnail_placeholder = 0x7f0804ad;

    public static int ua_message_item_unread_indicator = 0x7f0804ae;

    public static int ua_message_list_item_background = 0x7f0804af;
  }

  public static final class plurals {
    private plurals() {}

    public static int ua_mc_description_deleted = 0x7f120023;

    public static int ua_mc_description_marked_read = 0x7f120024;
  }

  public static final class string {
    private string() {}

    public static int ua_announce_enter_edit_mode = 0x7f140a12;

    public static int ua_announce_leave_edit_mode = 0x7f140a13;

    public static int ua_delete_all = 0x7f140a1f;

    public static int ua_description_delete = 0x7f140a20;

    public static int ua_description_delete_all = 0x7f140a21;

    public static int ua_description_mark_all_read = 0x7f140a22;

    public static int ua_description_mark_read = 0x7f140a23;

    public static int ua_description_mark_unread = 0x7f140a24;

    public static int ua_description_message_list_pane = 0x7f140a25;

    public static int ua_description_message_pane = 0x7f140a26;

    public static int ua_edit_toolbar_item_title_with_count = 0x7f140a28;

    public static int ua_enter_edit_mode = 0x7f140a2e;

    public static int ua_leave_edit_mode = 0x7f140a38;

    public static int ua_mark_all_read = 0x7f140a3d;

    public static int ua_mark_unread = 0x7f140a3f;

    public static int ua_mc_action_click = 0x7f140a40;

    public static int ua_mc_action_select = 0x7f140a41;

    public static int ua_mc_action_unselect = 0x7f140a42;

    public static int ua_mc_description_state_selected = 0x7f140a43;

    public static int ua_mc_description_state_unread = 0x7f140a44;

    public static int ua_mc_description_title_and_date = 0x7f140a45;
  }
}
