package com.raltatec.ifontchange;

/**
 * Each ID packs three fields: 0x7f is the app package, 0x04 the anim type and the low 16 bits the
 * entry. For example, slide_out_right 0x7f040012 is entry 18 of this type.
 */
public final class R$anim {
    /**
     * These are compile-time constants, so each caller keeps its own copy of the number. Change a
     * value only with a full rebuild of every caller.
     */
    public static final int abc_fade_in=0x7f040000;
    public static final int abc_fade_out=0x7f040001;
    public static final int abc_slide_in_bottom=0x7f040002;
    public static final int abc_slide_in_top=0x7f040003;
    public static final int abc_slide_out_bottom=0x7f040004;
    public static final int abc_slide_out_top=0x7f040005;
    public static final int activity_fadein=0x7f040006;
    public static final int activity_fadeout=0x7f040007;
    public static final int activity_scroll_from_right=0x7f040008;
    public static final int activity_scroll_to_right=0x7f040009;
    public static final int dialog_activity_close_exit=0x7f04000a;
    public static final int dialog_activity_open_enter=0x7f04000b;
    public static final int dialog_activity_open_exit=0x7f04000c;
    public static final int scale_bigger=0x7f04000d;
    public static final int scale_smaller=0x7f04000e;
    public static final int slide_in_left=0x7f04000f;
    public static final int slide_in_right=0x7f040010;
    public static final int slide_out_left=0x7f040011;
    public static final int slide_out_right=0x7f040012;
    public static final int umeng_fb_slide_in_from_left=0x7f040013;
    public static final int umeng_fb_slide_in_from_right=0x7f040014;
    public static final int umeng_fb_slide_out_from_left=0x7f040015;
    public static final int umeng_fb_slide_out_from_right=0x7f040016;
}
