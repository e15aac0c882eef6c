/*
 * Holds 578 named int constants and nothing else, so callers just read a field by name. The values
 * start at 0x7f080000 (2131230720 in decimal) and rise by exactly one per field in declaration
 * order, ending at 0x7f080241. Any field's value is therefore 0x7f080000 plus its zero-based
 * position. Declaration order sorts the names as plain strings, character by character, which puts
 * digits before the underscore and the underscore before letters. Every field is a static final
 * int with a constant initializer, so Java copies its value into each reading class at compile
 * time, and a changed value reaches that class only after it is recompiled.
 */
package app.res;

/** Drawable resource IDs. */
public final class DrawableIds {
  /**
   * First of 84 consecutive abc_ entries, running from 0x7f080000 to abc_vector_test at
   * 0x7f080053. They sort ahead of every other name here: the only other name starting with "ab"
   * is abnormal, and 'c' comes before 'n'.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080000;
  public static final int abc_action_bar_item_background_material = 0x7f080001;
  public static final int abc_btn_borderless_material = 0x7f080002;
  public static final int abc_btn_check_material = 0x7f080003;
  /**
   * The _000 and _015 suffixes are zero-padded to the same width, so string order matches numeric
   * order and _015 is exactly one above _000 (0x7f080004 and 0x7f080005). The radio pair a few
   * lines down follows the same pattern.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080004;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080005;
  public static final int abc_btn_colored_material = 0x7f080006;
  public static final int abc_btn_default_mtrl_shape = 0x7f080007;
  public static final int abc_btn_radio_material = 0x7f080008;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080009;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08000a;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08000b;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08000c;
  public static final int abc_cab_background_internal_bg = 0x7f08000d;
  public static final int abc_cab_background_top_material = 0x7f08000e;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08000f;
  public static final int abc_control_background_material = 0x7f080010;
  public static final int abc_dialog_material_background = 0x7f080011;
  public static final int abc_edit_text_material = 0x7f080012;
  public static final int abc_ic_ab_back_material = 0x7f080013;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080014;
  public static final int abc_ic_clear_material = 0x7f080015;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080016;
  public static final int abc_ic_go_search_api_material = 0x7f080017;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080018;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080019;
  public static final int abc_ic_menu_overflow_material = 0x7f08001a;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08001b;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08001c;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08001d;
  public static final int abc_ic_search_api_material = 0x7f08001e;
  /**
   * The three full-star sizes 16dp, 36dp and 48dp are consecutive because two-digit sizes of equal
   * width sort numerically. The half-star set repeats the same sizes right after them, so a
   * half-star id is the matching full-star id plus 3, e.g. 36dp: 0x7f080020 + 3 = 0x7f080023.
   */
  public static final int abc_ic_star_black_16dp = 0x7f08001f;
  public static final int abc_ic_star_black_36dp = 0x7f080020;
  public static final int abc_ic_star_black_48dp = 0x7f080021;
  public static final int abc_ic_star_half_black_16dp = 0x7f080022;
  public static final int abc_ic_star_half_black_36dp = 0x7f080023;
  public static final int abc_ic_star_half_black_48dp = 0x7f080024;
  public static final int abc_ic_voice_search_api_material = 0x7f080025;
  public static final int abc_item_background_holo_dark = 0x7f080026;
  public static final int abc_item_background_holo_light = 0x7f080027;
  public static final int abc_list_divider_material = 0x7f080028;
  public static final int abc_list_divider_mtrl_alpha = 0x7f080029;
  public static final int abc_list_focused_holo = 0x7f08002a;
  public static final int abc_list_longpressed_holo = 0x7f08002b;
  public static final int abc_list_pressed_holo_dark = 0x7f08002c;
  public static final int abc_list_pressed_holo_light = 0x7f08002d;
  /**
   * In each _dark/_light pair here, _dark sorts first ('d' before 'l'), so the light id is the
   * dark id plus one, e.g. 0x7f08002e and 0x7f08002f. The text_select_handle pairs below follow
   * the same rule.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08002e;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f08002f;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080030;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080031;
  public static final int abc_list_selector_holo_dark = 0x7f080032;
  public static final int abc_list_selector_holo_light = 0x7f080033;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080034;
  public static final int abc_popup_background_mtrl_mult = 0x7f080035;
  public static final int abc_ratingbar_indicator_material = 0x7f080036;
  public static final int abc_ratingbar_material = 0x7f080037;
  public static final int abc_ratingbar_small_material = 0x7f080038;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080039;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003a;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003b;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003c;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08003d;
  public static final int abc_seekbar_thumb_material = 0x7f08003e;
  public static final int abc_seekbar_tick_mark_material = 0x7f08003f;
  public static final int abc_seekbar_track_material = 0x7f080040;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080041;
  public static final int abc_spinner_textfield_background_material = 0x7f080042;
  public static final int abc_switch_thumb_material = 0x7f080043;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080044;
  public static final int abc_tab_indicator_material = 0x7f080045;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080046;
  public static final int abc_text_cursor_material = 0x7f080047;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080048;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080049;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08004a;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08004b;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08004c;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f08004d;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08004e;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f08004f;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080050;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080051;
  public static final int abc_textfield_search_material = 0x7f080052;
  public static final int abc_vector_test = 0x7f080053;
  public static final int abnormal = 0x7f080054;
  public static final int activate_scene = 0x7f080055;
  public static final int add = 0x7f080056;
  public static final int add_circle = 0x7f080057;
  public static final int add_minus_button_bg_normal = 0x7f080058;
  public static final int add_minus_button_bg_press = 0x7f080059;
  public static final int alert = 0x7f08005a;
  public static final int area_bg_round_solid = 0x7f08005b;
  public static final int area_name_bg_round_solid = 0x7f08005c;
  public static final int arrow_back = 0x7f08005d;
  public static final int arrow_down = 0x7f08005e;
  public static final int arrow_right = 0x7f08005f;
  public static final int arrow_up = 0x7f080060;
  public static final int automation = 0x7f080061;
  public static final int automation1 = 0x7f080062;
  public static final int back_to_upper_grade = 0x7f080063;
  /**
   * battery0 through battery8 have single-digit suffixes, so their order is numeric and batteryN
   * equals 0x7f080064 + N. For example, battery5 = 0x7f080064 + 5 = 0x7f080069.
   */
  public static final int battery0 = 0x7f080064;
  public static final int battery1 = 0x7f080065;
  public static final int battery2 = 0x7f080066;
  public static final int battery3 = 0x7f080067;
  public static final int battery4 = 0x7f080068;
  public static final int battery5 = 0x7f080069;
  public static final int battery6 = 0x7f08006a;
  public static final int battery7 = 0x7f08006b;
  public static final int battery8 = 0x7f08006c;
  public static final int bg_material = 0x7f08006d;
  public static final int black_roud_corner_backgroup = 0x7f08006e;
  public static final int black_round_solid = 0x7f08006f;
  public static final int black_round_solid1 = 0x7f080070;
  public static final int black_round_solid_292929 = 0x7f080071;
  public static final int black_round_solid_7point5 = 0x7f080072;
  public static final int black_round_solid_lower1 = 0x7f080073;
  public static final int black_square_edge = 0x7f080074;
  public static final int black_top_round_solid = 0x7f080075;
  public static final int brown_click_effect = 0x7f080076;
  public static final int brown_square_click_effect = 0x7f080077;
  public static final int button_backgroud = 0x7f080078;
  public static final int button_background = 0x7f080079;
  public static final int button_square_backgroud = 0x7f08007a;
  public static final int canvas = 0x7f08007b;
  public static final int ceiling_light = 0x7f08007c;
  public static final int change_mode = 0x7f08007d;
  /**
   * Only even levels and 10 appear in this run. String order puts chargebattery10 second
   * (0x7f08007f), ahead of chargebattery2 (0x7f080080). An id in this run therefore can't be
   * computed as a base plus a level-derived offset; code choosing one by level needs an explicit
   * table.
   */
  public static final int chargebattery0 = 0x7f08007e;
  public static final int chargebattery10 = 0x7f08007f;
  public static final int chargebattery2 = 0x7f080080;
  public static final int chargebattery4 = 0x7f080081;
  public static final int chargebattery6 = 0x7f080082;
  public static final int chargebattery8 = 0x7f080083;
  /**
   * chargin_100_100 sorts before the charging_ run because '_' comes before 'g'. It therefore sits
   * at 0x7f080084, one below charging_0_100, rather than after charging_90_100.
   */
  public static final int chargin_100_100 = 0x7f080084;
  /**
   * charging_0_100 to charging_90_100 keep numeric order, since only the leading tens digit
   * differs before the shared _100 tail. The id for tens digit k is 0x7f080085 + k, e.g. 70 gives
   * k = 7 and 0x7f08008c.
   */
  public static final int charging_0_100 = 0x7f080085;
  public static final int charging_10_100 = 0x7f080086;
  public static final int charging_20_100 = 0x7f080087;
  public static final int charging_30_100 = 0x7f080088;
  public static final int charging_40_100 = 0x7f080089;
  public static final int charging_50_100 = 0x7f08008a;
  public static final int charging_60_100 = 0x7f08008b;
  public static final int charging_70_100 = 0x7f08008c;
  public static final int charging_80_100 = 0x7f08008d;
  public static final int charging_90_100 = 0x7f08008e;
  public static final int check = 0x7f08008f;
  public static final int check_box_bg = 0x7f080090;
  public static final int check_box_bg2 = 0x7f080091;
  public static final int check_box_selected = 0x7f080092;
  public static final int check_box_unselected = 0x7f080093;
  public static final int checkbox_checked_4b4b4b = 0x7f080094;
  public static final int checkbox_unchecked_c6c6c6 = 0x7f080095;
  public static final int choose_false = 0x7f080096;
  public static final int choose_true = 0x7f080097;
  public static final int circle_activate_background_for_weekday_and_month = 0x7f080098;
  public static final int circle_black_bg = 0x7f080099;
  public static final int circle_for_key_map_background = 0x7f08009a;
  public static final int circle_unactivate_background_for_weekday_and_month = 0x7f08009b;
  public static final int click_effect = 0x7f08009c;
  public static final int close = 0x7f08009d;
  public static final int color_circle = 0x7f08009e;
  /**
   * _off sorts just before _on, so for most off/on pairs in this class the on id is the off id
   * plus one, as here with 0x7f08009f and 0x7f0800a0. switch_off and switch_on are an exception.
   */
  public static final int color_light_off = 0x7f08009f;
  public static final int color_light_on = 0x7f0800a0;
  public static final int color_rgb_result = 0x7f0800a1;
  public static final int color_temp = 0x7f0800a2;
  /**
   * _false sorts before _true, so most false/true pairs here are adjacent, as with column at
   * 0x7f0800a3 and 0x7f0800a4. The gateway, plan, scene and strategy pairs are spread further
   * apart because other names sort between their two halves.
   */
  public static final int column_false = 0x7f0800a3;
  public static final int column_true = 0x7f0800a4;
  public static final int conference_meeting = 0x7f0800a5;
  public static final int conference_ppt_projector = 0x7f0800a6;
  public static final int conference_speech = 0x7f0800a7;
  public static final int connect = 0x7f0800a8;
  public static final int connect_status_backgroud = 0x7f0800a9;
  public static final int control = 0x7f0800aa;
  /**
   * controler and controler1 to controler7 form eight consecutive ids, 0x7f0800ab through
   * 0x7f0800b2. The bare name sorts first because it is a prefix of the others, so controlerN
   * equals 0x7f0800ab + N for N from 1 to 7.
   */
  public static final int controler = 0x7f0800ab;
  public static final int controler1 = 0x7f0800ac;
  public static final int controler2 = 0x7f0800ad;
  public static final int controler3 = 0x7f0800ae;
  public static final int controler4 = 0x7f0800af;
  public static final int controler5 = 0x7f0800b0;
  public static final int controler6 = 0x7f0800b1;
  public static final int controler7 = 0x7f0800b2;
  public static final int curve = 0x7f0800b3;
  public static final int cycle_total_power = 0x7f0800b4;
  public static final int cycle_total_power_consumption = 0x7f0800b5;
  public static final int daily_bright = 0x7f0800b6;
  public static final int daily_dark = 0x7f0800b7;
  public static final int dashed = 0x7f0800b8;
  public static final int daytime_white = 0x7f0800b9;
  public static final int del = 0x7f0800ba;
  public static final int delete = 0x7f0800bb;
  public static final int demo_a = 0x7f0800bc;
  public static final int demo_b = 0x7f0800bd;
  public static final int device_connect_failure = 0x7f0800be;
  public static final int device_connect_success = 0x7f0800bf;
  public static final int device_false = 0x7f0800c0;
  public static final int device_true = 0x7f0800c1;
  public static final int direction_control_panel_bg = 0x7f0800c2;
  public static final int direction_control_panel_center_key_bg = 0x7f0800c3;
  public static final int double_arrow_left = 0x7f0800c4;
  public static final int double_arrow_right = 0x7f0800c5;
  public static final int double_color_lamp = 0x7f0800c6;
  public static final int double_light_off = 0x7f0800c7;
  public static final int double_light_on = 0x7f0800c8;
  public static final int downlight = 0x7f0800c9;
  public static final int drop_down = 0x7f0800ca;
  public static final int edit = 0x7f0800cb;
  public static final int edit2 = 0x7f0800cc;
  public static final int emergency_light_off = 0x7f0800cd;
  public static final int emergency_light_on = 0x7f0800ce;
  public static final int export = 0x7f0800cf;
  public static final int file_icon = 0x7f0800d0;
  public static final int filter = 0x7f0800d1;
  public static final int floormap_false = 0x7f0800d2;
  public static final int floormap_true = 0x7f0800d3;
  public static final int floorplan = 0x7f0800d4;
  public static final int floorplan_innolux = 0x7f0800d5;
  public static final int floorplan_starbucks = 0x7f0800d6;
  public static final int floorplan_zhaohe = 0x7f0800d7;
  public static final int flower = 0x7f0800d8;
  public static final int fold_line = 0x7f0800d9;
  public static final int four_key_map = 0x7f0800da;
  public static final int four_key_map2 = 0x7f0800db;
  public static final int frame_for_green_power_switch = 0x7f0800dc;
  public static final int frame_for_zigbee_key_switch = 0x7f0800dd;
  public static final int frequency = 0x7f0800de;
  /**
   * Day names sort alphabetically, not in week order: fri, mon, sat, sun, thur, tues, wed. The
   * groups also differ in size: fri and sat have four entries each, the other days six. No fixed
   * offset leads from one day's id to another's. Only the day_off/day_on pairs exist for all seven
   * days, and in each of them on = off + 1, e.g. friday 0x7f0800e1 and 0x7f0800e2.
   */
  public static final int fri = 0x7f0800df;
  public static final int fri1 = 0x7f0800e0;
  public static final int friday_off = 0x7f0800e1;
  public static final int friday_on = 0x7f0800e2;
  /**
   * gateway_false and gateway_true are four apart (0x7f0800e3 and 0x7f0800e7).
   * gateway_item_space_in_gateway_activity, gateway_off and gateway_on all sort between them.
   */
  public static final int gateway_false = 0x7f0800e3;
  public static final int gateway_item_space_in_gateway_activity = 0x7f0800e4;
  public static final int gateway_off = 0x7f0800e5;
  public static final int gateway_on = 0x7f0800e6;
  public static final int gateway_true = 0x7f0800e7;
  public static final int gesture_drag = 0x7f0800e8;
  public static final int gesture_drag_up_down = 0x7f0800e9;
  public static final int gp2 = 0x7f0800ea;
  public static final int gp_guide_btn_bg = 0x7f0800eb;
  public static final int gp_peverse = 0x7f0800ec;
  /**
   * The gray_ and grey_ names form two separate blocks, because every green_ name sorts between
   * them ('a' < 'e' < 'r' after "gr").
   */
  public static final int gray_round_solid = 0x7f0800ed;
  public static final int gray_square_click_effect = 0x7f0800ee;
  public static final int gray_square_solid = 0x7f0800ef;
  public static final int green_power_switch_off = 0x7f0800f0;
  public static final int green_power_switch_on = 0x7f0800f1;
  public static final int green_round_solid_c860c03c = 0x7f0800f2;
  public static final int grey_back = 0x7f0800f3;
  public static final int grey_button_off = 0x7f0800f4;
  public static final int grey_rect_edge = 0x7f0800f5;
  public static final int grey_round_circle = 0x7f0800f6;
  public static final int grey_round_circle_3dp = 0x7f0800f7;
  public static final int grey_round_edge = 0x7f0800f8;
  public static final int grey_round_edge1 = 0x7f0800f9;
  public static final int grey_round_edge2 = 0x7f0800fa;
  public static final int grey_round_footer1 = 0x7f0800fb;
  public static final int grey_round_footer2 = 0x7f0800fc;
  public static final int grey_round_footer3 = 0x7f0800fd;
  public static final int grey_round_header1 = 0x7f0800fe;
  public static final int grey_round_header2 = 0x7f0800ff;
  public static final int grey_round_solid = 0x7f080100;
  public static final int grey_round_solid_343434 = 0x7f080101;
  public static final int grey_round_solid_bfbfbf = 0x7f080102;
  public static final int grey_round_solid_bt = 0x7f080103;
  public static final int grey_round_solid_c8656565 = 0x7f080104;
  public static final int grey_round_solid_stroke = 0x7f080105;
  public static final int grey_top_round_solid_414141 = 0x7f080106;
  public static final int grid = 0x7f080107;
  public static final int group_offline = 0x7f080108;
  public static final int group_online = 0x7f080109;
  public static final int group_state_selected = 0x7f08010a;
  public static final int group_state_unselected = 0x7f08010b;
  /**
   * Each of the h_charging_, h_discharging_, v_charging_ and v_discharging_ groups holds eleven
   * levels in string order 0, 10, 100, 20 through 90, so 100 is the third entry, not the last. The
   * position of level L is 0 for L = 0, 1 for 10, 2 for 100, and L/10 + 1 for 20 to 90. For
   * example, h_charging_50 is 0x7f08010c + 6 = 0x7f080112.
   */
  public static final int h_charging_0 = 0x7f08010c;
  public static final int h_charging_10 = 0x7f08010d;
  public static final int h_charging_100 = 0x7f08010e;
  public static final int h_charging_20 = 0x7f08010f;
  public static final int h_charging_30 = 0x7f080110;
  public static final int h_charging_40 = 0x7f080111;
  public static final int h_charging_50 = 0x7f080112;
  public static final int h_charging_60 = 0x7f080113;
  public static final int h_charging_70 = 0x7f080114;
  public static final int h_charging_80 = 0x7f080115;
  public static final int h_charging_90 = 0x7f080116;
  /**
   * The discharging ids start right after the eleventh charging id, so for any level
   * h_discharging_L = h_charging_L + 11. At level 0 this gives 0x7f08010c + 11 = 0x7f080117.
   */
  public static final int h_discharging_0 = 0x7f080117;
  public static final int h_discharging_10 = 0x7f080118;
  public static final int h_discharging_100 = 0x7f080119;
  public static final int h_discharging_20 = 0x7f08011a;
  public static final int h_discharging_30 = 0x7f08011b;
  public static final int h_discharging_40 = 0x7f08011c;
  public static final int h_discharging_50 = 0x7f08011d;
  public static final int h_discharging_60 = 0x7f08011e;
  public static final int h_discharging_70 = 0x7f08011f;
  public static final int h_discharging_80 = 0x7f080120;
  public static final int h_discharging_90 = 0x7f080121;
  public static final int heatmap = 0x7f080122;
  public static final int hexagon = 0x7f080123;
  public static final int history = 0x7f080124;
  public static final int ic_accessibility_white_48dp = 0x7f080125;
  public static final int ic_brightness_24dp = 0x7f080126;
  public static final int ic_camera_alt_white_48dp = 0x7f080127;
  public static final int ic_collections_grey600_48dp = 0x7f080128;
  public static final int ic_crop_original_grey600_48dp = 0x7f080129;
  public static final int ic_crop_square_white_48dp = 0x7f08012a;
  public static final int ic_details_white_48dp = 0x7f08012b;
  public static final int ic_launcher = 0x7f08012c;
  public static final int ic_menu_white_48dp = 0x7f08012d;
  public static final int ic_pause_circle_outline_black_48dp = 0x7f08012e;
  public static final int ic_star_outline_white_48dp = 0x7f08012f;
  public static final int ic_texture_black_48dp = 0x7f080130;
  public static final int ic_texture_white_48dp = 0x7f080131;
  public static final int icon_down = 0x7f080132;
  public static final int icon_up = 0x7f080133;
  public static final int interrupt = 0x7f080134;
  public static final int iosloading = 0x7f080135;
  public static final int knx_logo = 0x7f080136;
  public static final int led_high_bay_light = 0x7f080137;
  public static final int light_group_off = 0x7f080138;
  public static final int light_group_on = 0x7f080139;
  public static final int light_sensor_off = 0x7f08013a;
  public static final int light_sensor_on = 0x7f08013b;
  public static final int list = 0x7f08013c;
  public static final int living_room = 0x7f08013d;
  /**
   * The bare loading entry sorts just before loading_01 because it is a prefix of it. The twelve
   * frames loading_01 to loading_12 are zero-padded, so their order is numeric and loading_NN
   * equals 0x7f08013e + NN, e.g. loading_07 = 0x7f080145.
   */
  public static final int loading = 0x7f08013e;
  public static final int loading_01 = 0x7f08013f;
  public static final int loading_02 = 0x7f080140;
  public static final int loading_03 = 0x7f080141;
  public static final int loading_04 = 0x7f080142;
  public static final int loading_05 = 0x7f080143;
  public static final int loading_06 = 0x7f080144;
  public static final int loading_07 = 0x7f080145;
  public static final int loading_08 = 0x7f080146;
  public static final int loading_09 = 0x7f080147;
  public static final int loading_10 = 0x7f080148;
  public static final int loading_11 = 0x7f080149;
  public static final int loading_12 = 0x7f08014a;
  public static final int logo = 0x7f08014b;
  public static final int main_false = 0x7f08014c;
  public static final int main_true = 0x7f08014d;
  public static final int message = 0x7f08014e;
  public static final int meter = 0x7f08014f;
  public static final int minus = 0x7f080150;
  public static final int minus_circle = 0x7f080151;
  /**
   * All six entries for this day, mon through monday_on, are consecutive, filling 0x7f080152 to
   * 0x7f080157. The bare and 1-suffixed short and long names come before the _off/_on pair.
   */
  public static final int mon = 0x7f080152;
  public static final int mon1 = 0x7f080153;
  public static final int monday = 0x7f080154;
  public static final int monday1 = 0x7f080155;
  public static final int monday_off = 0x7f080156;
  public static final int monday_on = 0x7f080157;
  public static final int more = 0x7f080158;
  public static final int multi_color_lamp = 0x7f080159;
  public static final int my_spinner_row_bg = 0x7f08015a;
  public static final int my_spinner_row_bg2 = 0x7f08015b;
  public static final int na = 0x7f08015c;
  public static final int net_switch = 0x7f08015d;
  public static final int night = 0x7f08015e;
  public static final int night_white = 0x7f08015f;
  public static final int notification_action_background = 0x7f080160;
  public static final int notification_bg = 0x7f080161;
  public static final int notification_bg_low = 0x7f080162;
  public static final int notification_bg_low_normal = 0x7f080163;
  public static final int notification_bg_low_pressed = 0x7f080164;
  public static final int notification_bg_normal = 0x7f080165;
  public static final int notification_bg_normal_pressed = 0x7f080166;
  public static final int notification_icon_background = 0x7f080167;
  public static final int notification_template_icon_bg = 0x7f080168;
  public static final int notification_template_icon_low_bg = 0x7f080169;
  public static final int notification_tile_bg = 0x7f08016a;
  public static final int notify_panel_notification_icon_bg = 0x7f08016b;
  public static final int occupancy_sensor_off = 0x7f08016c;
  public static final int occupancy_sensor_on = 0x7f08016d;
  public static final int online_device = 0x7f08016e;
  public static final int orange_button_on = 0x7f08016f;
  public static final int orange_click_effect = 0x7f080170;
  public static final int orange_left_round_edge = 0x7f080171;
  public static final int orange_left_round_solid = 0x7f080172;
  public static final int orange_rectangle_edge = 0x7f080173;
  public static final int orange_rectangle_solid = 0x7f080174;
  public static final int orange_right_round_edge = 0x7f080175;
  public static final int orange_right_round_solid = 0x7f080176;
  public static final int orange_round_edge = 0x7f080177;
  public static final int orange_round_solid = 0x7f080178;
  public static final int orange_square_solid = 0x7f080179;
  public static final int owep_logo = 0x7f08017a;
  public static final int owep_logo2 = 0x7f08017b;
  public static final int panel_light = 0x7f08017c;
  public static final int people = 0x7f08017d;
  public static final int pie_chart1 = 0x7f08017e;
  public static final int pie_chart2 = 0x7f08017f;
  /**
   * plan_false and plan_true are three apart (0x7f080180 and 0x7f080183) because plan_normal and
   * plan_progressing sort between them. The four plan entries still form one unbroken block.
   */
  public static final int plan_false = 0x7f080180;
  public static final int plan_normal = 0x7f080181;
  public static final int plan_progressing = 0x7f080182;
  public static final int plan_true = 0x7f080183;
  public static final int power_metering_off = 0x7f080184;
  public static final int power_metering_on = 0x7f080185;
  public static final int pro_view_bg = 0x7f080186;
  public static final int progress_imag = 0x7f080187;
  public static final int progress_imag1 = 0x7f080188;
  public static final int pull_down = 0x7f080189;
  public static final int pullup = 0x7f08018a;
  public static final int rar = 0x7f08018b;
  public static final int reception_room1 = 0x7f08018c;
  /**
   * _selected sorts one below _unselected ('s' before 'u'). The same one-step gap holds for
   * check_box_selected/unselected (0x7f080092 and 0x7f080093) and group_state_selected/unselected
   * (0x7f08010a and 0x7f08010b).
   */
  public static final int rectangle_selected = 0x7f08018d;
  public static final int rectangle_unselected = 0x7f08018e;
  public static final int red_round_box = 0x7f08018f;
  public static final int refresh = 0x7f080190;
  public static final int refresh2 = 0x7f080191;
  public static final int remove = 0x7f080192;
  public static final int repeater_off = 0x7f080193;
  public static final int repeater_on = 0x7f080194;
  public static final int result_success = 0x7f080195;
  public static final int right_arrow = 0x7f080196;
  public static final int robot_down_light_icon = 0x7f080197;
  public static final int robot_down_light_icon2 = 0x7f080198;
  public static final int robot_down_light_light = 0x7f080199;
  public static final int robot_downlight_bg = 0x7f08019a;
  public static final int round_black_background = 0x7f08019b;
  public static final int sat = 0x7f08019c;
  public static final int sat1 = 0x7f08019d;
  public static final int saturday_off = 0x7f08019e;
  public static final int saturday_on = 0x7f08019f;
  /**
   * scene1_icon to scene4_icon sort before every scene_ name because the digits come before '_'.
   * Their single digits keep numeric order, so sceneN_icon equals 0x7f08019f + N, e.g. scene3_icon
   * = 0x7f0801a2.
   */
  public static final int scene1_icon = 0x7f0801a0;
  public static final int scene2_icon = 0x7f0801a1;
  public static final int scene3_icon = 0x7f0801a2;
  public static final int scene4_icon = 0x7f0801a3;
  public static final int scene_background = 0x7f0801a4;
  /**
   * In this run each room's _off id sits directly below its _on id, e.g. scene_kitchen_off at
   * 0x7f0801ae and scene_kitchen_on at 0x7f0801af. scene_commom_off and scene_common_on still land
   * next to each other (0x7f0801ab and 0x7f0801ac) because no other name sorts between those two
   * strings.
   */
  public static final int scene_balcony_off = 0x7f0801a5;
  public static final int scene_balcony_on = 0x7f0801a6;
  public static final int scene_bed_room_off = 0x7f0801a7;
  public static final int scene_bed_room_on = 0x7f0801a8;
  public static final int scene_book_room_off = 0x7f0801a9;
  public static final int scene_book_room_on = 0x7f0801aa;
  public static final int scene_commom_off = 0x7f0801ab;
  public static final int scene_common_on = 0x7f0801ac;
  /**
   * scene_false and scene_true are fifteen apart (0x7f0801ad and 0x7f0801bc). The fourteen
   * kitchen, living_room, reception_room, roof_top and tea_room entries sort between them.
   */
  public static final int scene_false = 0x7f0801ad;
  public static final int scene_kitchen_off = 0x7f0801ae;
  public static final int scene_kitchen_on = 0x7f0801af;
  public static final int scene_living_room_off = 0x7f0801b0;
  public static final int scene_living_room_on = 0x7f0801b1;
  public static final int scene_reception_room1_off = 0x7f0801b2;
  public static final int scene_reception_room1_on = 0x7f0801b3;
  public static final int scene_reception_room2_off = 0x7f0801b4;
  public static final int scene_reception_room2_on = 0x7f0801b5;
  public static final int scene_reception_room3_off = 0x7f0801b6;
  public static final int scene_reception_room3_on = 0x7f0801b7;
  public static final int scene_roof_top_off = 0x7f0801b8;
  public static final int scene_roof_top_on = 0x7f0801b9;
  public static final int scene_tea_room_off = 0x7f0801ba;
  public static final int scene_tea_room_on = 0x7f0801bb;
  public static final int scene_true = 0x7f0801bc;
  public static final int search = 0x7f0801bd;
  public static final int select_true = 0x7f0801be;
  public static final int sensor_off = 0x7f0801bf;
  public static final int sensor_on = 0x7f0801c0;
  public static final int sensor_triggered_number = 0x7f0801c1;
  public static final int setting_false = 0x7f0801c2;
  public static final int setting_true = 0x7f0801c3;
  public static final int shape_help_category_tv_bg = 0x7f0801c4;
  public static final int shape_progressbar_bg = 0x7f0801c5;
  public static final int shape_progressbar_mini = 0x7f0801c6;
  public static final int single_color_lamp = 0x7f0801c7;
  public static final int single_light_off = 0x7f0801c8;
  public static final int single_light_on = 0x7f0801c9;
  public static final int sort_control_way = 0x7f0801ca;
  public static final int sort_device_type = 0x7f0801cb;
  public static final int sort_nearby_use = 0x7f0801cc;
  public static final int sort_new = 0x7f0801cd;
  public static final int sort_status = 0x7f0801ce;
  public static final int sort_type = 0x7f0801cf;
  public static final int sort_word = 0x7f0801d0;
  public static final int stage_focus = 0x7f0801d1;
  public static final int stage_no_focus = 0x7f0801d2;
  public static final int stage_party = 0x7f0801d3;
  public static final int statistic_day_bg = 0x7f0801d4;
  public static final int statistic_horizontal_line = 0x7f0801d5;
  public static final int statistic_year_month_bg = 0x7f0801d6;
  public static final int statistics_false = 0x7f0801d7;
  public static final int statistics_true = 0x7f0801d8;
  public static final int status_bar_battery8 = 0x7f0801d9;
  public static final int status_bar_wifi4 = 0x7f0801da;
  public static final int stop = 0x7f0801db;
  /**
   * strategy_param_et_bg sorts between the false and true entries, so strategy_true is
   * strategy_false plus two (0x7f0801dc and 0x7f0801de).
   */
  public static final int strategy_false = 0x7f0801dc;
  public static final int strategy_param_et_bg = 0x7f0801dd;
  public static final int strategy_true = 0x7f0801de;
  public static final int sun = 0x7f0801df;
  public static final int sun1 = 0x7f0801e0;
  public static final int sunday = 0x7f0801e1;
  public static final int sunday1 = 0x7f0801e2;
  public static final int sunday_off = 0x7f0801e3;
  public static final int sunday_on = 0x7f0801e4;
  public static final int switch_dimmer_down_key_icon2 = 0x7f0801e5;
  public static final int switch_dimmer_up_key_icon2 = 0x7f0801e6;
  public static final int switch_hide = 0x7f0801e7;
  /**
   * switch_off and switch_on are three apart (0x7f0801e8 and 0x7f0801eb) because switch_off2 and
   * switch_off_key_icon sort between them, so the off-plus-one rule of most pairs fails here.
   * switch_off2 and switch_on2 (0x7f0801e9 and 0x7f0801ec) are also three apart.
   */
  public static final int switch_off = 0x7f0801e8;
  public static final int switch_off2 = 0x7f0801e9;
  public static final int switch_off_key_icon = 0x7f0801ea;
  public static final int switch_on = 0x7f0801eb;
  public static final int switch_on2 = 0x7f0801ec;
  public static final int switch_on_key_icon = 0x7f0801ed;
  public static final int switch_show = 0x7f0801ee;
  /**
   * The six thur entries are consecutive, 0x7f0801ef to 0x7f0801f4. In this block, as in the other
   * six-entry days, the _off/_on pair is last.
   */
  public static final int thur = 0x7f0801ef;
  public static final int thur1 = 0x7f0801f0;
  public static final int thurday = 0x7f0801f1;
  public static final int thurday1 = 0x7f0801f2;
  public static final int thursday_off = 0x7f0801f3;
  public static final int thursday_on = 0x7f0801f4;
  public static final int time_setting = 0x7f0801f5;
  public static final int to_low = 0x7f0801f6;
  public static final int tooltip_frame_dark = 0x7f0801f7;
  public static final int tooltip_frame_light = 0x7f0801f8;
  public static final int top_arrow = 0x7f0801f9;
  public static final int total_power = 0x7f0801fa;
  public static final int total_power_consumption = 0x7f0801fb;
  public static final int track_light = 0x7f0801fc;
  public static final int track_light2 = 0x7f0801fd;
  public static final int track_light_holder_side_view = 0x7f0801fe;
  public static final int track_light_holder_side_view2 = 0x7f0801ff;
  public static final int track_light_holder_top_view = 0x7f080200;
  public static final int transparent = 0x7f080201;
  /**
   * For each direction, triangle_*_false sits one below its _true. A _bfbfbf variant appears only
   * for down and up, and it sorts just before that direction's false/true pair ('b' before 'f').
   * For example, down runs 0x7f080202, 0x7f080203, 0x7f080204.
   */
  public static final int triangle_down_bfbfbf = 0x7f080202;
  public static final int triangle_down_false = 0x7f080203;
  public static final int triangle_down_true = 0x7f080204;
  public static final int triangle_left_false = 0x7f080205;
  public static final int triangle_left_true = 0x7f080206;
  public static final int triangle_right_false = 0x7f080207;
  public static final int triangle_right_true = 0x7f080208;
  public static final int triangle_up_bfbfbf = 0x7f080209;
  public static final int triangle_up_false = 0x7f08020a;
  public static final int triangle_up_true = 0x7f08020b;
  public static final int tues = 0x7f08020c;
  public static final int tues1 = 0x7f08020d;
  public static final int tuesday = 0x7f08020e;
  public static final int tuesday1 = 0x7f08020f;
  public static final int tuesday_off = 0x7f080210;
  public static final int tuesday_on = 0x7f080211;
  public static final int two_key_switch = 0x7f080212;
  public static final int update_imag = 0x7f080213;
  /**
   * The v_ groups repeat the h_ layout exactly, 0x108 (264) ids higher. For any level,
   * v_charging_L = h_charging_L + 0x108; at level 100 that is 0x7f08010e + 0x108 = 0x7f080216. The
   * same offset links h_discharging_L and v_discharging_L.
   */
  public static final int v_charging_0 = 0x7f080214;
  public static final int v_charging_10 = 0x7f080215;
  public static final int v_charging_100 = 0x7f080216;
  public static final int v_charging_20 = 0x7f080217;
  public static final int v_charging_30 = 0x7f080218;
  public static final int v_charging_40 = 0x7f080219;
  public static final int v_charging_50 = 0x7f08021a;
  public static final int v_charging_60 = 0x7f08021b;
  public static final int v_charging_70 = 0x7f08021c;
  public static final int v_charging_80 = 0x7f08021d;
  public static final int v_charging_90 = 0x7f08021e;
  public static final int v_discharging_0 = 0x7f08021f;
  public static final int v_discharging_10 = 0x7f080220;
  public static final int v_discharging_100 = 0x7f080221;
  public static final int v_discharging_20 = 0x7f080222;
  public static final int v_discharging_30 = 0x7f080223;
  public static final int v_discharging_40 = 0x7f080224;
  public static final int v_discharging_50 = 0x7f080225;
  public static final int v_discharging_60 = 0x7f080226;
  public static final int v_discharging_70 = 0x7f080227;
  public static final int v_discharging_80 = 0x7f080228;
  public static final int v_discharging_90 = 0x7f080229;
  public static final int warning = 0x7f08022a;
  public static final int wed = 0x7f08022b;
  public static final int wed1 = 0x7f08022c;
  public static final int wednesday = 0x7f08022d;
  public static final int wednesday1 = 0x7f08022e;
  public static final int wednesday_off = 0x7f08022f;
  public static final int wednesday_on = 0x7f080230;
  public static final int white_circle_edge = 0x7f080231;
  public static final int white_round_edge = 0x7f080232;
  public static final int white_round_solid = 0x7f080233;
  public static final int white_round_solid_stroke = 0x7f080234;
  public static final int white_square_edge = 0x7f080235;
  public static final int white_square_edge5 = 0x7f080236;
  /**
   * wifiN equals 0x7f080237 + N for N from 0 to 4. wifi_connect_failure and wifi_connect_success
   * come after wifi4 because '_' sorts after every digit.
   */
  public static final int wifi0 = 0x7f080237;
  public static final int wifi1 = 0x7f080238;
  public static final int wifi2 = 0x7f080239;
  public static final int wifi3 = 0x7f08023a;
  public static final int wifi4 = 0x7f08023b;
  public static final int wifi_connect_failure = 0x7f08023c;
  public static final int wifi_connect_success = 0x7f08023d;
  public static final int xlistview_arrow = 0x7f08023e;
  public static final int xxx_48dp = 0x7f08023f;
  public static final int zhixing_logo = 0x7f080240;
  /**
   * The last field holds the highest value, 0x7f080241, which is 0x7f080000 + 577 and matches its
   * place as the 578th field. Adding a name in sorted order while keeping the step of one would
   * raise every later value by one. Classes that inlined the old values would keep them until they
   * are recompiled.
   */
  public static final int zhixing_logo2 = 0x7f080241;
}
