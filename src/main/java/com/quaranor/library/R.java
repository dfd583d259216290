package com.quaranor.library;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int accent = 0x7f050019;

        public static int background = 0x7f050021;

        public static int background_dark = 0x7f050022;

        public static int black = 0x7f050029;

        public static int black_30 = 0x7f05002a;

        public static int black_50 = 0x7f05002b;

        public static int card_background = 0x7f05003b;

        public static int divider = 0x7f05006d;

        public static int error = 0x7f050070;

        public static int gray = 0x7f050075;

        public static int gray_dark = 0x7f050077;

        public static int gray_light = 0x7f050078;

        public static int hint_text = 0x7f05007d;

        public static int info = 0x7f05007e;

        public static int primary = 0x7f050312;

        public static int primary_dark = 0x7f050313;

        public static int primary_light = 0x7f050316;

        public static int primary_text = 0x7f050319;

        public static int secondary_text = 0x7f050329;

        public static int splash_background = 0x7f050337;

        public static int success = 0x7f050338;

        public static int tertiary_text = 0x7f050344;

        public static int transparent = 0x7f05034a;

        public static int warning = 0x7f05034b;

        public static int white = 0x7f05034c;

        public static int white_70 = 0x7f05034d;
    }

    public static final class drawable {
        private drawable() {}

        public static int module_progress_style = 0x7f0700d7;
    }

    public static final class id {
        private id() {}

        public static int iv_back = 0x7f090136;

        public static int iv_default_page = 0x7f09013a;

        public static int progressBar = 0x7f0901df;

        public static int rlBookReadTop = 0x7f0901f2;

        public static int rl_default_page = 0x7f0901f4;

        public static int root_layout = 0x7f0901f5;

        public static int tv_default_page_reloading = 0x7f09027e;

        public static int tv_default_page_tip = 0x7f09027f;

        public static int tv_title = 0x7f09028c;

        public static int web_view = 0x7f0902a2;
    }

    public static final class layout {
        private layout() {}

        public static int activity_webview = 0x7f0c0021;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_back_black = 0x7f0f0001;

        public static int pic_network_error = 0x7f0f0007;
    }

    public static final class string {
        private string() {}

        public static int version_format = 0x7f1200fe;
    }

    public static final class style {
        private style() {}

        public static int CircleStyle = 0x7f130127;

        public static int RoundedStyle = 0x7f13014d;

        public static int StyleProgressBarMini = 0x7f13019f;
    }

}
