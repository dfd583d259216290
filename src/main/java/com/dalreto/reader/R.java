package com.dalreto.reader;

public final class R {
    private R() { }

    public static final class layout {
        private layout() { }
        public static int activity_main = 2131492893;
        public static int activity_splash = 2131492896;
        public static int dialog_privacy_policy = 2131492918;
        public static int fragment_library = 2131492920;
        public static int fragment_bookshelf = 2131492919;
        public static int fragment_mine = 2131492921;
        public static int fragment_profile = 2131492922;
        public static int item_bookshelf = 2131492925;
        public static int item_library_book = 2131492927;
        public static int activity_reader_launch = 2131492895;
    }

    public static final class drawable {
        private drawable() { }
        public static int tab_text_color = 2131165460;
        public static int tab_text_color_dark = 2131165461;
        public static int ic_tab_library = 2131165374;
        public static int ic_tab_bookshelf = 2131165372;
        public static int ic_tab_files = 2131165373;
        public static int ic_tab_profile = 2131165375;
        public static int ic_search_white = 2131165371;
        public static int ic_trash_white = 2131165376;
        public static int circle_blue_bg = 2131165322;
        public static int circle_green_bg = 2131165325;
        public static int circle_gray_bg = 2131165324;
        public static int circle_purple_bg = 2131165326;
        public static int app_icon_bg = 2131165306;
        public static int button_blue_rounded = 2131165320;
        public static int bg_button_outlined = 2131165309;
        public static int button_red_rounded = 2131165321;
        public static int book_cover_bg = 2131165310;
        public static int gradient_header_bg = 2131165338;
        public static int circle_checkbox_bg = 2131165323;
        public static int progress_bar_blue = 2131165451;
        public static int ic_launcher_background = 2131165360;
        public static int ic_launcher_foreground = 2131165361;
    }

    public static final class menu {
        private menu() { }
        public static int menu_bottom_navigation = 2131623936;
    }

    public static final class string {
        private string() { }
        public static int app_name = 2131886115;
        public static int privacy_policy_title = 2131886314;
    }

    public static final class style {
        private style() { }
        public static int ReaderFullScreenTheme = 2131951948;
        public static int Theme_Job = 2131952180;
        public static int SplashTheme = 2131952030;
    }

    public static final class color {
        private color() { }
        public static int black = 2131034153;
        public static int gray_200 = 2131034230;
        public static int main_txt = 2131034675;
        public static int link_txt = 2131034239;
        public static int purple_200 = 2131034912;
        public static int purple_500 = 2131034913;
        public static int purple_700 = 2131034914;
        public static int teal_200 = 2131034946;
        public static int teal_700 = 2131034947;
        public static int white = 2131034956;
        public static int slate_100 = 2131034926;
        public static int slate_200 = 2131034927;
        public static int slate_300 = 2131034928;
        public static int slate_400 = 2131034929;
        public static int slate_500 = 2131034930;
        public static int slate_600 = 2131034931;
        public static int slate_700 = 2131034932;
        public static int slate_800 = 2131034933;
        public static int slate_900 = 2131034934;
        public static int tab_normal = 2131034943;
        public static int tab_selected = 2131034944;
        public static int tab_text_color_dark = 2131034945;
    }

    public static final class mipmap {
        private mipmap() { }
        public static int app_log = 2131689472;
        public static int ic_launcher = 2131689474;
        public static int ic_launcher_round = 2131689475;
    }

    public static final class id {
        private id() { }
        public static int fragment_container = 2131296515;
        public static int bottom_navigation = 2131296378;
        public static int navigation_library = 2131296681;
        public static int navigation_bookshelf = 2131296679;
        public static int navigation_profile = 2131296682;
        public static int status_bar_guide = 2131296823;
        public static int recycler_view_books = 2131296745;
        public static int swipe_refresh = 2131296829;
        public static int tab_layout = 2131296831;
        public static int tv_empty_title = 2131296898;
        public static int tv_empty_description = 2131296897;
        public static int btn_refresh = 2131296399;
        public static int btn_edit = 2131296391;
        public static int btn_delete = 2131296388;
        public static int btn_cancel = 2131296386;
        public static int layout_edit_actions = 2131296581;
        public static int layout_header = 2131296584;
        public static int layout_empty = 2131296582;
        public static int tv_selected_count = 2131296905;
        public static int iv_book_cover = 2131296568;
        public static int btn_agree = 2131296383;
        public static int btn_reject = 2131296400;
        public static int tv_content = 2131296893;
        public static int layout_empty_state = 2131296583;
        public static int iv_logo = 2131296572;
        public static int tv_title = 2131296908;
        public static int btn_go_library = 2131296396;
        public static int btn_test_features = 2131296402;
        public static int btn_start_reader = 2131296401;
        public static int layout_app_info = 2131296579;
        public static int layout_cover_container = 2131296580;
        public static int layout_privacy_policy = 2131296585;
        public static int layout_user_agreement = 2131296586;
        public static int layout_version_info = 2131296587;
        public static int progress_bar = 2131296736;
        public static int tv_version = 2131296909;
        public static int tv_version_name = 2131296910;
        public static int tv_slogan = 2131296906;
        public static int tv_app_name = 2131296886;
        public static int tv_progress = 2131296902;
        public static int card_menu = 2131296409;
        public static int card_view = 2131296410;
        public static int tv_book_title = 2131296889;
        public static int tv_author = 2131296887;
        public static int tv_book_description = 2131296888;
        public static int tv_heat = 2131296899;
        public static int tv_word_count = 2131296911;
        public static int iv_select_checkbox = 2131296573;
    }
}
