package com.zalratec.core;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int accent_color = 2131034138;

    public static int accent_dark = 2131034139;

    public static int accent_light = 2131034140;

    public static int bg_primary = 2131034151;

    public static int bg_secondary = 2131034152;

    public static int bookmark_added = 2131034156;

    public static int bookmark_normal = 2131034157;

    public static int btn_bg = 2131034164;

    public static int btn_pressed_bg = 2131034165;

    public static int btn_selected_bg = 2131034166;

    public static int divider_color = 2131034222;

    public static int drawer_bg = 2131034223;

    public static int overlay_bg = 2131034897;

    public static int progress_bg = 2131034910;

    public static int progress_color = 2131034911;

    public static int read_bg_dark = 2131034915;

    public static int read_bg_light = 2131034916;

    public static int read_text_dark = 2131034917;

    public static int read_text_light = 2131034918;

    public static int text_primary = 2131034949;

    public static int text_secondary = 2131034950;

    public static int text_tertiary = 2131034951;
  }

  public static final class drawable {
    private drawable() {}

    public static int animation_btn_bg = 2131165304;

    public static int animation_btn_selected_bg = 2131165305;

    public static int bottom_btn_bg = 2131165311;

    public static int font_size_btn_bg = 2131165336;

    public static int font_size_btn_selected_bg = 2131165337;

    public static int ic_arrow_left = 2131165341;

    public static int ic_bookmark = 2131165342;

    public static int ic_bookmark_add = 2131165343;

    public static int ic_bookmark_added = 2131165344;

    public static int ic_chevron_left = 2131165352;

    public static int ic_chevron_right = 2131165353;

    public static int ic_list = 2131165362;

    public static int progress_bg = 2131165452;

    public static int settings_bg = 2131165453;

    public static int theme_btn_bg = 2131165463;

    public static int theme_btn_selected_bg = 2131165464;

    public static int theme_dark_preview = 2131165465;

    public static int theme_light_preview = 2131165466;

    public static int toolbar_bg = 2131165469;
  }

  public static final class id {
    private id() {}

    public static int btn_back = 2131296384;

    public static int btn_bookmark = 2131296385;

    public static int btn_chapter_menu = 2131296387;

    public static int btn_direction_horizontal = 2131296389;

    public static int btn_direction_vertical = 2131296390;

    public static int btn_font_large = 2131296392;

    public static int btn_font_medium = 2131296393;

    public static int btn_font_small = 2131296394;

    public static int btn_font_xlarge = 2131296395;

    public static int btn_next_chapter = 2131296397;

    public static int btn_prev_chapter = 2131296398;

    public static int btn_theme_dark = 2131296403;

    public static int btn_theme_light = 2131296404;

    public static int chapter_drawer = 2131296420;

    public static int drawer_layout = 2131296481;

    public static int overlay = 2131296715;

    public static int page_view = 2131296718;

    public static int progress_bar = 2131296736;

    public static int reader_settings = 2131296741;

    public static int reader_toolbar = 2131296742;

    public static int reader_viewpager = 2131296743;

    public static int status_bar_guide = 2131296823;

    public static int tv_book_title = 2131296889;

    public static int tv_chapter_index = 2131296890;

    public static int tv_chapter_info = 2131296891;

    public static int tv_chapter_title = 2131296892;

    public static int tv_progress_percent = 2131296903;

    public static int view_pager = 2131296922;
  }

  public static final class layout {
    private layout() {}

    public static int activity_reader = 2131492894;

    public static int item_chapter = 2131492926;

    public static int item_page = 2131492929;

    public static int layout_reader_viewpager = 2131492937;
  }

  public static final class string {
    private string() {}

    public static int animation_cover = 2131886113;

    public static int animation_smooth = 2131886114;

    public static int app_name = 2131886115;

    public static int btn_back = 2131886124;

    public static int btn_bookmark = 2131886125;

    public static int btn_menu = 2131886126;

    public static int btn_next_chapter = 2131886127;

    public static int btn_prev_chapter = 2131886128;

    public static int chapter_title = 2131886136;

    public static int error_book_not_found = 2131886159;

    public static int error_chapter_load_failed = 2131886160;

    public static int error_network = 2131886162;

    public static int font_large = 2131886167;

    public static int font_medium = 2131886168;

    public static int font_size = 2131886169;

    public static int font_small = 2131886170;

    public static int font_xlarge = 2131886171;

    public static int page_animation = 2131886308;

    public static int read_theme = 2131886317;

    public static int reader_title = 2131886318;

    public static int reading_progress = 2131886319;

    public static int theme_dark = 2131886331;

    public static int theme_light = 2131886332;
  }
}
