package com.bytedance.sdk.open.aweme.adapter.image.picasso;

public final class R {
    private R() {}
    public static final class attr {
        public static final int left_bottom_radius = 0x7f04016d;
        public static final int left_top_radius = 0x7f04016e;
        public static final int radius = 0x7f0401be;
        public static final int right_bottom_radius = 0x7f0401c5;
        public static final int right_top_radius = 0x7f0401c6;
        private attr() {}
    }

    public static final class color {
        public static final int aweme_loading_view_background = 0x7f06001d;
        public static final int aweme_loading_view_text_color = 0x7f06001e;
        public static final int aweme_network_error_button_color = 0x7f06001f;
        public static final int aweme_network_error_content_color = 0x7f060020;
        public static final int aweme_network_error_dialog_bg = 0x7f060021;
        public static final int aweme_network_error_title_color = 0x7f060022;
        public static final int aweme_open_loading_color1 = 0x7f060023;
        public static final int aweme_open_loading_color2 = 0x7f060024;
        public static final int open_platform_common_System_Primary = 0x7f0600d0;
        private color() {}
    }

    public static final class dimen {
        public static final int default_loading_side = 0x7f07005e;
        private dimen() {}
    }

    public static final class drawable {
        public static final int aweme_open_common_retry_bg = 0x7f08005e;
        public static final int icon_web_authorize_titlebar_back = 0x7f08008d;
        public static final int openplatform_auth_backpress_icon = 0x7f0800cb;
        public static final int openplatform_open_custom_dialog_bg = 0x7f0800cc;
        public static final int selector_web_authorize_titlebar_back = 0x7f0800d0;
        private drawable() {}
    }

    public static final class id {
        public static final int auth_title_tv = 0x7f090044;
        public static final int auth_top_divider = 0x7f090045;
        public static final int aweme_web_auth_content_webview = 0x7f090047;
        public static final int cancel = 0x7f09004e;
        public static final int click_ll = 0x7f09005a;
        public static final int confirm = 0x7f09005e;
        public static final int content_fl = 0x7f090064;
        public static final int content_tv = 0x7f090065;
        public static final int custom_dialog_fl = 0x7f090069;
        public static final int double_loading_view = 0x7f090075;
        public static final int error_retry_click = 0x7f09007c;
        public static final int error_tips = 0x7f09007d;
        public static final int horizontal_divide = 0x7f090092;
        public static final int open_header_view = 0x7f0900f4;
        public static final int open_loading_group = 0x7f0900f5;
        public static final int open_rl_container = 0x7f0900f6;
        public static final int progressBarLayout = 0x7f0900ff;
        public static final int statusbar_image_view_offset = 0x7f09013b;
        public static final int statusbar_status_bar_view = 0x7f09013c;
        public static final int tv_confirm = 0x7f090166;
        public static final int tv_content = 0x7f090167;
        public static final int tv_title = 0x7f090168;
        public static final int vertical_divide = 0x7f090174;
        private id() {}
    }

    public static final class layout {
        public static final int aweme_open_loading_layout = 0x7f0c0020;
        public static final int layout_aweme_open_common_error = 0x7f0c0032;
        public static final int layout_open_loading_view = 0x7f0c0033;
        public static final int layout_open_network_error_dialog = 0x7f0c0034;
        public static final int layout_open_web_authorize = 0x7f0c0035;
        public static final int openplatform_open_custom_dialog = 0x7f0c006d;
        private layout() {}
    }

    public static final class string {
        public static final int aweme_loading = 0x7f0f0022;
        public static final int aweme_open_auth_title = 0x7f0f0023;
        public static final int aweme_open_dialog_cancel = 0x7f0f0024;
        public static final int aweme_open_dialog_confirm = 0x7f0f0025;
        public static final int aweme_open_error_tips_cancel = 0x7f0f0026;
        public static final int aweme_open_network_error_confirm = 0x7f0f0027;
        public static final int aweme_open_network_error_tips = 0x7f0f0028;
        public static final int aweme_open_network_error_title = 0x7f0f0029;
        public static final int aweme_open_request_click_to_retry = 0x7f0f002a;
        public static final int aweme_open_request_error = 0x7f0f002b;
        public static final int aweme_open_ssl_cancel = 0x7f0f002c;
        public static final int aweme_open_ssl_continue = 0x7f0f002d;
        public static final int aweme_open_ssl_error = 0x7f0f002e;
        public static final int aweme_open_ssl_expired = 0x7f0f002f;
        public static final int aweme_open_ssl_mismatched = 0x7f0f0030;
        public static final int aweme_open_ssl_notyetvalid = 0x7f0f0031;
        public static final int aweme_open_ssl_ok = 0x7f0f0032;
        public static final int aweme_open_ssl_untrusted = 0x7f0f0033;
        public static final int aweme_open_ssl_warning = 0x7f0f0034;
        public static final int aweme_open_web_auth_cancel = 0x7f0f0035;
        private string() {}
    }

    public static final class style {
        public static final int custom_dialog = 0x7f1002b6;
        private style() {}
    }

    public static final class styleable {
        public static final int RoundCornerImageView_left_bottom_radius = 0x00000000;
        public static final int RoundCornerImageView_left_top_radius = 0x00000001;
        public static final int RoundCornerImageView_radius = 0x00000002;
        public static final int RoundCornerImageView_right_bottom_radius = 0x00000003;
        public static final int RoundCornerImageView_right_top_radius = 0x00000004;
        public static final int[] RoundCornerImageView = {
            0x7f04016d,
            0x7f04016e,
            0x7f0401be,
            0x7f0401c5,
            0x7f0401c6
        };
        private styleable() {}
    }

}
