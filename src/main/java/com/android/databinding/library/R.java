package com.android.databinding.library;

public final class R {

    private R() {}

    public static final class attr {

        public static final int font = 2130968846;

        public static final int fontProviderAuthority = 2130968848;

        public static final int fontProviderCerts = 2130968849;

        public static final int fontProviderFetchStrategy = 2130968850;

        public static final int fontProviderFetchTimeout = 2130968851;

        public static final int fontProviderPackage = 2130968852;

        public static final int fontProviderQuery = 2130968853;

        public static final int fontStyle = 2130968854;

        public static final int fontWeight = 2130968856;

        private attr() {}

    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {}

    }

    public static final class color {

        public static final int notification_action_color_filter = 2131100322;

        public static final int notification_icon_bg_color = 2131100323;

        public static final int ripple_material_light = 2131100354;

        public static final int secondary_text_default_material_light = 2131100360;

        private color() {}

    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165284;

        public static final int compat_button_inset_vertical_material = 2131165285;

        public static final int compat_button_padding_horizontal_material = 2131165286;

        public static final int compat_button_padding_vertical_material = 2131165287;

        public static final int compat_control_corner_material = 2131165288;

        public static final int notification_action_icon_size = 2131165420;

        public static final int notification_action_text_size = 2131165421;

        public static final int notification_big_circle_margin = 2131165422;

        public static final int notification_content_margin_start = 2131165423;

        public static final int notification_large_icon_height = 2131165424;

        public static final int notification_large_icon_width = 2131165425;

        public static final int notification_main_column_padding_top = 2131165426;

        public static final int notification_media_narrow_margin = 2131165427;

        public static final int notification_right_icon_size = 2131165428;

        public static final int notification_right_side_padding_top = 2131165429;

        public static final int notification_small_icon_background_padding = 2131165430;

        public static final int notification_small_icon_size_as_large = 2131165431;

        public static final int notification_subtext_size = 2131165432;

        public static final int notification_top_pad = 2131165433;

        public static final int notification_top_pad_large_text = 2131165434;

        private dimen() {}

    }

    public static final class drawable {

        public static final int notification_action_background = 2131230891;

        public static final int notification_bg = 2131230892;

        public static final int notification_bg_low = 2131230893;

        public static final int notification_bg_low_normal = 2131230894;

        public static final int notification_bg_low_pressed = 2131230895;

        public static final int notification_bg_normal = 2131230896;

        public static final int notification_bg_normal_pressed = 2131230897;

        public static final int notification_icon_background = 2131230898;

        public static final int notification_template_icon_bg = 2131230899;

        public static final int notification_template_icon_low_bg = 2131230900;

        public static final int notification_tile_bg = 2131230901;

        public static final int notify_panel_notification_icon_bg = 2131230902;

        private drawable() {}

    }

    public static final class id {

        public static final int action_container = 2131296316;

        public static final int action_divider = 2131296318;

        public static final int action_image = 2131296319;

        public static final int action_text = 2131296325;

        public static final int actions = 2131296326;

        public static final int async = 2131296381;

        public static final int dataBinding = 2131296603;

        public static final int blocking = 2131296408;

        public static final int chronometer = 2131296545;

        public static final int forever = 2131296706;

        public static final int icon = 2131296764;

        public static final int icon_group = 2131296765;

        public static final int info = 2131296775;

        public static final int italic = 2131296778;

        public static final int line1 = 2131296826;

        public static final int line3 = 2131296827;

        public static final int normal = 2131296909;

        public static final int notification_background = 2131296910;

        public static final int notification_main_column = 2131296911;

        public static final int notification_main_column_container = 2131296912;

        public static final int right_icon = 2131297061;

        public static final int right_side = 2131297062;

        public static final int text = 2131297265;

        public static final int text2 = 2131297266;

        public static final int time = 2131297285;

        public static final int title = 2131297286;

        private id() {}

    }

    public static final class integer {

        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {}

    }

    public static final class layout {

        public static final int notification_action = 2131493067;

        public static final int notification_action_tombstone = 2131493068;

        public static final int notification_template_custom_big = 2131493075;

        public static final int notification_template_icon_group = 2131493076;

        public static final int notification_template_part_chronometer = 2131493080;

        public static final int notification_template_part_time = 2131493081;

        private layout() {}

    }

    public static final class string {

        public static final int status_bar_notification_info_overflow = 2131689751;

        private string() {}

    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131755304;

        public static final int TextAppearance_Compat_Notification_Info = 2131755305;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131755307;

        public static final int TextAppearance_Compat_Notification_Time = 2131755310;

        public static final int TextAppearance_Compat_Notification_Title = 2131755312;

        public static final int Widget_Compat_NotificationActionContainer = 2131755482;

        public static final int Widget_Compat_NotificationActionText = 2131755483;

        private style() {}

    }

    public static final class styleable {

        public static final int[] FontFamily = {
                2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853
        };

        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130968846,
                2130968854, 2130968855, 2130968856, 2130969193
        };

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {}

    }

}
