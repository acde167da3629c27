package com.telderex.revolver;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int left_button=0x7f020002;
        public static final int left_default=0x7f020003;
        public static final int left_pressed=0x7f020004;
        public static final int pic_1=0x7f020005;
        public static final int pic_10=0x7f020006;
        public static final int pic_11=0x7f020007;
        public static final int pic_12=0x7f020008;
        public static final int pic_13=0x7f020009;
        public static final int pic_14=0x7f02000a;
        public static final int pic_15=0x7f02000b;
        public static final int pic_16=0x7f02000c;
        public static final int pic_17=0x7f02000d;
        public static final int pic_18=0x7f02000e;
        public static final int pic_19=0x7f02000f;
        public static final int pic_2=0x7f020010;
        public static final int pic_20=0x7f020011;
        public static final int pic_21=0x7f020012;
        public static final int pic_22=0x7f020013;
        public static final int pic_23=0x7f020014;
        public static final int pic_24=0x7f020015;
        public static final int pic_25=0x7f020016;
        public static final int pic_26=0x7f020017;
        public static final int pic_27=0x7f020018;
        public static final int pic_28=0x7f020019;
        public static final int pic_29=0x7f02001a;
        public static final int pic_3=0x7f02001b;
        public static final int pic_4=0x7f02001c;
        public static final int pic_5=0x7f02001d;
        public static final int pic_6=0x7f02001e;
        public static final int pic_7=0x7f02001f;
        public static final int pic_8=0x7f020020;
        public static final int pic_9=0x7f020021;
        public static final int right_button=0x7f020022;
        public static final int right_default=0x7f020023;
        public static final int right_pressed=0x7f020024;
        public static final int small_pic_1=0x7f020025;
        public static final int small_pic_10=0x7f020026;
        public static final int small_pic_11=0x7f020027;
        public static final int small_pic_12=0x7f020028;
        public static final int small_pic_13=0x7f020029;
        public static final int small_pic_14=0x7f02002a;
        public static final int small_pic_15=0x7f02002b;
        public static final int small_pic_16=0x7f02002c;
        public static final int small_pic_17=0x7f02002d;
        public static final int small_pic_18=0x7f02002e;
        public static final int small_pic_19=0x7f02002f;
        public static final int small_pic_2=0x7f020030;
        public static final int small_pic_20=0x7f020031;
        public static final int small_pic_21=0x7f020032;
        public static final int small_pic_22=0x7f020033;
        public static final int small_pic_23=0x7f020034;
        public static final int small_pic_24=0x7f020035;
        public static final int small_pic_25=0x7f020036;
        public static final int small_pic_26=0x7f020037;
        public static final int small_pic_27=0x7f020038;
        public static final int small_pic_28=0x7f020039;
        public static final int small_pic_29=0x7f02003a;
        public static final int small_pic_3=0x7f02003b;
        public static final int small_pic_4=0x7f02003c;
        public static final int small_pic_5=0x7f02003d;
        public static final int small_pic_6=0x7f02003e;
        public static final int small_pic_7=0x7f02003f;
        public static final int small_pic_8=0x7f020040;
        public static final int small_pic_9=0x7f020041;
        public static final int texture_button=0x7f020042;
        public static final int texture_button_100_default=0x7f020043;
        public static final int texture_button_100_pressed=0x7f020044;
        public static final int texture_button_default=0x7f020045;
        public static final int texture_button_pressed=0x7f020046;
    }
    public static final class id {
        public static final int ad_frame=0x7f070000;
        public static final int button_holder=0x7f070004;
        public static final int image=0x7f07000b;
        public static final int image_view=0x7f070003;
        public static final int left_button=0x7f070005;
        public static final int list_view=0x7f07000a;
        public static final int more_wallpapers=0x7f07000d;
        public static final int more_wallpapers_button=0x7f070001;
        public static final int name=0x7f07000c;
        public static final int preview_button=0x7f070006;
        public static final int right_button=0x7f070008;
        public static final int save_to_sd=0x7f07000e;
        public static final int set_button=0x7f070007;
        public static final int share_button=0x7f070009;
        public static final int wallpapers_list=0x7f070002;
    }
    public static final class layout {
        public static final int activity_gallery=0x7f030000;
        public static final int activity_image=0x7f030001;
        public static final int activity_more_wallpapers=0x7f030002;
        public static final int activity_preview=0x7f030003;
        public static final int grid_list_item=0x7f030004;
        public static final int more_wallpapers_list_item=0x7f030005;
    }
    public static final class menu {
        public static final int activity_image=0x7f060000;
    }
    public static final class string {
        public static final int admob_publisher_id=0x7f04000c;
        public static final int app_name=0x7f040000;
        public static final int download=0x7f040007;
        public static final int image_desc=0x7f040005;
        public static final int image_has_been_saved=0x7f040009;
        public static final int menu_settings=0x7f040004;
        public static final int more_wallpapers=0x7f040006;
        public static final int preview_button=0x7f040002;
        public static final int save_to_sd=0x7f040008;
        public static final int set_button=0x7f040001;
        public static final int setting_wallpaper=0x7f04000a;
        public static final int share_button=0x7f040003;
        public static final int wallpaper_has_been_set=0x7f04000b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int GridView=0x7f050003;
        public static final int GridViewDefault=0x7f050002;
    }
}
