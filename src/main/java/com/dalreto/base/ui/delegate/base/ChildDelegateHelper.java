/*
 * Small helpers attached to a `ViewParentDelegate` that share its view tree and context.
 * `childDelegateHelperBuild` creates one reflectively, binds it to the parent and runs `init`,
 * which calls `findView`. The static list helpers destroy a set of children or ask each one in
 * turn to handle back. `destroy` by default only unlinks the child from its parent's list.
 */
package com.dalreto.base.ui.delegate.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalreto.base.ui.delegate.ViewParentDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类
 */
public abstract class ChildDelegateHelper<T extends ViewParentDelegate> {

    T viewParentDelegate;
    protected Context mContext;

    public ChildDelegateHelper() {

    }

    /**
     * Needs a no-arg constructor. Any exception, including a parent with no content view yet, is
     * printed and turned into a null result.
     */
    public static <T extends ChildDelegateHelper, K extends ViewParentDelegate> T childDelegateHelperBuild(K delegate, Class<T> childClass) {
        try {
            T child = childClass.newInstance();
            child.setViewParentDelegate(delegate);
            child.init();
            return child;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Iterates a copy because each `destroy` removes the helper from its parent's list, which may
     * be this same list; iterating the original during removal would throw
     * `ConcurrentModificationException`.
     */
    public static void childDelegateHelperDestroy(List<? extends ChildDelegateHelper> helperList) {
        if (helperList != null) {
            ArrayList<? extends ChildDelegateHelper> chirds = new ArrayList<>(helperList);
            for (ChildDelegateHelper helper : chirds) {
                if (helper != null) {
                    helper.destroy();
                }
            }
            helperList.clear();
        }
    }

    public static boolean childOnBackPressed(List<? extends ChildDelegateHelper> helperList) {
        if (helperList != null) {
            for (ChildDelegateHelper helper : helperList) {
                if (helper != null && helper.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setViewParentDelegate(T viewParentDelegate) {
        this.viewParentDelegate = viewParentDelegate;
        // Takes the context from the parent's content view, so the parent must already be
        // inflated. This context stays set even after the parent's own context is nulled on
        // destroy.
        mContext = viewParentDelegate.getContentView().getContext();
    }


    public Context getContext() {
        return viewParentDelegate.getContext();
    }

    public <T extends View> T findViewById(int id) {
        return viewParentDelegate.findViewById(id);
    }

    public T getViewParentDelegate() {
        return viewParentDelegate;
    }

    public ViewGroup getContainer() {
        return getViewParentDelegate().getRootView();
    }

    public void init() {
        findView();
    }


    /**
     * The default only unregisters; subclasses that hold resources override this and should still
     * call it.
     */
    public void destroy() {
        destroyByDelegate();
    }

    public void destroyByDelegate(ChildDelegateHelper childDelegateHelper) {
        if (childDelegateHelper != null) {
            ViewParentDelegate viewDelegate = childDelegateHelper.viewParentDelegate;
            if (viewDelegate != null) {
                viewDelegate.removeChildDelegateHelper(childDelegateHelper);
            }
        }
    }

    public void destroyByDelegate() {
        destroyByDelegate(this);
    }

    public boolean onBackPressed() {
        return false;
    }

    public void findView() {

    }

}
