package com.bytedance.sdk.open.aweme.adapter.okhttp;

public final class R {
    private R() {
    }
    
    public static final class color {
        public static final int aweme_open_loading_color1 = 2131099683;
        public static final int aweme_open_loading_color2 = 2131099684;
        public static final int aweme_loading_view_background = 2131099677;
        public static final int aweme_loading_view_text_color = 2131099678;
        public static final int aweme_network_error_button_color = 2131099679;
        public static final int aweme_network_error_content_color = 2131099680;
        public static final int aweme_network_error_dialog_bg = 2131099681;
        public static final int aweme_network_error_title_color = 2131099682;
        public static final int open_platform_common_System_Primary = 2131099856;
        private color() {
        }
    }
    
    public static final class dimen {
        public static final int default_loading_side = 2131165278;
        private dimen() {
        }
    }
    
    public static final class drawable {
        public static final int openplatform_auth_backpress_icon = 2131230923;
        public static final int openplatform_open_custom_dialog_bg = 2131230924;
        public static final int aweme_open_common_retry_bg = 2131230814;
        public static final int icon_web_authorize_titlebar_back = 2131230861;
        public static final int selector_web_authorize_titlebar_back = 2131230928;
        private drawable() {
        }
    }
    
    public static final class id {
        public static final int tv_confirm = 2131296614;
        public static final int tv_content = 2131296615;
        public static final int tv_title = 2131296616;
        public static final int double_loading_view = 2131296373;
        public static final int error_tips = 2131296381;
        public static final int open_header_view = 2131296500;
        public static final int open_loading_group = 2131296501;
        public static final int open_rl_container = 2131296502;
        public static final int aweme_web_auth_content_webview = 2131296327;
        public static final int auth_title_tv = 2131296324;
        public static final int auth_top_divider = 2131296325;
        public static final int vertical_divide = 2131296628;
        public static final int horizontal_divide = 2131296402;
        public static final int statusbar_status_bar_view = 2131296572;
        public static final int statusbar_image_view_offset = 2131296571;
        public static final int error_retry_click = 2131296380;
        public static final int confirm = 2131296350;
        public static final int cancel = 2131296334;
        public static final int click_ll = 2131296346;
        public static final int custom_dialog_fl = 2131296361;
        public static final int progressBarLayout = 2131296511;
        public static final int content_tv = 2131296357;
        public static final int content_fl = 2131296356;
        private id() {
        }
    }
    
    public static final class layout {
        public static final int layout_open_loading_view = 2131492915;
        public static final int layout_open_web_authorize = 2131492917;
        public static final int aweme_open_loading_layout = 2131492896;
        public static final int layout_aweme_open_common_error = 2131492914;
        public static final int layout_open_network_error_dialog = 2131492916;
        public static final int openplatform_open_custom_dialog = 2131492973;
        private layout() {
        }
    }
    
    public static final class string {
        public static final int aweme_open_request_click_to_retry = 2131689514;
        public static final int aweme_open_request_error = 2131689515;
        public static final int aweme_open_network_error_confirm = 2131689511;
        public static final int aweme_open_web_auth_cancel = 2131689525;
        public static final int aweme_open_auth_title = 2131689507;
        public static final int aweme_open_ssl_cancel = 2131689516;
        public static final int aweme_open_ssl_continue = 2131689517;
        public static final int aweme_open_ssl_error = 2131689518;
        public static final int aweme_open_ssl_untrusted = 2131689523;
        public static final int aweme_open_ssl_mismatched = 2131689520;
        public static final int aweme_open_error_tips_cancel = 2131689510;
        public static final int aweme_open_ssl_expired = 2131689519;
        public static final int aweme_open_ssl_notyetvalid = 2131689521;
        public static final int aweme_loading = 2131689506;
        public static final int aweme_open_network_error_title = 2131689513;
        public static final int aweme_open_dialog_confirm = 2131689509;
        public static final int aweme_open_ssl_ok = 2131689522;
        public static final int aweme_open_ssl_warning = 2131689524;
        public static final int aweme_open_dialog_cancel = 2131689508;
        public static final int aweme_open_network_error_tips = 2131689512;
        private string() {
        }
    }
    
    public static final class style {
        public static final int custom_dialog = 2131755702;
        private style() {
        }
    }

    public static final class attr {
        public static final int radius = 2130969022;
        public static final int left_top_radius = 2130968942;
        public static final int left_bottom_radius = 2130968941;
        public static final int right_top_radius = 2130969030;
        public static final int right_bottom_radius = 2130969029;
        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] RoundCornerImageView = new int[] { 2130968941, 2130968942, 2130969022, 2130969029, 2130969030 };
        public static final int RoundCornerImageView_left_bottom_radius = 0;
        public static final int RoundCornerImageView_left_top_radius = 1;
        public static final int RoundCornerImageView_radius = 2;
        public static final int RoundCornerImageView_right_bottom_radius = 3;
        public static final int RoundCornerImageView_right_top_radius = 4;
        private styleable() {
        }
    }
}
