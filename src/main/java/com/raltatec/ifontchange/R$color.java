package com.raltatec.ifontchange;

/**
 * Type 0x0a. These are resource IDs, not ARGB colors. Used directly as a color, 0x7f0a0009 would
 * be read with alpha 0x7f, about half opaque, and an unrelated RGB. Resolve each ID through
 * Resources before drawing.
 */
public final class R$color {
    public static final int GreyWhite=0x7f0a0009;
    public static final int GreyWhite_has_alpha=0x7f0a000a;
    public static final int abc_search_url_text_holo=0x7f0a0028;
    public static final int abc_search_url_text_normal=0x7f0a0000;
    public static final int abc_search_url_text_pressed=0x7f0a0002;
    public static final int abc_search_url_text_selected=0x7f0a0001;
    public static final int action_bar_text_color=0x7f0a0007;
    public static final int actionbar_bg_blue_fuubo=0x7f0a0005;
    public static final int actionbar_bg_organge_xiaomi=0x7f0a0006;
    public static final int black_50=0x7f0a0022;
    public static final int blue_light=0x7f0a0020;
    public static final int blue_light_pressed=0x7f0a0021;
    public static final int default_circle_indicator_fill_color=0x7f0a0023;
    public static final int default_circle_indicator_page_color=0x7f0a0024;
    public static final int default_circle_indicator_stroke_color=0x7f0a0025;
    public static final int font_type_text_color=0x7f0a001f;
    public static final int highlight_text_color_inverse=0x7f0a000e;
    public static final int list_divider_color=0x7f0a0014;
    public static final int navigationbar_br=0x7f0a0004;
    public static final int pressed_glow_neutral=0x7f0a001e;
    /**
     * primary_text at 0x29 and primary_text_color at 0x0c are separate entries despite their close
     * names. The same holds for secondary_text and secondary_text_color.
     */
    public static final int primary_text=0x7f0a0029;
    public static final int primary_text_color=0x7f0a000c;
    public static final int primary_text_color_inverse=0x7f0a0013;
    public static final int primary_text_color_shadow=0x7f0a000d;
    public static final int primary_text_inverse=0x7f0a002a;
    public static final int secondary_text=0x7f0a002b;
    public static final int secondary_text_color=0x7f0a0010;
    public static final int secondary_text_color_inverse=0x7f0a0012;
    public static final int secondary_text_color_shadow=0x7f0a0011;
    public static final int split_line_grey_color_d9d9d9=0x7f0a000b;
    public static final int switch_tab_text=0x7f0a002c;
    public static final int tab_text=0x7f0a002d;
    public static final int tab_text_color=0x7f0a0008;
    public static final int title_text_color_shadow=0x7f0a000f;
    public static final int umeng_fb_color_btn_normal=0x7f0a0027;
    public static final int umeng_fb_color_btn_pressed=0x7f0a0026;
    public static final int vpi__background_holo_dark=0x7f0a0015;
    public static final int vpi__background_holo_light=0x7f0a0016;
    public static final int vpi__bright_foreground_disabled_holo_dark=0x7f0a0019;
    public static final int vpi__bright_foreground_disabled_holo_light=0x7f0a001a;
    public static final int vpi__bright_foreground_holo_dark=0x7f0a0017;
    public static final int vpi__bright_foreground_holo_light=0x7f0a0018;
    public static final int vpi__bright_foreground_inverse_holo_dark=0x7f0a001b;
    public static final int vpi__bright_foreground_inverse_holo_light=0x7f0a001c;
    public static final int vpi__dark_theme=0x7f0a002e;
    public static final int vpi__light_theme=0x7f0a002f;
    public static final int wb_quit_dialog_color=0x7f0a001d;
    public static final int window_background=0x7f0a0003;
}
