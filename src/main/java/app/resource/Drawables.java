/*
 * Holds a flat table of named integer ids for drawable images, with one public static int field
 * per image and no methods or logic. Fields are sorted by name, and their hexadecimal values rise
 * in that same order, all starting with 0x7f08. Callers read a field by name and pass the number
 * on; nothing here checks or maps the values. The class is abstract and has only static members,
 * so it is used without ever creating an instance, and @SuppressWarnings("all") keeps the compiler
 * from reporting warnings for it. The fields are not final, so they are ordinary mutable static
 * state shared by every reader in the process, not compile-time constants.
 */
package app.resource;

/**
 * Resource ids of the drawables.
 */
 @SuppressWarnings("all")
public  abstract class Drawables {
    /**
     * The first value, 0x7f080050, is 2131230800 in decimal. Its top byte 0x7f is below 0x80, so
     * the literal fits in a signed int as a positive number, and every later value here stays
     * positive for the same reason. Because the fields lack final, they are not constant
     * expressions: they cannot serve as switch case labels or annotation arguments, each read
     * loads the field's current value at run time instead of an inlined copy, and an assignment
     * anywhere changes what all later readers see.
     */
    public static int abc_ab_share_pack_mtrl_alpha=0x7f080050;
    public static int abc_action_bar_item_background_material=0x7f080051;
    public static int abc_btn_borderless_material=0x7f080052;
    public static int abc_btn_check_material=0x7f080053;
    public static int abc_btn_check_material_anim=0x7f080054;
    public static int abc_btn_check_to_on_mtrl_000=0x7f080055;
    public static int abc_btn_check_to_on_mtrl_015=0x7f080056;
    public static int abc_btn_colored_material=0x7f080057;
    public static int abc_btn_default_mtrl_shape=0x7f080058;
    public static int abc_btn_radio_material=0x7f080059;
    public static int abc_btn_radio_material_anim=0x7f08005a;
    public static int abc_btn_radio_to_on_mtrl_000=0x7f08005b;
    public static int abc_btn_radio_to_on_mtrl_015=0x7f08005c;
    /**
     * The digits in a name have no bearing on its id. abc_btn_switch_to_on_mtrl_00001 gets
     * 0x7f08005d and abc_btn_switch_to_on_mtrl_00012 gets 0x7f08005e, one apart even though the
     * name suffixes differ by eleven.
     */
    public static int abc_btn_switch_to_on_mtrl_00001=0x7f08005d;
    public static int abc_btn_switch_to_on_mtrl_00012=0x7f08005e;
    public static int abc_cab_background_internal_bg=0x7f08005f;
    public static int abc_cab_background_top_material=0x7f080060;
    public static int abc_cab_background_top_mtrl_alpha=0x7f080061;
    public static int abc_control_background_material=0x7f080062;
    public static int abc_dialog_material_background=0x7f080063;
    public static int abc_edit_text_material=0x7f080064;
    public static int abc_ic_ab_back_material=0x7f080065;
    public static int abc_ic_arrow_drop_right_black_24dp=0x7f080066;
    public static int abc_ic_clear_material=0x7f080067;
    public static int abc_ic_commit_search_api_mtrl_alpha=0x7f080068;
    public static int abc_ic_go_search_api_material=0x7f080069;
    public static int abc_ic_menu_copy_mtrl_am_alpha=0x7f08006a;
    public static int abc_ic_menu_cut_mtrl_alpha=0x7f08006b;
    public static int abc_ic_menu_overflow_material=0x7f08006c;
    public static int abc_ic_menu_paste_mtrl_am_alpha=0x7f08006d;
    public static int abc_ic_menu_selectall_mtrl_alpha=0x7f08006e;
    public static int abc_ic_menu_share_mtrl_alpha=0x7f08006f;
    public static int abc_ic_search_api_material=0x7f080070;
    public static int abc_ic_voice_search_api_material=0x7f080071;
    public static int abc_item_background_holo_dark=0x7f080072;
    public static int abc_item_background_holo_light=0x7f080073;
    public static int abc_list_divider_material=0x7f080074;
    public static int abc_list_divider_mtrl_alpha=0x7f080075;
    public static int abc_list_focused_holo=0x7f080076;
    public static int abc_list_longpressed_holo=0x7f080077;
    public static int abc_list_pressed_holo_dark=0x7f080078;
    public static int abc_list_pressed_holo_light=0x7f080079;
    public static int abc_list_selector_background_transition_holo_dark=0x7f08007a;
    public static int abc_list_selector_background_transition_holo_light=0x7f08007b;
    public static int abc_list_selector_disabled_holo_dark=0x7f08007c;
    public static int abc_list_selector_disabled_holo_light=0x7f08007d;
    public static int abc_list_selector_holo_dark=0x7f08007e;
    public static int abc_list_selector_holo_light=0x7f08007f;
    public static int abc_menu_hardkey_panel_mtrl_mult=0x7f080080;
    public static int abc_popup_background_mtrl_mult=0x7f080081;
    public static int abc_ratingbar_indicator_material=0x7f080082;
    public static int abc_ratingbar_material=0x7f080083;
    public static int abc_ratingbar_small_material=0x7f080084;
    public static int abc_scrubber_control_off_mtrl_alpha=0x7f080085;
    public static int abc_scrubber_control_to_pressed_mtrl_000=0x7f080086;
    public static int abc_scrubber_control_to_pressed_mtrl_005=0x7f080087;
    public static int abc_scrubber_primary_mtrl_alpha=0x7f080088;
    public static int abc_scrubber_track_mtrl_alpha=0x7f080089;
    public static int abc_seekbar_thumb_material=0x7f08008a;
    public static int abc_seekbar_tick_mark_material=0x7f08008b;
    public static int abc_seekbar_track_material=0x7f08008c;
    public static int abc_spinner_mtrl_am_alpha=0x7f08008d;
    public static int abc_spinner_textfield_background_material=0x7f08008e;
    public static int abc_star_black_48dp=0x7f08008f;
    public static int abc_star_half_black_48dp=0x7f080090;
    public static int abc_switch_thumb_material=0x7f080091;
    public static int abc_switch_track_mtrl_alpha=0x7f080092;
    public static int abc_tab_indicator_material=0x7f080093;
    public static int abc_tab_indicator_mtrl_alpha=0x7f080094;
    public static int abc_text_cursor_material=0x7f080095;
    public static int abc_text_select_handle_left_mtrl=0x7f080096;
    public static int abc_text_select_handle_middle_mtrl=0x7f080097;
    public static int abc_text_select_handle_right_mtrl=0x7f080098;
    public static int abc_textfield_activated_mtrl_alpha=0x7f080099;
    public static int abc_textfield_default_mtrl_alpha=0x7f08009a;
    public static int abc_textfield_search_activated_mtrl_alpha=0x7f08009b;
    public static int abc_textfield_search_default_mtrl_alpha=0x7f08009c;
    public static int abc_textfield_search_material=0x7f08009d;
    /**
     * abc_vector_test at 0x7f08009e closes the first unbroken run. From 0x7f080050 the values rise
     * by exactly one per field, so these 79 fields fill 0x50 through 0x9e (80 through 158).
     */
    public static int abc_vector_test=0x7f08009e;
    /**
     * The value jumps here from 0x7f08009e to 0x7f0800a2, passing over 0x9f, 0xa0 and 0xa1. Ids
     * are consecutive only inside a run, so adding a fixed offset to one field's id can produce a
     * number that no field in this class holds.
     */
    public static int btn_checkbox_checked_mtrl=0x7f0800a2;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800a3;
    public static int btn_checkbox_unchecked_mtrl=0x7f0800a4;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800a5;
    public static int btn_radio_off_mtrl=0x7f0800a6;
    public static int btn_radio_off_to_on_mtrl_animation=0x7f0800a7;
    public static int btn_radio_on_mtrl=0x7f0800a8;
    public static int btn_radio_on_to_off_mtrl_animation=0x7f0800a9;
    /**
     * ccp_ic_arrow_drop_down takes 0x7f0800ab, one past the 0x7f0800aa that would follow
     * btn_radio_on_to_off_mtrl_animation at 0x7f0800a9, so even short groups are not dense.
     */
    public static int ccp_ic_arrow_drop_down=0x7f0800ab;
    /**
     * The double underscore in fastscroll__default_bubble is part of the name as written. Its
     * value 0x7f0800d2 lies 39 above the previous 0x7f0800ab (0xd2 − 0xab = 210 − 171).
     */
    public static int fastscroll__default_bubble=0x7f0800d2;
    public static int fastscroll__default_handle=0x7f0800d3;
    /**
     * From flag_afghanistan at 0x7f0800d6 to flag_zimbabwe at 0x7f0801cc the values form one
     * unbroken run. 0x1cc − 0xd6 = 246, which matches the 247 flag fields taking consecutive
     * values in name order.
     */
    public static int flag_afghanistan=0x7f0800d6;
    public static int flag_aland=0x7f0800d7;
    public static int flag_albania=0x7f0800d8;
    public static int flag_algeria=0x7f0800d9;
    public static int flag_american_samoa=0x7f0800da;
    public static int flag_andorra=0x7f0800db;
    public static int flag_angola=0x7f0800dc;
    public static int flag_anguilla=0x7f0800dd;
    public static int flag_antarctica=0x7f0800de;
    public static int flag_antigua_and_barbuda=0x7f0800df;
    public static int flag_argentina=0x7f0800e0;
    public static int flag_armenia=0x7f0800e1;
    public static int flag_aruba=0x7f0800e2;
    public static int flag_australia=0x7f0800e3;
    public static int flag_austria=0x7f0800e4;
    public static int flag_azerbaijan=0x7f0800e5;
    public static int flag_bahamas=0x7f0800e6;
    public static int flag_bahrain=0x7f0800e7;
    public static int flag_bangladesh=0x7f0800e8;
    public static int flag_barbados=0x7f0800e9;
    public static int flag_belarus=0x7f0800ea;
    public static int flag_belgium=0x7f0800eb;
    public static int flag_belize=0x7f0800ec;
    public static int flag_benin=0x7f0800ed;
    public static int flag_bermuda=0x7f0800ee;
    public static int flag_bhutan=0x7f0800ef;
    public static int flag_bolivia=0x7f0800f0;
    public static int flag_bosnia=0x7f0800f1;
    public static int flag_botswana=0x7f0800f2;
    public static int flag_brazil=0x7f0800f3;
    public static int flag_british_indian_ocean_territory=0x7f0800f4;
    public static int flag_british_virgin_islands=0x7f0800f5;
    public static int flag_brunei=0x7f0800f6;
    public static int flag_bulgaria=0x7f0800f7;
    public static int flag_burkina_faso=0x7f0800f8;
    public static int flag_burundi=0x7f0800f9;
    public static int flag_cambodia=0x7f0800fa;
    public static int flag_cameroon=0x7f0800fb;
    public static int flag_canada=0x7f0800fc;
    public static int flag_cape_verde=0x7f0800fd;
    public static int flag_cayman_islands=0x7f0800fe;
    public static int flag_central_african_republic=0x7f0800ff;
    public static int flag_chad=0x7f080100;
    public static int flag_chile=0x7f080101;
    public static int flag_china=0x7f080102;
    public static int flag_christmas_island=0x7f080103;
    public static int flag_cocos=0x7f080104;
    public static int flag_colombia=0x7f080105;
    public static int flag_comoros=0x7f080106;
    public static int flag_cook_islands=0x7f080107;
    public static int flag_costa_rica=0x7f080108;
    public static int flag_cote_divoire=0x7f080109;
    public static int flag_croatia=0x7f08010a;
    public static int flag_cuba=0x7f08010b;
    public static int flag_curacao=0x7f08010c;
    public static int flag_cyprus=0x7f08010d;
    public static int flag_czech_republic=0x7f08010e;
    public static int flag_democratic_republic_of_the_congo=0x7f08010f;
    public static int flag_denmark=0x7f080110;
    public static int flag_djibouti=0x7f080111;
    /**
     * Names sort by plain character order, so a name that is a prefix of another comes first.
     * flag_dominica at 0x7f080112 precedes flag_dominican_republic at 0x7f080113.
     */
    public static int flag_dominica=0x7f080112;
    public static int flag_dominican_republic=0x7f080113;
    public static int flag_ecuador=0x7f080114;
    public static int flag_egypt=0x7f080115;
    public static int flag_el_salvador=0x7f080116;
    public static int flag_equatorial_guinea=0x7f080117;
    public static int flag_eritrea=0x7f080118;
    public static int flag_estonia=0x7f080119;
    public static int flag_ethiopia=0x7f08011a;
    public static int flag_falkland_islands=0x7f08011b;
    public static int flag_faroe_islands=0x7f08011c;
    public static int flag_fiji=0x7f08011d;
    public static int flag_finland=0x7f08011e;
    public static int flag_france=0x7f08011f;
    public static int flag_french_polynesia=0x7f080120;
    public static int flag_gabon=0x7f080121;
    public static int flag_gambia=0x7f080122;
    public static int flag_georgia=0x7f080123;
    public static int flag_germany=0x7f080124;
    public static int flag_ghana=0x7f080125;
    public static int flag_gibraltar=0x7f080126;
    public static int flag_greece=0x7f080127;
    public static int flag_greenland=0x7f080128;
    public static int flag_grenada=0x7f080129;
    public static int flag_guadeloupe=0x7f08012a;
    public static int flag_guam=0x7f08012b;
    public static int flag_guatemala=0x7f08012c;
    public static int flag_guernsey=0x7f08012d;
    public static int flag_guinea=0x7f08012e;
    public static int flag_guinea_bissau=0x7f08012f;
    public static int flag_guyana=0x7f080130;
    public static int flag_guyane=0x7f080131;
    public static int flag_haiti=0x7f080132;
    public static int flag_honduras=0x7f080133;
    public static int flag_hong_kong=0x7f080134;
    public static int flag_hungary=0x7f080135;
    public static int flag_iceland=0x7f080136;
    public static int flag_india=0x7f080137;
    public static int flag_indonesia=0x7f080138;
    public static int flag_iran=0x7f080139;
    public static int flag_iraq=0x7f08013a;
    /**
     * flag_iraq_new is its own field with its own id, 0x7f08013b, next to flag_iraq at 0x7f08013a.
     * Nothing in this class links the two, so a reader picks one or the other by name.
     */
    public static int flag_iraq_new=0x7f08013b;
    public static int flag_ireland=0x7f08013c;
    public static int flag_isleof_man=0x7f08013d;
    public static int flag_israel=0x7f08013e;
    public static int flag_italy=0x7f08013f;
    public static int flag_jamaica=0x7f080140;
    public static int flag_japan=0x7f080141;
    public static int flag_jersey=0x7f080142;
    public static int flag_jordan=0x7f080143;
    public static int flag_kazakhstan=0x7f080144;
    public static int flag_kenya=0x7f080145;
    public static int flag_kiribati=0x7f080146;
    public static int flag_kosovo=0x7f080147;
    public static int flag_kuwait=0x7f080148;
    public static int flag_kyrgyzstan=0x7f080149;
    public static int flag_laos=0x7f08014a;
    public static int flag_latvia=0x7f08014b;
    public static int flag_lebanon=0x7f08014c;
    public static int flag_lesotho=0x7f08014d;
    public static int flag_liberia=0x7f08014e;
    public static int flag_libya=0x7f08014f;
    public static int flag_liechtenstein=0x7f080150;
    public static int flag_lithuania=0x7f080151;
    public static int flag_luxembourg=0x7f080152;
    public static int flag_macao=0x7f080153;
    public static int flag_macedonia=0x7f080154;
    public static int flag_madagascar=0x7f080155;
    public static int flag_malawi=0x7f080156;
    public static int flag_malaysia=0x7f080157;
    public static int flag_maldives=0x7f080158;
    public static int flag_mali=0x7f080159;
    public static int flag_malta=0x7f08015a;
    public static int flag_marshall_islands=0x7f08015b;
    public static int flag_martinique=0x7f08015c;
    public static int flag_mauritania=0x7f08015d;
    public static int flag_mauritius=0x7f08015e;
    public static int flag_mexico=0x7f08015f;
    public static int flag_micronesia=0x7f080160;
    public static int flag_moldova=0x7f080161;
    public static int flag_monaco=0x7f080162;
    public static int flag_mongolia=0x7f080163;
    public static int flag_montserrat=0x7f080164;
    public static int flag_morocco=0x7f080165;
    public static int flag_mozambique=0x7f080166;
    public static int flag_myanmar=0x7f080167;
    public static int flag_namibia=0x7f080168;
    public static int flag_nauru=0x7f080169;
    public static int flag_nepal=0x7f08016a;
    public static int flag_netherlands=0x7f08016b;
    public static int flag_netherlands_antilles=0x7f08016c;
    public static int flag_new_caledonia=0x7f08016d;
    public static int flag_new_zealand=0x7f08016e;
    public static int flag_nicaragua=0x7f08016f;
    public static int flag_niger=0x7f080170;
    public static int flag_nigeria=0x7f080171;
    public static int flag_niue=0x7f080172;
    public static int flag_norfolk_island=0x7f080173;
    /**
     * An underscore sorts before any lowercase letter, so flag_north_korea (0x7f080174) comes
     * before flag_northern_mariana_islands (0x7f080175), and both come before flag_norway.
     */
    public static int flag_north_korea=0x7f080174;
    public static int flag_northern_mariana_islands=0x7f080175;
    public static int flag_norway=0x7f080176;
    /**
     * flag_of_montenegro sorts under "o" by its literal name, so its id 0x7f080177 sits between
     * flag_norway and flag_oman, far from flag_serbia_and_montenegro at 0x7f080197.
     */
    public static int flag_of_montenegro=0x7f080177;
    public static int flag_oman=0x7f080178;
    public static int flag_pakistan=0x7f080179;
    public static int flag_palau=0x7f08017a;
    public static int flag_palestine=0x7f08017b;
    public static int flag_panama=0x7f08017c;
    public static int flag_papua_new_guinea=0x7f08017d;
    public static int flag_paraguay=0x7f08017e;
    public static int flag_peru=0x7f08017f;
    public static int flag_philippines=0x7f080180;
    public static int flag_pitcairn_islands=0x7f080181;
    public static int flag_poland=0x7f080182;
    public static int flag_portugal=0x7f080183;
    public static int flag_puerto_rico=0x7f080184;
    public static int flag_qatar=0x7f080185;
    public static int flag_republic_of_the_congo=0x7f080186;
    public static int flag_romania=0x7f080187;
    public static int flag_russian_federation=0x7f080188;
    public static int flag_rwanda=0x7f080189;
    public static int flag_saint_barthelemy=0x7f08018a;
    public static int flag_saint_helena=0x7f08018b;
    public static int flag_saint_kitts_and_nevis=0x7f08018c;
    public static int flag_saint_lucia=0x7f08018d;
    public static int flag_saint_martin=0x7f08018e;
    public static int flag_saint_pierre=0x7f08018f;
    public static int flag_saint_vicent_and_the_grenadines=0x7f080190;
    public static int flag_samoa=0x7f080191;
    public static int flag_san_marino=0x7f080192;
    public static int flag_sao_tome_and_principe=0x7f080193;
    public static int flag_saudi_arabia=0x7f080194;
    public static int flag_senegal=0x7f080195;
    public static int flag_serbia=0x7f080196;
    public static int flag_serbia_and_montenegro=0x7f080197;
    public static int flag_seychelles=0x7f080198;
    public static int flag_sierra_leone=0x7f080199;
    public static int flag_singapore=0x7f08019a;
    public static int flag_sint_maarten=0x7f08019b;
    public static int flag_slovakia=0x7f08019c;
    public static int flag_slovenia=0x7f08019d;
    public static int flag_soloman_islands=0x7f08019e;
    public static int flag_somalia=0x7f08019f;
    public static int flag_south_africa=0x7f0801a0;
    public static int flag_south_georgia=0x7f0801a1;
    public static int flag_south_korea=0x7f0801a2;
    public static int flag_south_sudan=0x7f0801a3;
    public static int flag_soviet_union=0x7f0801a4;
    public static int flag_spain=0x7f0801a5;
    public static int flag_sri_lanka=0x7f0801a6;
    public static int flag_sudan=0x7f0801a7;
    public static int flag_suriname=0x7f0801a8;
    public static int flag_swaziland=0x7f0801a9;
    public static int flag_sweden=0x7f0801aa;
    public static int flag_switzerland=0x7f0801ab;
    public static int flag_syria=0x7f0801ac;
    public static int flag_taiwan=0x7f0801ad;
    public static int flag_tajikistan=0x7f0801ae;
    public static int flag_tanzania=0x7f0801af;
    public static int flag_thailand=0x7f0801b0;
    public static int flag_tibet=0x7f0801b1;
    public static int flag_timor_leste=0x7f0801b2;
    public static int flag_togo=0x7f0801b3;
    public static int flag_tokelau=0x7f0801b4;
    public static int flag_tonga=0x7f0801b5;
    /**
     * flag_transparent follows name order like the flags around it, taking 0x7f0801b6 between
     * flag_tonga (0x7f0801b5) and flag_trinidad_and_tobago (0x7f0801b7).
     */
    public static int flag_transparent=0x7f0801b6;
    public static int flag_trinidad_and_tobago=0x7f0801b7;
    public static int flag_tunisia=0x7f0801b8;
    public static int flag_turkey=0x7f0801b9;
    public static int flag_turkmenistan=0x7f0801ba;
    public static int flag_turks_and_caicos_islands=0x7f0801bb;
    public static int flag_tuvalu=0x7f0801bc;
    public static int flag_uae=0x7f0801bd;
    public static int flag_uganda=0x7f0801be;
    public static int flag_ukraine=0x7f0801bf;
    public static int flag_united_kingdom=0x7f0801c0;
    public static int flag_united_states_of_america=0x7f0801c1;
    public static int flag_uruguay=0x7f0801c2;
    public static int flag_us_virgin_islands=0x7f0801c3;
    public static int flag_uzbekistan=0x7f0801c4;
    public static int flag_vanuatu=0x7f0801c5;
    public static int flag_vatican_city=0x7f0801c6;
    public static int flag_venezuela=0x7f0801c7;
    public static int flag_vietnam=0x7f0801c8;
    public static int flag_wallis_and_futuna=0x7f0801c9;
    public static int flag_yemen=0x7f0801ca;
    public static int flag_zambia=0x7f0801cb;
    /**
     * flag_zimbabwe at 0x7f0801cc is the last value of the flag run; the next field does not
     * continue from it.
     */
    public static int flag_zimbabwe=0x7f0801cc;
    /**
     * The value jumps from 0x7f0801cc to 0x7f0801e2, a step of 22 (482 − 460), and
     * ic_clear_black_24dp then sits 10 further on at 0x7f0801ec. Neither icon id can be derived
     * from its neighbours.
     */
    public static int ic_backspace_black_24dp=0x7f0801e2;
    public static int ic_clear_black_24dp=0x7f0801ec;
    /**
     * A third run starts here after a jump of 274 (0x2fe − 0x1ec = 766 − 492). The eight fields
     * from notification_action_background to notification_icon_background take the consecutive
     * values 0x7f0802fe through 0x7f080305.
     */
    public static int notification_action_background=0x7f0802fe;
    public static int notification_bg=0x7f0802ff;
    public static int notification_bg_low=0x7f080300;
    public static int notification_bg_low_normal=0x7f080301;
    public static int notification_bg_low_pressed=0x7f080302;
    public static int notification_bg_normal=0x7f080303;
    public static int notification_bg_normal_pressed=0x7f080304;
    public static int notification_icon_background=0x7f080305;
    /**
     * notification_template_icon_bg resumes at 0x7f080307, so 0x7f080306 belongs to no field here;
     * the next two fields and notify_panel_notification_icon_bg then continue one apart, up to
     * 0x7f08030a.
     */
    public static int notification_template_icon_bg=0x7f080307;
    public static int notification_template_icon_low_bg=0x7f080308;
    public static int notification_tile_bg=0x7f080309;

    /**
     * The blank line above is layout only: notify_panel_notification_icon_bg takes 0x7f08030a,
     * directly after notification_tile_bg at 0x7f080309, so values and name order carry on
     * unbroken across it.
     */
    public static int notify_panel_notification_icon_bg=0x7f08030a;
    /**
     * tooltip_frame_dark jumps to 0x7f080333, 41 above 0x7f08030a (819 − 778), and opens the final
     * pair of fields.
     */
    public static int tooltip_frame_dark=0x7f080333;
    /**
     * tooltip_frame_light holds the largest value in the class, 0x7f080334, which is 2131231540 in
     * decimal and still well inside the positive int range.
     */
    public static int tooltip_frame_light=0x7f080334;

}
