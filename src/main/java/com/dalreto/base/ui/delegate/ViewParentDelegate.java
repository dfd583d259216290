/*
 * Lets a screen's UI be built by a plain object instead of a Fragment. The view comes from
 * `getLayoutView`, a layout id or the host container. It is optionally stacked under a toolbar,
 * then attached to the container, and the resulting root holds `findViewById` lookups. Subclasses
 * supply `getLayoutId` and `init`, and callers call `onCreateView` after inflation to run `init`.
 * Child helpers registered in `childDelegateHelpers` are consulted on back press and destroyed
 * with the delegate. Pending Rx work in `disposables` is cleared in `onDestroy`.
 */
package com.dalreto.base.ui.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalreto.base.R;
import com.dalreto.base.i.IRxDisManger;
import com.dalreto.base.ui.delegate.base.ChildDelegateHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewParentDelegate implements ViewDelegateIml, IRxDisManger {
    protected Context mContext;
    protected View mContentView;
    protected ViewGroup mContentParentView;

    protected ViewGroup mRootView;
    protected Bundle mBundle;

    /**
     * Created lazily by `addChildDelegateHelper` and left null until then, so every reader
     * null-checks it; only registered children are destroyed in `onDestroy` and asked in
     * `onBackPressed`.
     */
    List<ChildDelegateHelper> childDelegateHelpers;

    public ViewParentDelegate() {

    }

    public void removeChildDelegateHelper(ChildDelegateHelper childDelegateHelper) {
        if (childDelegateHelpers != null) {
            if (childDelegateHelper != null) {
                childDelegateHelpers.remove(childDelegateHelper);
            }
        }
    }

    /**
     * The child's own `destroy` also removes itself from this list through `destroyByDelegate`, so
     * the second removal finds nothing and changes nothing.
     */
    public void destroyChildDelegateHelper(ChildDelegateHelper childDelegateHelper) {
        removeChildDelegateHelper(childDelegateHelper);
        if (childDelegateHelper != null) {
            childDelegateHelper.destroy();
        }
    }

    public void addChildDelegateHelper(ChildDelegateHelper childDelegateHelper) {
        if (childDelegateHelper == null) return;
        if (childDelegateHelpers == null) {
            childDelegateHelpers = new ArrayList<>();
        }
        childDelegateHelpers.add(childDelegateHelper);
    }

    
    /**
     * The child is not registered, so it gets no back presses and is not destroyed by `onDestroy`;
     * the caller owns its lifetime. Building needs `getContentView()` to be non-null, so call this
     * only after inflation.
     */
    public <T extends ChildDelegateHelper> T childDelegateHelperBuild(Class<T> child) {
        return ChildDelegateHelper.childDelegateHelperBuild(this, child);
    }

    /**
     * The builder returns null on any failure, and `addChildDelegateHelper` ignores null, so a
     * failed build is returned as null and never enters the list.
     */
    public <T extends ChildDelegateHelper> T buildChildWithList(Class<T> child) {
        T childDelegateHelper = ChildDelegateHelper.childDelegateHelperBuild(this, child);
        addChildDelegateHelper(childDelegateHelper);
        return childDelegateHelper;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Inflated with a null parent, so root layout attributes from the XML are not applied;
     * `setContentView` replaces the layout params anyway.
     */
    protected View getToolBar(Context context) {
        Integer toolBar = getToolBar();
        if (toolBar != null) {
            return LayoutInflater.from(context).inflate(toolBar, null, false);
        }
        return null;
    }

    public ViewParentDelegate replaceContainer(ViewGroup container) {
        return replaceContainer(container, null);
    }

    /**
     * The container must be non-null; its context is stored first, so `inflateView` never falls
     * back to the inflater's context here.
     */
    @Override
    public ViewParentDelegate replaceContainer(ViewGroup container, Bundle savedInstanceState) {
        mContext = container.getContext();
        // 放入数据
        mContentParentView = container;
        inflateView(LayoutInflater.from(mContext), mContentParentView, savedInstanceState);
        return this;
    }

    /**
     * Content source order: `getLayoutView`, then the layout id, then the parent container itself.
     * If all three are null it throws, for example on `inflateContentView` when `getLayoutId`
     * returns null and no container was ever set.
     */
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBundle = savedInstanceState;
        if (mContext == null) {
            mContext = inflater.getContext();
        }

        View contentView = getLayoutView(container);
        if (contentView == null) {
            Integer layoutId = getLayoutId();
            if (layoutId != null) {
                // `attachToRoot` is false because `onAttachView` adds the final root to the
                // container later, possibly wrapped in a toolbar column.
                contentView = inflater.inflate(layoutId, container, false);
            }
        }
        if (contentView == null) {
            contentView = mContentParentView;
        }
        if (contentView == null) {
            throw new IllegalArgumentException("contentView cannot null");
        }
        return setContentView(contentView);
    }

    public View inflateContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflateView(inflater, null, savedInstanceState);
    }

    /**
     * With a toolbar, the root becomes a vertical `LinearLayout`: the toolbar on top, then the
     * content filling the rest. `getTopPadding` is added both to the toolbar's top padding and to
     * its height. For example, a top padding of 24px and a `toolbar_def_height` of 56px give an
     * 80px toolbar whose content still has 56px below the padding.
     */
    protected View setContentView(View contentView) {
        if (mContext == null) {
            mContext = contentView.getContext();
        }
        mContentView = contentView;
        View toolBar = getToolBar(mContext);
        if (toolBar != null) {
            int topPadding = getTopPadding();
            int toolBarPaddingTop = toolBar.getPaddingTop() + topPadding;
            toolBar.setPadding(toolBar.getPaddingLeft(), toolBarPaddingTop, toolBar.getPaddingRight(), toolBar.getPaddingBottom());
            LinearLayout topLinear = new LinearLayout(mContext);
            topLinear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            topLinear.setOrientation(LinearLayout.VERTICAL);
            int toolBarHeight = topPadding + mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_def_height);
            toolBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toolBarHeight));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            topLinear.addView(toolBar);
            topLinear.addView(mContentView, layoutParams);
            mRootView = topLinear;
        } else if (mContentView instanceof ViewGroup) {
            mRootView = (ViewGroup) mContentView;
        } else {
            mRootView = new FrameLayout(mContext);
            mRootView.addView(mContentView);
        }
        onAttachView(mContentParentView, mRootView);
        return mRootView;
    }

    public ViewGroup.LayoutParams getContentViewLayoutParams() {
        return mContentView.getLayoutParams();
    }


    public View getContentView() {
        return mContentView;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }


    /**
     * Order: destroy children, clear Rx work, detach from the container, then null the context,
     * which marks the delegate destroyed. An exception in an earlier step skips the rest,
     * including nulling the context.
     */
    public void onDestroy() {
        try {
            ChildDelegateHelper.childDelegateHelperDestroy(childDelegateHelpers);
            clear();
            onDetachView(mContentParentView, mRootView);
            mContext = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also true before any inflation, since `mContext` starts null.
     */
    public boolean isDestory() {
        return mContext == null;
    }

    /**
     * Passes the bundle stored by `inflateView`, so this must be called after inflation.
     */
    public void onCreateView() {
        init(mBundle);
    }

    /**
     * Detaching first lets this run again for the same parent without `addView` failing because
     * the view already has a parent. When the content is the container itself, nothing is added.
     */
    protected void onAttachView(ViewGroup contentParentView, View contentView) {
        onDetachView(contentParentView, contentView);
        if (contentParentView != null && contentParentView != contentView) {
            contentParentView.addView(contentView);
        }
    }

    protected void onDetachView(ViewGroup contentParentView, View contentView) {
        try {
            if (contentParentView != null && contentView != null && contentParentView != contentView && contentView.getParent() != null) {
                contentParentView.removeView(contentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public int getTopPadding() {
        return 0;
    }

    public void updateData() {

    }


    public boolean dispatchRouter() {
        return false;
    }

    protected CompositeDisposable disposables;

    @Override
    public void setDisposables(CompositeDisposable disposables) {

    }

    /**
     * Created on first use; `clear` in `onDestroy` disposes whatever was added here.
     */
    @Override
    public void addReqDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }


    /**
     * `clear` disposes the held disposables but, unlike `dispose`, leaves the composite usable for
     * later additions.
     */
    @Override
    public void clear() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    /**
     * Searches the root, so toolbar views are found too; needs `setContentView` to have run,
     * otherwise `mRootView` is null.
     */
    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Children are asked in the order they were added, and the first that returns true consumes
     * the press.
     */
    public boolean onBackPressed() {
        return ChildDelegateHelper.childOnBackPressed(childDelegateHelpers);
    }

    /**
     * `onDestroy` runs here only when the second `unregister` call returns false.
     */
    public void finish() {
        ViewDelegateHelper.getInstance().unregister(this);
        boolean unregister = ViewDelegateHelper.getInstance().unregister(mContext, this);
        if (!unregister) onDestroy();
    }

    public void activityFinish() {
        Context context = getContext();
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void onStateVisible(boolean visible) {

    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * May return null when `getLayoutView` supplies the view or the container is used as content.
     */
    public abstract Integer getLayoutId();

    public View getLayoutView(ViewGroup container) {
        return null;
    }


    protected Integer getToolBar() {
        return null;
    }

    public abstract void init(Bundle savedInstanceState);


}
