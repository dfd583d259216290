/*
 * Delegate that by default calls onCreateView as soon as its content view is set; clearing
 * isInflateWithCreateView lets a subclass skip that automatic call.
 */
package com.dalreto.base.ui.delegate;

import android.view.View;

public abstract class ViewDelegate extends ViewParentDelegate {

    protected boolean isInflateWithCreateView = true;

    public boolean isInflateWithCreateView() {
        return isInflateWithCreateView;
    }

    public void setInflateWithCreateView(boolean inflateWithCreateView) {
        isInflateWithCreateView = inflateWithCreateView;
    }

    @Override
    protected View setContentView(View view) {
        // The parent's setContentView finishes before onCreateView runs, and its result is
        // returned unchanged.
        View result = super.setContentView(view);
        if (isInflateWithCreateView) {
            onCreateView();
        }
        return result;
    }

}
