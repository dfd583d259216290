/*
 * Keeps a single LoadMoreItem footer at the end of a caller-owned list of mixed items and keeps
 * its status in step with a LoadMoreViewBinder. The add methods put new data before the footer and
 * move the footer back to the end. attach installs a scroll listener that switches the footer to
 * loading and calls LoadMoreSubject.onLoadMore once the last row is in view. The caller then
 * reports the result with setStatusNormal, setStatusNoMore or setStatusLoadFail. The footer object
 * and the binder are shared with the listener, so a status set here is what the listener reads.
 */
package com.dalreto.base.ui.widget.recycleview.multitype.loadmore;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class LoadMoreDelegate {

    /**
     * The only footer instance, and the object the list, the scroll listener and the binder all
     * share.
     */
    LoadMoreItem loadMoreItem = new LoadMoreItem();
    /**
     * Call setLoadMoreViewBinder before attach, because the listener keeps the binder it was built
     * with.
     */
    LoadMoreViewBinder loadMoreViewBinder = new LoadMoreViewBinder();

    /**
     * When false, addLoadMoreItem removes the footer instead of appending it, and scrolling no
     * longer starts a load.
     */
    boolean isEnable = true;
    boolean isEmptyView;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isEmptyView() {
        return isEmptyView;
    }

    public void setEmptyView(boolean emptyView) {
        isEmptyView = emptyView;
    }

    public LoadMoreViewBinder getLoadMoreViewBinder() {
        return loadMoreViewBinder;
    }

    public void setLoadMoreViewBinder(LoadMoreViewBinder loadMoreViewBinder) {
        this.loadMoreViewBinder = loadMoreViewBinder;
    }

    public LoadMoreItem getLoadMoreItem() {
        return loadMoreItem;
    }

    public void setStatusLoadFail() {
        setStatus(LoadMoreItem.LOAD_FAIL);
    }

    public void setStatusNoMore() {
        setStatus(LoadMoreItem.LOAD_NO_MORE);
    }

    public void setStatusLoading() {
        setStatus(LoadMoreItem.LOADING);
    }

    public void setStatusNormal() {
        setStatus(LoadMoreItem.LOAD_NORMAL);
    }

    /**
     * Updates the shared item first and then redraws it. The binder redraws only after it has
     * bound a holder; before that, the status appears on the first bind.
     */
    public void setStatus(int status) {
        loadMoreItem.setLoadStatus(status);
        loadMoreViewBinder.setStatus(loadMoreItem);
    }

    public void setTextLoading(String loading) {
        loadMoreItem.setLoading(loading);
        loadMoreViewBinder.setStatus(loadMoreItem);
    }

    public void setTextLoadFail(String loadFail) {
        loadMoreItem.setLoadFail(loadFail);
        loadMoreViewBinder.setStatus(loadMoreItem);
    }

    public void setTextLoadNoMore(String loadNoMore) {
        loadMoreItem.setLoadNoMore(loadNoMore);
        loadMoreViewBinder.setStatus(loadMoreItem);
    }


    public boolean isLoading() {
        return loadMoreItem.getLoadStatus() == LoadMoreItem.LOADING;
    }

    public boolean isNoMore() {
        return loadMoreItem.getLoadStatus() == LoadMoreItem.LOAD_NO_MORE;
    }


    /**
     * With empty or null newItems, this only moves the footer to the end. Example: old [a, b, F]
     * and new [c, d] give [a, b, c, d, F]. If the footer was missing or not last, it is removed
     * and appended after the new items. A null oldItems with non-empty newItems returns without
     * change.
     */
    public void addAllItem(List<Object> oldItems, List<?> newItems) {
        if (newItems != null && newItems.size() != 0) {
            final int itemsSize = newItems.size();

            if (oldItems == null || newItems == null || itemsSize <= 0) return;

            final int oldItemsSize = oldItems.size();
            if (oldItemsSize > 0) {

                final Object lastItem = oldItems.get(oldItemsSize - 1);
                // LoadMoreItem does not override equals, so this tests identity with the shared
                // footer.
                if (loadMoreItem.equals(lastItem)) {
                    oldItems.addAll(oldItemsSize - 1, newItems);
                } else {
                    // remove(Object) drops only the first occurrence.
                    oldItems.remove(loadMoreItem);

                    oldItems.addAll(newItems);
                    addLoadMoreItem(oldItems);
                }
            } else {
                oldItems.addAll(newItems);
                addLoadMoreItem(oldItems);
            }

        } else {
            refreshLastLoadMore(oldItems);
        }
    }

    /**
     * Example: [a, F, b] becomes [a, b, F], or [a, b] when loading more is disabled.
     */
    public void refreshLastLoadMore(List<Object> oldItems) {
        oldItems.remove(loadMoreItem);
        addLoadMoreItem(oldItems);
    }

    /**
     * The footer is removed before deduplication so the comparator never sees it. The list comes
     * back in comparator order, and the comparator must accept every data element in it.
     */
    public <T> void addDuplicateAllItem(List<Object> oldItems, List<?> newItems, Comparator<T> comparator) {
        if (newItems != null && newItems.size() != 0) {

            if (oldItems != null) {
                oldItems.remove(loadMoreItem);
                oldItems.addAll(newItems);
                removeDuplicateElement(oldItems, comparator);
                addLoadMoreItem(oldItems);

            }


        } else {
            refreshLastLoadMore(oldItems);
        }
    }


    /**
     * Casts the layout manager to LinearLayoutManager, so attach works only with a linear (or
     * grid) layout.
     */
    private static class EndlessScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Example: 20 items, 5 child views and first visible position 15 give 15 <= 15, so a load
         * starts once the last item is in view.
         */
        private static final int VISIBLE_THRESHOLD = 0;

        LoadMoreDelegate loadMoreDelegate;

        private final LoadMoreSubject loadMoreSubject;
        LoadMoreItem loadMoreItem;
        LoadMoreViewBinder loadMoreViewBinder;

        /**
         * Retry starts a new load without checking canLoad or isEnable.
         */
        View.OnClickListener onFailClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreItem.setStatusLoading();
                loadMoreViewBinder.setStatus(loadMoreItem);
                loadMoreSubject.onLoadMore();
            }
        };

        private EndlessScrollListener(LoadMoreDelegate loadMoreDelegate, LoadMoreSubject loadMoreSubject, LoadMoreItem loadMoreItem, LoadMoreViewBinder loadMoreViewBinder) {
            this.loadMoreDelegate = loadMoreDelegate;
            this.loadMoreSubject = loadMoreSubject;
            this.loadMoreItem = loadMoreItem;
            this.loadMoreViewBinder = loadMoreViewBinder;
            // Routes clicks on the binder's fail view to the retry handler above.
            loadMoreViewBinder.setOnFailClick(onFailClick);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            if (!loadMoreSubject.canLoad()) {
                return;
            }
            // Upward scrolls are ignored; a dy of 0 still passes this check.
            if (dy < 0 || loadMoreItem.isLoading()) return;


            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            final int visibleItemCount = recyclerView.getChildCount();
            final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if ((layoutManager.getItemCount() - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD) && loadMoreDelegate.isEnable() && !loadMoreItem.isNoMore() && !loadMoreItem.isLoading()) {
                loadMoreItem.setStatusLoading();
                loadMoreViewBinder.setStatus(loadMoreItem);
                loadMoreSubject.onLoadMore();
            }
        }
    }

    /**
     * onLoadMore is called when the footer is already in LOADING state. Until the caller sets
     * another status, no further load is triggered by scrolling.
     */
    public interface LoadMoreSubject {
        void onLoadMore();

        boolean canLoad();
    }


    /**
     * Same placement rules as addAllItem for one element; a null list or null item leaves the list
     * unchanged.
     */
    public void addItem(List<Object> items, Object item) {

        if (items == null || item == null) return;

        final int size = items.size();

        if (size > 0) {

            final Object lastItem = items.get(size - 1);
            if (loadMoreItem.equals(lastItem)) {
                items.add(size - 1, item);
            } else {
                items.remove(loadMoreItem);

                items.add(item);
                addLoadMoreItem(items);
            }
        } else {
            items.add(item);
            addLoadMoreItem(items);
        }

    }


    /**
     * add does not check for an existing footer, so callers remove it first or add only to a list
     * that lacks it.
     */
    public void addLoadMoreItem(List<Object> items) {
        if (isEnable) {
            items.add(loadMoreItem);
        } else {
            items.remove(loadMoreItem);
        }
    }


    /**
     * Each call adds another listener to the RecyclerView.
     */
    public void attach(RecyclerView recyclerView, LoadMoreSubject loadMoreSubject) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new EndlessScrollListener(this, loadMoreSubject, loadMoreItem, loadMoreViewBinder));
    }


    /**
     * TreeSet keeps the first of any elements the comparator calls equal and sorts the rest.
     * Example: [3, 1, 3] becomes [1, 3]. The same list object is refilled and returned.
     */
    public <T> List<T> removeDuplicateElement(List<T> datas, Comparator comparator) {
        if (datas == null) {
            return null;
        }
        TreeSet<T> treeSet = new TreeSet(comparator);
        treeSet.addAll(datas);
        datas.clear();
        datas.addAll(treeSet);
        return datas;
    }


}
