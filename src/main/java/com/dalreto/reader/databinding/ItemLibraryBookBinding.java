/*
 * Gives typed access to one library book item's views: cover, author, description, title, heat and
 * word count. inflate creates the item_library_book layout and forwards it to bind, which resolves
 * each child by id under the given root and throws on the first one it cannot find. Instances are
 * built only after all six lookups succeed, so each public field is non-null, and getRoot returns
 * the ConstraintLayout.
 */
package com.dalreto.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalreto.reader.R;

public final class ItemLibraryBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookDescription;

  @NonNull
  public final TextView tvBookTitle;

  @NonNull
  public final TextView tvHeat;

  @NonNull
  public final TextView tvWordCount;

  /**
   * Private; bind is the one way in, and it passes only non-null views.
   */
  private ItemLibraryBookBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBookCover,
      @NonNull TextView tvAuthor, @NonNull TextView tvBookDescription, @NonNull TextView tvBookTitle,
      @NonNull TextView tvHeat, @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.tvAuthor = tvAuthor;
    this.tvBookDescription = tvBookDescription;
    this.tvBookTitle = tvBookTitle;
    this.tvHeat = tvHeat;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLibraryBookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibraryBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching happens below, and attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_library_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryBookBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Uses the same id constants for cover and title as the bookshelf item, but each lookup is
    // confined to this root.
    missingId: {
      id = R.id.iv_book_cover;
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_description;
      TextView tvBookDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDescription == null) {
        break missingId;
      }

      id = R.id.tv_book_title;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_heat;
      TextView tvHeat = ViewBindings.findChildViewById(rootView, id);
      if (tvHeat == null) {
        break missingId;
      }

      id = R.id.tv_word_count;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemLibraryBookBinding((ConstraintLayout) rootView, ivBookCover, tvAuthor,
          tvBookDescription, tvBookTitle, tvHeat, tvWordCount);
    }
    // Example: a root lacking tv_heat but having the three views checked before it leaves id as
    // R.id.tv_heat, which names the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
