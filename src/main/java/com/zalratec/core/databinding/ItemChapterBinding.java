/*
 * Binds the item_chapter layout, a LinearLayout root holding two TextViews, to typed fields.
 * inflate creates the layout and passes its root to bind. bind looks up tv_chapter_index, then
 * tv_chapter_title, below that root and fails on the first one absent. The root itself must be a
 * LinearLayout, or the cast at the return throws ClassCastException.
 */
package com.zalratec.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalratec.core.R;

public final class ItemChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChapterIndex;

  @NonNull
  public final TextView tvChapterTitle;

  private ItemChapterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChapterIndex,
      @NonNull TextView tvChapterTitle) {
    this.rootView = rootView;
    this.tvChapterIndex = tvChapterIndex;
    this.tvChapterTitle = tvChapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the root is added to parent at most once, here.
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // If both TextViews are missing, only tv_chapter_index is reported, because the search stops
    // at the first failure and id still holds that value.
    missingId: {
      id = R.id.tv_chapter_index;
      TextView tvChapterIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterIndex == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      TextView tvChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      return new ItemChapterBinding((LinearLayout) rootView, tvChapterIndex, tvChapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
