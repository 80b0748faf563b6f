package com.raltatec.ifontchange;

/**
 * Type 0x0b. An ID is not a size. getDimension returns a float and getDimensionPixelSize a whole
 * pixel count, both scaled for the current screen density.
 */
public final class R$dimen {
    public static final int abc_action_bar_default_height=0x7f0b0002;
    public static final int abc_action_bar_icon_vertical_padding=0x7f0b0003;
    public static final int abc_action_bar_progress_bar_size=0x7f0b000a;
    public static final int abc_action_bar_stacked_max_height=0x7f0b0009;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f0b0001;
    public static final int abc_action_bar_subtitle_bottom_margin=0x7f0b0007;
    public static final int abc_action_bar_subtitle_text_size=0x7f0b0005;
    public static final int abc_action_bar_subtitle_top_margin=0x7f0b0006;
    public static final int abc_action_bar_title_text_size=0x7f0b0004;
    public static final int abc_action_button_min_width=0x7f0b0008;
    public static final int abc_config_prefDialogWidth=0x7f0b0000;
    public static final int abc_dropdownitem_icon_width=0x7f0b0010;
    public static final int abc_dropdownitem_text_padding_left=0x7f0b000e;
    public static final int abc_dropdownitem_text_padding_right=0x7f0b000f;
    public static final int abc_panel_menu_list_width=0x7f0b000b;
    public static final int abc_search_view_preferred_width=0x7f0b000d;
    public static final int abc_search_view_text_min_width=0x7f0b000c;
    public static final int default_circle_indicator_radius=0x7f0b0015;
    public static final int default_circle_indicator_stroke_width=0x7f0b0016;
    public static final int detail_button_height=0x7f0b001c;
    public static final int dialog_fixed_height_major=0x7f0b0013;
    public static final int dialog_fixed_height_minor=0x7f0b0014;
    public static final int dialog_fixed_width_major=0x7f0b0011;
    public static final int dialog_fixed_width_minor=0x7f0b0012;
    public static final int font_item_height=0x7f0b0017;
    /**
     * Each font_previcew_text_size entry sits exactly 8 above the text_size entry with the same
     * suffix. For example, max goes from 0x25 to 0x2d and small from 0x2a to 0x32.
     */
    public static final int font_previcew_text_padding=0x7f0b0033;
    public static final int font_previcew_text_size_huge=0x7f0b002e;
    public static final int font_previcew_text_size_large=0x7f0b002f;
    public static final int font_previcew_text_size_max=0x7f0b002d;
    public static final int font_previcew_text_size_medium=0x7f0b0030;
    public static final int font_previcew_text_size_normal=0x7f0b0031;
    public static final int font_previcew_text_size_small=0x7f0b0032;
    public static final int font_size_text_size=0x7f0b002b;
    public static final int grid_item_padding=0x7f0b0036;
    public static final int list_icon_size=0x7f0b003b;
    public static final int list_item_height_double_line=0x7f0b0038;
    public static final int list_item_height_label=0x7f0b003a;
    public static final int list_item_height_single_line=0x7f0b0039;
    public static final int list_item_height_treble_line=0x7f0b0037;
    public static final int list_item_padding=0x7f0b0034;
    public static final int list_item_tb_padding=0x7f0b0035;
    public static final int listview_item_paddingright=0x7f0b001b;
    public static final int local_item_height=0x7f0b0018;
    public static final int main_frame_item_interval=0x7f0b0024;
    public static final int more_text_linespacin=0x7f0b0019;
    public static final int more_usehelp_textsize=0x7f0b001a;
    public static final int tab_text_size=0x7f0b002c;
    /**
     * The text_size entries run max 0x25, huge 0x26, large 0x27, medium 0x28, normal 0x29 and
     * small 0x2a. The numeric order differs from the alphabetical listing here.
     */
    public static final int text_size_huge=0x7f0b0026;
    public static final int text_size_large=0x7f0b0027;
    public static final int text_size_max=0x7f0b0025;
    public static final int text_size_medium=0x7f0b0028;
    public static final int text_size_normal=0x7f0b0029;
    public static final int text_size_small=0x7f0b002a;
    public static final int wb_dialog_button_margin=0x7f0b001f;
    public static final int wb_dialog_button_size=0x7f0b0022;
    public static final int wb_dialog_content_margin=0x7f0b001e;
    public static final int wb_dialog_content_size=0x7f0b0021;
    /**
     * The wb_dialog entries take the contiguous range 0x1d to 0x23: margin, content margin, button
     * margin, title size, content size, button size, title height.
     */
    public static final int wb_dialog_margin=0x7f0b001d;
    public static final int wb_dialog_title_height=0x7f0b0023;
    public static final int wb_dialog_title_size=0x7f0b0020;
}
