/*
 * Gives typed access to one bookshelf item's views: cover image, selection checkbox image, cover
 * container, progress bar, title and progress text. inflate builds the item_bookshelf layout and
 * hands it to bind, which finds each child by id under the root and passes all of them to the
 * private constructor. A binding exists only once every lookup has succeeded, so the public fields
 * are never null, and getRoot returns the ConstraintLayout to place in a list or parent.
 */
package com.dalreto.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalreto.reader.R;

public final class ItemBookshelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivSelectCheckbox;

  @NonNull
  public final ConstraintLayout layoutCoverContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBookTitle;

  @NonNull
  public final TextView tvProgress;

  /**
   * Callers cannot build one directly; bind is the only path and supplies checked views.
   */
  private ItemBookshelfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBookCover,
      @NonNull ImageView ivSelectCheckbox, @NonNull ConstraintLayout layoutCoverContainer,
      @NonNull ProgressBar progressBar, @NonNull TextView tvBookTitle,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivSelectCheckbox = ivSelectCheckbox;
    this.layoutCoverContainer = layoutCoverContainer;
    this.progressBar = progressBar;
    this.tvBookTitle = tvBookTitle;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; with attachToParent true the code adds root itself,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.item_bookshelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookshelfBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in a fixed order, and any null jumps past the return to the error code below
    // with id set to the view just tried.
    missingId: {
      id = R.id.iv_book_cover;
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_select_checkbox;
      ImageView ivSelectCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectCheckbox == null) {
        break missingId;
      }

      id = R.id.layout_cover_container;
      ConstraintLayout layoutCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoverContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_book_title;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // layoutCoverContainer is a separate child; this cast applies to the root and throws
      // ClassCastException if it is not a ConstraintLayout.
      return new ItemBookshelfBinding((ConstraintLayout) rootView, ivBookCover, ivSelectCheckbox,
          layoutCoverContainer, progressBar, tvBookTitle, tvProgress);
    }
    // Example: if only tv_progress is missing, every earlier lookup passes, id is
    // R.id.tv_progress, and its resource name completes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
