package com.lz.lzadutis;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int transparent = 2131034203;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_kp_click_tips = 2131165294;
        public static final int bg_kp_djs = 2131165295;
        public static final int bg_kp_logo = 2131165296;
        public static final int lz_appdownloader_action_bg = 2131165341;
        public static final int lz_appdownloader_download_progress_bar_horizontal_new = 2131165342;
        public static final int progress_ad_loading = 2131165362;
        public static final int shape_ad_loading = 2131165371;
        public static final int ttdownloader_icon_download = 2131165398;
    }

    public static final class id {
        private id() {
        }

        public static final int fl_ad_kp = 2131230784;
        public static final int fl_click_tip = 2131230789;
        public static final int fl_container = 2131230790;
        public static final int iv_hand = 2131230859;
        public static final int iv_kp = 2131230874;
        public static final int iv_qq = 2131230880;
        public static final int ll_djs = 2131230902;
        public static final int pb_load = 2131230940;
        public static final int tt_appdownloader_action = 2131231001;
        public static final int tt_appdownloader_desc = 2131231002;
        public static final int tt_appdownloader_download_progress_new = 2131231004;
        public static final int tt_appdownloader_download_size = 2131231005;
        public static final int tt_appdownloader_download_status = 2131231006;
        public static final int tt_appdownloader_download_success = 2131231007;
        public static final int tt_appdownloader_download_success_size = 2131231008;
        public static final int tt_appdownloader_download_success_status = 2131231009;
        public static final int tt_appdownloader_download_text = 2131231010;
        public static final int tt_appdownloader_icon = 2131231011;
        public static final int tt_appdownloader_root = 2131231012;
        public static final int tv_click_tip = 2131231023;
        public static final int tv_djs = 2131231030;
        public static final int tv_load_dialog = 2131231036;
        public static final int web_float = 2131231127;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_reward_video = 2131361827;
        public static final int dialog_ad_loading = 2131361832;
        public static final int view_kp = 2131361869;
        public static final int view_lzad_download_notify = 2131361871;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int hand_click_kp = 2131427361;
        public static final int qq_kp_click = 2131427397;
    }

    public static final class string {
        private string() {
        }

        public static final int default_filedownloader_notification_content = 2131558434;
        public static final int default_filedownloader_notification_title = 2131558435;
    }

    public static final class style {
        public static final int adLoadingDialog = 2131624321;
        public static final int lz_appdownloader_style_progress_bar_new = 2131624326;

        private style() {
        }
    }
}
