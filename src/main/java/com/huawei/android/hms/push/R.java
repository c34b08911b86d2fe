package com.huawei.android.hms.push;

public final class R {

    private R() {
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131689892;

        private style() {
        }
    }

    public static final class string {
        public static final int connect_server_fail_prompt_toast = 2131624309;
        public static final int getting_message_fail_prompt_toast = 2131624432;
        public static final int hms_abort = 2131624442;
        public static final int hms_abort_message = 2131624443;
        public static final int hms_bindfaildlg_message = 2131624444;
        public static final int hms_bindfaildlg_title = 2131624445;
        public static final int hms_cancel = 2131624446;
        public static final int hms_check_failure = 2131624447;
        public static final int hms_check_no_update = 2131624448;
        public static final int hms_checking = 2131624449;
        public static final int hms_confirm = 2131624450;
        public static final int hms_download_failure = 2131624451;
        public static final int hms_download_no_space = 2131624452;
        public static final int hms_download_retry = 2131624453;
        public static final int hms_downloading = 2131624454;
        public static final int hms_downloading_loading = 2131624455;
        public static final int hms_downloading_new = 2131624456;
        public static final int hms_gamebox_name = 2131624457;
        public static final int hms_install = 2131624458;
        public static final int hms_install_message = 2131624459;
        public static final int hms_push_channel = 2131624460;
        public static final int hms_retry = 2131624461;
        public static final int hms_update = 2131624462;
        public static final int hms_update_message = 2131624463;
        public static final int hms_update_message_new = 2131624464;
        public static final int hms_update_title = 2131624465;
        public static final int no_available_network_prompt_toast = 2131624580;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131625293;
        public static final int third_app_dl_install_failed = 2131625294;
        public static final int third_app_dl_sure_cancel_download = 2131625295;
        public static final int upsdk_app_dl_installing = 2131625336;
        public static final int upsdk_app_download_info_new = 2131625337;
        public static final int upsdk_app_size = 2131625338;
        public static final int upsdk_app_version = 2131625339;
        public static final int upsdk_cancel = 2131625340;
        public static final int upsdk_checking_update_prompt = 2131625341;
        public static final int upsdk_choice_update = 2131625342;
        public static final int upsdk_detail = 2131625343;
        public static final int upsdk_install = 2131625344;
        public static final int upsdk_ota_app_name = 2131625345;
        public static final int upsdk_ota_cancel = 2131625346;
        public static final int upsdk_ota_force_cancel_new = 2131625347;
        public static final int upsdk_ota_notify_updatebtn = 2131625348;
        public static final int upsdk_ota_title = 2131625349;
        public static final int upsdk_update_check_no_new_version = 2131625350;
        public static final int upsdk_updating = 2131625351;

        private string() {
        }
    }

    public static final class layout {
        public static final int hms_download_progress = 2131427453;
        public static final int hwpush_buttons_layout = 2131427454;
        public static final int hwpush_icons_layout = 2131427455;
        public static final int hwpush_layout2 = 2131427456;
        public static final int hwpush_layout4 = 2131427457;
        public static final int hwpush_layout7 = 2131427458;
        public static final int hwpush_layout8 = 2131427459;
        public static final int upsdk_app_dl_progress_dialog = 2131427612;
        public static final int upsdk_ota_update_view = 2131427613;

        private layout() {
        }
    }

    public static final class id {
        public static final int action = 2131296275;
        public static final int appsize_textview = 2131296361;
        public static final int big_pic = 2131296409;
        public static final int cancel_imageview = 2131296463;
        public static final int content_layout = 2131296541;
        public static final int content_textview = 2131296544;
        public static final int divider = 2131296664;
        public static final int download_info_progress = 2131296672;
        public static final int hms_message_text = 2131296845;
        public static final int hms_progress_bar = 2131296846;
        public static final int hms_progress_text = 2131296847;
        public static final int icon = 2131296861;
        public static final int line1 = 2131297015;
        public static final int line3 = 2131297017;
        public static final int linear_buttons = 2131297024;
        public static final int linear_icons = 2131297025;
        public static final int name = 2131297122;
        public static final int name_layout = 2131297123;
        public static final int name_textview = 2131297124;
        public static final int right_btn = 2131297346;
        public static final int size = 2131297462;
        public static final int size_layout = 2131297463;
        public static final int small_btn = 2131297466;
        public static final int smallicon = 2131297467;
        public static final int status_bar_latest_event_content = 2131297526;
        public static final int text = 2131297562;
        public static final int third_app_dl_progress_text = 2131297619;
        public static final int third_app_dl_progressbar = 2131297620;
        public static final int third_app_warn_text = 2131297621;
        public static final int title = 2131297652;
        public static final int version = 2131297752;
        public static final int version_layout = 2131297753;
        public static final int version_textview = 2131297754;

        private id() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131231631;
        public static final int upsdk_cancel_normal = 2131231632;
        public static final int upsdk_cancel_pressed = 2131231633;
        public static final int upsdk_third_download_bg = 2131231634;
        public static final int upsdk_update_all_button = 2131231635;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int upsdk_dialog_content_size = 2131165751;
        public static final int upsdk_dialog_subtitle_size = 2131165752;

        private dimen() {
        }
    }

    public static final class color {
        public static final int upsdk_black = 2131100208;
        public static final int upsdk_blue_text_007dff = 2131100209;
        public static final int upsdk_category_button_select_pressed = 2131100210;
        public static final int upsdk_white = 2131100211;

        private color() {
        }
    }
}
