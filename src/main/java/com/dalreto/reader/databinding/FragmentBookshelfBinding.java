/*
 * Binds the bookshelf fragment layout and exposes nine views: the cancel, delete, edit and
 * go-to-library buttons, the edit-actions, empty and header containers, the books RecyclerView and
 * the selected-count text. The three-argument inflate gives the parent to the inflater for layout
 * params but attaches only on request. bind resolves the nine IDs one by one in alphabetical order
 * of their names. It throws a NullPointerException naming the first missing ID, so a constructed
 * binding never has a null field.
 */
package com.dalreto.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalreto.reader.R;

/**
 * Neither shows nor hides any view. Setting the visibility of the empty, header and edit-actions
 * containers and the selected-count text is up to the code that holds this binding.
 */
public final class FragmentBookshelfBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button btnCancel;

    public final Button btnDelete;

    public final Button btnEdit;

    public final Button btnGoLibrary;

    public final LinearLayout layoutEditActions;

    public final LinearLayout layoutEmpty;

    public final LinearLayout layoutHeader;

    public final RecyclerView recyclerViewBooks;

    public final TextView tvSelectedCount;

    /**
     * Private, so instances come only from bind, after every view has passed the null check.
     */
    private FragmentBookshelfBinding(ConstraintLayout rootView, Button btnCancel, Button btnDelete,
            Button btnEdit, Button btnGoLibrary, LinearLayout layoutEditActions,
            LinearLayout layoutEmpty, LinearLayout layoutHeader, RecyclerView recyclerViewBooks,
            TextView tvSelectedCount) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.btnGoLibrary = btnGoLibrary;
        this.layoutEditActions = layoutEditActions;
        this.layoutEmpty = layoutEmpty;
        this.layoutHeader = layoutHeader;
        this.recyclerViewBooks = recyclerViewBooks;
        this.tvSelectedCount = tvSelectedCount;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent: no layout params come from a container, and the view is not
     * attached.
     */
    public static FragmentBookshelfBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBookshelfBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it even though
        // attachToRoot is false. The root is attached only by the addView below.
        View root = inflater.inflate(R.layout.fragment_bookshelf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBookshelfBinding bind(View rootView) {
        int id;
        // Each lookup writes its ID into id first. A break therefore leaves id pointing at the
        // view that failed, and later lookups are skipped.
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_edit;
            Button btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btn_go_library;
            Button btnGoLibrary = ViewBindings.findChildViewById(rootView, id);
            if (btnGoLibrary == null) {
                break missingId;
            }

            id = R.id.layout_edit_actions;
            LinearLayout layoutEditActions = ViewBindings.findChildViewById(rootView, id);
            if (layoutEditActions == null) {
                break missingId;
            }

            id = R.id.layout_empty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            // Lookups search only below this binding's own root. Another layout that uses the
            // recycler_view_books ID does not affect the view found here.
            id = R.id.recycler_view_books;
            RecyclerView recyclerViewBooks = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewBooks == null) {
                break missingId;
            }

            id = R.id.tv_selected_count;
            TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCount == null) {
                break missingId;
            }

            // All nine views are non-null at this point. The cast expects a ConstraintLayout root
            // and throws ClassCastException otherwise.
            return new FragmentBookshelfBinding((ConstraintLayout) rootView, btnCancel, btnDelete,
                    btnEdit, btnGoLibrary, layoutEditActions, layoutEmpty, layoutHeader,
                    recyclerViewBooks, tvSelectedCount);
        }
        // For example, a layout without tv_selected_count produces "Missing required view with ID:
        // " followed by "<package>:id/tv_selected_count".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
