package com.calnezo.start;

public final class R {
    private R() {
    }

    public static final class color {
        public static int deusex_fab_color = 2131034189;
        public static int gray = 2131034199;
        public static int yellow = 2131034379;

        private color() {
        }
    }

    public static final class drawable {
        public static int ad_logo = 2131165274;
        public static int bg_dialog_round_orange = 2131165492;
        public static int btn_agree_bg = 2131165493;
        public static int btn_disagree_bg = 2131165494;
        public static int button_cancel_background = 2131165495;
        public static int button_primary_background = 2131165496;
        public static int dialog_background = 2131165503;
        public static int eight = 2131165504;
        public static int first = 2131165505;
        public static int four = 2131165506;
        public static int ic_privacy_shield = 2131165512;
        public static int ic_reward = 2131165513;
        public static int privacy_dialog_bg = 2131165777;
        public static int rounded_background = 2131165778;
        public static int sec = 2131165779;
        public static int spbg = 2131165780;
        public static int splash_bg_custom_skip_view = 2131165781;
        public static int third = 2131165782;

        private drawable() {
        }
    }

    public static final class id {
        public static int YinSi = 2131230726;
        public static int YongHu = 2131230727;
        public static int adview_container = 2131230748;
        public static int app_logo = 2131231026;
        public static int btn_cancel = 2131231035;
        public static int btn_watch_ad = 2131231036;
        public static int but_enter_game = 2131231037;
        public static int but_exit = 2131231038;
        public static int but_ok = 2131231039;
        public static int but_return = 2131231040;
        public static int button_container = 2131231044;
        public static int countdown_text = 2131231062;
        public static int developer_test = 2131231075;
        public static int enter_game_container = 2131231081;
        public static int function_test = 2131231091;
        public static int ll_fir = 2131231778;
        public static int ll_four = 2131231779;
        public static int ll_sec = 2131231780;
        public static int ll_third = 2131231781;
        public static int logo_area = 2131231782;
        public static int native_ad_close = 2131231792;
        public static int native_ad_content_image_area = 2131231793;
        public static int native_ad_desc = 2131231794;
        public static int native_ad_from = 2131231795;
        public static int native_ad_image = 2131231796;
        public static int native_ad_install_btn = 2131231797;
        public static int native_ad_logo = 2131231798;
        public static int native_ad_logo_container = 2131231799;
        public static int native_ad_shake_view_container = 2131231800;
        public static int native_ad_slide_view_container = 2131231801;
        public static int native_ad_title = 2131231802;
        public static int native_ad_view = 2131231803;
        public static int native_self_adlogo = 2131231804;
        public static int permission_test = 2131231819;
        public static int privacy_content_container = 2131231821;
        public static int privacy_test = 2131231822;
        public static int rl_ad_root = 2131231832;
        public static int six_info = 2131231865;
        public static int splash_ad_container = 2131231872;
        public static int splash_ad_skip = 2131231873;
        public static int text = 2131231890;
        public static int tv_yinsi = 2131231936;
        public static int tv_yonghu = 2131231937;
        public static int version_test = 2131231946;
        public static int webView = 2131231954;
        public static int welcome_message_container = 2131231955;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_first = 2131427356;
        public static int activity_game_splash = 2131427357;
        public static int activity_protocol = 2131427358;
        public static int activity_splash = 2131427359;
        public static int dialog_custom_reward = 2131427493;
        public static int dialog_finish = 2131427494;
        public static int dialog_privacy_show = 2131427495;
        public static int dialog_simple_reward = 2131427496;
        public static int layout_native_self_mix = 2131427673;
        public static int splash_ad_show = 2131427687;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ad_close = 2131492864;

        private mipmap() {
        }
    }

    public static final class string {
        public static int countdown_format = 2131624132;
        public static int enter_game = 2131624134;
        public static int game_health_content = 2131624137;
        public static int game_health_title = 2131624138;
        public static int welcome_message = 2131624353;
        public static int yinsi_content = 2131624354;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131689480;
        public static int SplashTheme = 2131689722;

        private style() {
        }
    }

    public static final class xml {
        public static int anythink_bk_gdt_file_path = 2131820544;
        public static int anythink_bk_tt_file_path = 2131820545;
        public static int library_network_security_config = 2131820550;

        private xml() {
        }
    }
}
