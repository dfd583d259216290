/*
 * Binds the item_page layout, a FrameLayout root around one PageView, to typed fields. inflate
 * builds the layout and passes the root to bind. bind finds page_view below the root and throws
 * NullPointerException naming that id if it is absent; otherwise it wraps both views in a new
 * instance.
 */
package com.zalratec.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalratec.core.R;
import com.zalratec.core.widget.PageView;

public final class ItemPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PageView pageView;

  private ItemPageBinding(@NonNull FrameLayout rootView, @NonNull PageView pageView) {
    this.rootView = rootView;
    this.pageView = pageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.page_view;
      // The generic lookup is cast to PageView at this assignment, so a view of another type with
      // this id throws ClassCastException instead of the missing-view error.
      PageView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails at this cast, after page_view has already been
      // found.
      return new ItemPageBinding((FrameLayout) rootView, pageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
