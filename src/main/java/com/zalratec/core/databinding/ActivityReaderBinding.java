/*
 * Holds typed references to the views of the activity_reader layout, so callers use fields instead
 * of repeated id lookups. The inflate overloads create the layout and hand its root to bind. bind
 * can also be called directly on a root that is already inflated. It finds each required child by
 * id, stops at the first one missing, and otherwise builds the instance through the private
 * constructor. The root must be a DrawerLayout, and it is stored twice: as the private root
 * returned by getRoot and as the public drawerLayout field. Every field is final, so an instance
 * keeps pointing at the same views for its whole life.
 */
package com.zalratec.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalratec.core.R;
import com.zalratec.core.widget.ReaderViewPager;

/**
 * Implements ViewBinding so that generic code can ask any binding for its root through getRoot.
 */
public final class ActivityReaderBinding implements ViewBinding {
  /**
   * The view bind received. bind casts it to DrawerLayout, so a root of any other type fails with
   * ClassCastException before an instance exists.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Each public view field is set once by the constructor from bind's lookups. None can be null,
   * because bind throws instead of passing on a missing view.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBookmark;

  @NonNull
  public final LinearLayout btnChapterMenu;

  @NonNull
  public final TextView btnDirectionHorizontal;

  @NonNull
  public final TextView btnDirectionVertical;

  @NonNull
  public final TextView btnFontLarge;

  @NonNull
  public final TextView btnFontMedium;

  @NonNull
  public final TextView btnFontSmall;

  @NonNull
  public final TextView btnFontXlarge;

  @NonNull
  public final LinearLayout btnNextChapter;

  @NonNull
  public final LinearLayout btnPrevChapter;

  @NonNull
  public final LinearLayout btnThemeDark;

  @NonNull
  public final LinearLayout btnThemeLight;

  @NonNull
  public final RecyclerView chapterDrawer;

  /**
   * Not looked up by id: bind sets it to the root itself, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final View overlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout readerSettings;

  @NonNull
  public final LinearLayout readerToolbar;

  /**
   * Declared with the ReaderViewPager type, so the view with id reader_viewpager has to be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ReaderViewPager readerViewpager;

  @NonNull
  public final View statusBarGuide;

  @NonNull
  public final TextView tvBookTitle;

  @NonNull
  public final TextView tvChapterInfo;

  @NonNull
  public final TextView tvProgressPercent;

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   * Arguments arrive in field order and are stored without further checks.
   */
  private ActivityReaderBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnBookmark, @NonNull LinearLayout btnChapterMenu,
      @NonNull TextView btnDirectionHorizontal, @NonNull TextView btnDirectionVertical,
      @NonNull TextView btnFontLarge, @NonNull TextView btnFontMedium,
      @NonNull TextView btnFontSmall, @NonNull TextView btnFontXlarge,
      @NonNull LinearLayout btnNextChapter, @NonNull LinearLayout btnPrevChapter,
      @NonNull LinearLayout btnThemeDark, @NonNull LinearLayout btnThemeLight,
      @NonNull RecyclerView chapterDrawer, @NonNull DrawerLayout drawerLayout,
      @NonNull View overlay, @NonNull ProgressBar progressBar, @NonNull LinearLayout readerSettings,
      @NonNull LinearLayout readerToolbar, @NonNull ReaderViewPager readerViewpager,
      @NonNull View statusBarGuide, @NonNull TextView tvBookTitle, @NonNull TextView tvChapterInfo,
      @NonNull TextView tvProgressPercent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBookmark = btnBookmark;
    this.btnChapterMenu = btnChapterMenu;
    this.btnDirectionHorizontal = btnDirectionHorizontal;
    this.btnDirectionVertical = btnDirectionVertical;
    this.btnFontLarge = btnFontLarge;
    this.btnFontMedium = btnFontMedium;
    this.btnFontSmall = btnFontSmall;
    this.btnFontXlarge = btnFontXlarge;
    this.btnNextChapter = btnNextChapter;
    this.btnPrevChapter = btnPrevChapter;
    this.btnThemeDark = btnThemeDark;
    this.btnThemeLight = btnThemeLight;
    this.chapterDrawer = chapterDrawer;
    this.drawerLayout = drawerLayout;
    this.overlay = overlay;
    this.progressBar = progressBar;
    this.readerSettings = readerSettings;
    this.readerToolbar = readerToolbar;
    this.readerViewpager = readerViewpager;
    this.statusBarGuide = statusBarGuide;
    this.tvBookTitle = tvBookTitle;
    this.tvChapterInfo = tvChapterInfo;
    this.tvProgressPercent = tvProgressPercent;
  }

  /**
   * Returns the root of the view tree that every other field sits under.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the inflater builds no layout
   * params for the root from a container.
   */
  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with the attach flag false and adds the root to parent itself only when asked.
   * Passing a parent still lets the inflater build layout params for the root from it.
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated root goes through the same checks as one supplied from outside.
    return bind(root);
  }

  /**
   * Looks up every required child in a fixed order, and the first one not found ends the search,
   * so the error names only that id even when several are missing. Example: if btn_back is present
   * but btn_bookmark is not, id holds R.id.btn_bookmark when the block is left, and that name is
   * reported.
   */
  @NonNull
  public static ActivityReaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // id is reassigned before each lookup so that after a break it still holds the id that failed.
    // The block ends in a return, so the code after it runs only through a break.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // result is cast to ImageView at this assignment, so a view of another type with this id
      // throws ClassCastException rather than being reported as missing.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_bookmark;
      ImageView btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.btn_chapter_menu;
      LinearLayout btnChapterMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnChapterMenu == null) {
        break missingId;
      }

      id = R.id.btn_direction_horizontal;
      TextView btnDirectionHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectionHorizontal == null) {
        break missingId;
      }

      id = R.id.btn_direction_vertical;
      TextView btnDirectionVertical = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectionVertical == null) {
        break missingId;
      }

      id = R.id.btn_font_large;
      TextView btnFontLarge = ViewBindings.findChildViewById(rootView, id);
      if (btnFontLarge == null) {
        break missingId;
      }

      id = R.id.btn_font_medium;
      TextView btnFontMedium = ViewBindings.findChildViewById(rootView, id);
      if (btnFontMedium == null) {
        break missingId;
      }

      id = R.id.btn_font_small;
      TextView btnFontSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSmall == null) {
        break missingId;
      }

      id = R.id.btn_font_xlarge;
      TextView btnFontXlarge = ViewBindings.findChildViewById(rootView, id);
      if (btnFontXlarge == null) {
        break missingId;
      }

      id = R.id.btn_next_chapter;
      LinearLayout btnNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (btnNextChapter == null) {
        break missingId;
      }

      id = R.id.btn_prev_chapter;
      LinearLayout btnPrevChapter = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevChapter == null) {
        break missingId;
      }

      id = R.id.btn_theme_dark;
      LinearLayout btnThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeDark == null) {
        break missingId;
      }

      id = R.id.btn_theme_light;
      LinearLayout btnThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeLight == null) {
        break missingId;
      }

      id = R.id.chapter_drawer;
      RecyclerView chapterDrawer = ViewBindings.findChildViewById(rootView, id);
      if (chapterDrawer == null) {
        break missingId;
      }

      // The drawer is the root itself, so there is no lookup and id is not changed. A root that is
      // not a DrawerLayout throws ClassCastException here, once the fourteen lookups above have
      // all succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reader_settings;
      LinearLayout readerSettings = ViewBindings.findChildViewById(rootView, id);
      if (readerSettings == null) {
        break missingId;
      }

      id = R.id.reader_toolbar;
      LinearLayout readerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (readerToolbar == null) {
        break missingId;
      }

      id = R.id.reader_viewpager;
      ReaderViewPager readerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (readerViewpager == null) {
        break missingId;
      }

      id = R.id.status_bar_guide;
      View statusBarGuide = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGuide == null) {
        break missingId;
      }

      id = R.id.tv_book_title;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_chapter_info;
      TextView tvChapterInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterInfo == null) {
        break missingId;
      }

      id = R.id.tv_progress_percent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is passed both as the private root and,
      // through drawerLayout, as a public field.
      return new ActivityReaderBinding((DrawerLayout) rootView, btnBack, btnBookmark,
          btnChapterMenu, btnDirectionHorizontal, btnDirectionVertical, btnFontLarge,
          btnFontMedium, btnFontSmall, btnFontXlarge, btnNextChapter, btnPrevChapter, btnThemeDark,
          btnThemeLight, chapterDrawer, drawerLayout, overlay, progressBar, readerSettings,
          readerToolbar, readerViewpager, statusBarGuide, tvBookTitle, tvChapterInfo,
          tvProgressPercent);
    }
    // Turns the numeric id left by the failing lookup into its resource name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view absent from the layout ends in this exception, so callers never get a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
