/*
 * Drives a RecyclerView through a MultiTypeAdapter whose item list holds the content rows, plus a
 * load-more footer managed by LoadMoreDelegate or a single empty placeholder. It can also hook a
 * SmartRefreshLayout for pull-to-refresh. Call order matters: attach the RecyclerView first, then
 * run a layout method (which creates the adapter and registers the footer and empty binders), then
 * register content binders, then call buildAdapter. Page results arrive through updateNotify or
 * updateItemsWithNotify, which end the refresh, replace or append items through the delegate, set
 * the footer status and notify. The refresh listener and the load-more subject read each other's
 * state (delegate loading, isFreshing), so a refresh and a footer load never start together.
 */
package com.dalreto.base.ui.widget.recycleview.multitype;

import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreto.base.ui.widget.recycleview.RefreshRecycleView;
import com.dalreto.base.ui.widget.recycleview.multitype.loadmore.EmptyItem;
import com.dalreto.base.ui.widget.recycleview.multitype.loadmore.EmptyItemBinder;
import com.dalreto.base.ui.widget.recycleview.multitype.loadmore.LoadMoreDelegate;
import com.dalreto.base.ui.widget.recycleview.multitype.loadmore.LoadMoreItem;
import com.dalreto.base.ui.widget.recycleview.multitype.loadmore.LoadMoreViewBinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

public class MultiAdapterHelper {
    /**
     * Only the RecyclerView is attached, so refreshLayout stays null and finishFresh and
     * finishLoadMore leave no refresh view to stop.
     */
    public static MultiAdapterHelper create(RecyclerView recyclerView) {
        final MultiAdapterHelper helper = new MultiAdapterHelper();
        helper.attachRecyclerView(recyclerView);
        return helper;
    }

    public static MultiAdapterHelper create(SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        final MultiAdapterHelper helper = new MultiAdapterHelper();
        helper.attachRecyclerView(recyclerView);
        helper.attachRefreshView(refreshLayout);
        return helper;
    }

    /**
     * The passed view itself serves as the refresh layout, while its inner RecyclerView receives
     * the adapter.
     */
    public static MultiAdapterHelper create(RefreshRecycleView refreshRecycleView) {
        final MultiAdapterHelper helper = new MultiAdapterHelper();
        helper.attachRecyclerView(refreshRecycleView.getRecyclerView());
        helper.attachRefreshView(refreshRecycleView);
        return helper;
    }

    /**
     * Stays null until setLayoutManager runs, and the register and notify methods dereference it,
     * so a layout method must be called before them.
     */
    MultiTypeAdapter mAdapter;
    /**
     * The adapter is handed this very list, so every change here is what the adapter shows after
     * the next notify. It can hold content, the footer and the empty item.
     */
    List<Object> items;
    LoadMoreDelegate loadMoreDelegate = new LoadMoreDelegate();
    LoadMoreViewBinder loadMoreViewBinder;
    EmptyItemBinder emptyItemBinder;
    /**
     * The same instance is reused, so contains and remove can find the placeholder by equality.
     */
    EmptyItem emptyItem = new EmptyItem();
    /**
     * Read by the delegate through loadMoreSubject.canLoad.
     */
    boolean canLoadMore = true;
    SmartRefreshLayout refreshLayout;
    OnLoadMoreListener onLoadMoreListener;
    OnFreshListener onFreshListener;

    /**
     * Set only when a pull-to-refresh starts while no footer load is running, and cleared by
     * finishFresh or cancelLoading. While it is set, onLoadMore refuses to start.
     */
    boolean isFreshing;
    RecyclerView mRv;
    public MultiAdapterHelper(){
        this.items = new ArrayList<>();
    }

    /**
     * Clears the flag without telling the refresh layout to stop its animation; finishFresh does
     * both.
     */
    public void cancelLoading(){
        isFreshing = false;
    }

    public void finishFresh(){
        isFreshing = false;
        if(refreshLayout!=null) refreshLayout.finishRefresh();
    }

    public void finishLoadMore(){
        if(refreshLayout!=null) refreshLayout.finishLoadMore();
    }
    /**
     * Must run before any layout or buildAdapter call, because those read mRv and its context.
     */
    public MultiAdapterHelper attachRecyclerView(RecyclerView recyclerView){
        mRv = recyclerView;
        if(recyclerView!=null){
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        return this;
    }
    /**
     * The refresh layout's own load-more is switched off, so paging happens only through the
     * footer item. The argument must be non-null because it is dereferenced right away.
     */
    public MultiAdapterHelper attachRefreshView(SmartRefreshLayout refreshLayout){
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The listener learns whether a footer load is running before the refresh is
                // accepted or aborted.
                if(onFreshListener!=null)onFreshListener.onFreshPre(loadMoreDelegate.isLoading());
                // When a footer load is in progress, the refresh is closed at once and onFresh is
                // never called.
                if(loadMoreDelegate.isLoading()){
                    refreshLayout.finishRefresh();
                    return;
                }else {
                    isFreshing = true;
                }
                if(onFreshListener!=null)onFreshListener.onFresh();
            }
        });
        return this;
    }

    /**
     * Footer and empty items are the rows that span the whole grid width.
     */
    public boolean isDefMultiSpanSizeLookup(Object obj){
        return obj!=null&&(obj instanceof LoadMoreItem||obj instanceof EmptyItem);
    }

    /**
     * Compares exact class names, so an instance of a subclass of clazz does not match.
     */
    public boolean isClass(Class clazz,Object obj){
        return obj!=null&&clazz!=null&&clazz.getName().equals(obj.getClass().getName());
    }

    public MultiAdapterHelper setLayoutSpan(final int span){
        setLayoutSpan(span,LinearLayoutManager.VERTICAL);
        return this;
    }
    /**
     * Builds a grid where each content item takes one cell and the footer or empty item takes the
     * whole row. With span 2, content shows two per row.
     */
    public MultiAdapterHelper setLayoutSpan(final int span,int orientation){
        // Exceptions thrown during child layout are printed and swallowed instead of crashing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mRv.getContext(), span) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position indexes the shared list directly, because the adapter shows the same
                // list.
                final Object obj = items.get(position);
                return isDefMultiSpanSizeLookup(obj)?span:1;
            }
        });
        gridLayoutManager.setOrientation(orientation);
        setLayoutManager(gridLayoutManager);
        return this;
    }

    /**
     * Each pair gives a per-row count and the class it applies to.
     */
    public MultiAdapterHelper setLayoutSpan(final Pair<Integer,Class>...spans){
        // total span is the product of all per-type spans so each of them divides it evenly
        int span = 1;
        final int length = spans.length;
        for(Pair<Integer,Class> item :spans){
            span*=item.first;
        }

        // With spans (2,A) and (3,B) the total is 6, so A takes 3 cells (two per row) and B takes
        // 2 cells (three per row). Footer, empty and unmatched types take all 6. Empty varargs
        // give span 1.
        final int realSpan = span;
        GridLayoutManager manager = new GridLayoutManager(mRv.getContext(), realSpan) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object obj = items.get(position);
                if(isDefMultiSpanSizeLookup(obj)) return realSpan;
                for(int i=0;i<length;i++){
                    Pair<Integer,Class> item = spans[i];
                    if(isClass(item.second,obj)) return realSpan/item.first;
                }
                return realSpan;
            }
        });
        // Unlike setLayoutSpan(span, orientation), this variant is always vertical.
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);
        return this;
    }

    /**
     * The caller's lookup fully replaces the default one, so it must widen the footer and empty
     * rows itself if that is wanted.
     */
    public MultiAdapterHelper setLayoutSpan(final int span,GridLayoutManager.SpanSizeLookup spanSizeLookup){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mRv.getContext(), span) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(gridLayoutManager);
        return this;
    }

    /**
     * If no layout method has run, mAdapter is null, so a one-column vertical grid is built, which
     * also creates the adapter before it is attached.
     */
    public MultiAdapterHelper buildAdapter(){
        if(mAdapter==null) setLayoutSpan(1);
        mRv.setAdapter(mAdapter);
        return this;
    }

    public MultiAdapterHelper buildAdapter(int orientation){
        if(mAdapter==null) setLayoutSpan(1,orientation);
        mRv.setAdapter(mAdapter);
        return this;
    }

    /**
     * Each call builds a new MultiTypeAdapter, so any binders registered before a later call must
     * be registered again. The footer and empty binders are registered here every time.
     */
    public MultiAdapterHelper setLayoutManager(final RecyclerView.LayoutManager layoutManager){
        mRv.setLayoutManager(layoutManager);
        // The delegate gets the RecyclerView together with loadMoreSubject, through which it asks
        // canLoad and triggers onLoadMore.
        loadMoreDelegate.attach(mRv,loadMoreSubject);
        mAdapter = new MultiTypeAdapter();
        loadMoreViewBinder = loadMoreDelegate.getLoadMoreViewBinder();
        emptyItemBinder = new EmptyItemBinder();
        mAdapter.register(LoadMoreItem.class, loadMoreViewBinder);
        mAdapter.register(EmptyItem.class,emptyItemBinder);
        mAdapter.setItems(items);
        return this;
    }


    public <T> MultiAdapterHelper register(Class<? extends T> clazz, ItemViewBinder<T, ?> itemViewBinder){
        mAdapter.register(clazz,itemViewBinder);
        return this;
    }

    /**
     * The varargs are copied into a raw ItemViewBinder array for MultiType's one-to-many
     * registration. The Linker then picks a binder by its index in that array for each item.
     */
    public <T> MultiAdapterHelper register(Class<? extends T> clazz,Linker<T> linker,ItemViewBinder<T, ?>... itemViewBinders){
        int length = itemViewBinders.length;
        ItemViewBinder[] binders = new ItemViewBinder[length];
        System.arraycopy(itemViewBinders,0,binders,0,length);
        mAdapter.register(clazz)
                .to(binders)
                .withLinker(linker);
        return this;
    }

    /**
     * Same as the Linker variant, except that the ClassLinker picks the binder by its class.
     */
    public <T> MultiAdapterHelper register(Class<? extends T> clazz,ClassLinker<T> linker,ItemViewBinder<T, ?>... itemViewBinders){
        int length = itemViewBinders.length;
        ItemViewBinder[] binders = new ItemViewBinder[length];
        System.arraycopy(itemViewBinders,0,binders,0,length);
        mAdapter.register(clazz)
                .to(binders)
                .withClassLinker(linker);
        return this;
    }

    public MultiAdapterHelper setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener = onLoadMoreListener;
        return this;
    }

    public MultiAdapterHelper setOnFreshListener(OnFreshListener onFreshListener){
        this.onFreshListener = onFreshListener;
        return this;
    }

    public MultiAdapterHelper setTextLoading(String s){
        loadMoreDelegate.setTextLoading(s);
        return this;
    }

    public MultiAdapterHelper setTextLoadFail(String s){
        loadMoreDelegate.setTextLoadFail(s);
        return this;
    }

    public MultiAdapterHelper setTextLoadNoMore(String s){
        loadMoreDelegate.setTextLoadNoMore(s);
        return this;
    }

    public MultiAdapterHelper setEmptyTop(int emptyTop){
        emptyItem.setTop(emptyTop);
        return this;
    }

    public MultiAdapterHelper setExceptionIconRes(Integer res){
        emptyItem.setExceptionIconRes(res);
        return this;
    }

    public MultiAdapterHelper setExceptionIconVisibility(int exceptionIconVisibility){
        emptyItem.setExceptionIconVisibility(exceptionIconVisibility);
        return this;
    }

    public MultiAdapterHelper setEmptyPaddingTop(int emptyPaddingTop){
        emptyItem.setPaddingTop(emptyPaddingTop);
        return this;
    }

    public MultiAdapterHelper setEmptyPaddingBottom(int emptyPaddingBottom){
        emptyItem.setPaddingBottom(emptyPaddingBottom);
        return this;
    }

    public MultiAdapterHelper setEmptyBackgroundColor(int backgroundColor){
        emptyItem.setBackgroundColor(backgroundColor);
        return this;
    }

    public MultiAdapterHelper setEmptyTextSize(int textSize){
        emptyItem.setTextSize(textSize);
        return this;
    }

    public MultiAdapterHelper setEmptyText(CharSequence sequence){
        emptyItem.setContent(sequence);
        return this;
    }

    /**
     * This flag is checked through loadMoreSubject, while setEnableLoadMore switches the delegate
     * itself.
     */
    public void setCanLoadMore(boolean load){
        canLoadMore = load;
    }

    public MultiAdapterHelper setEnableLoadMore(boolean enable){
        loadMoreDelegate.setEnable(enable);
        return this;
    }

    /**
     * These status setters change only the footer state; adding items and notifying is left to the
     * caller.
     */
    public void loadComplete(){
        loadMoreDelegate.setStatusNormal();
    }

    /**
     * With showEmpty true, the list is wiped and only the empty item is shown. With false, the
     * footer is marked as failed and the content stays.
     */
    public void loadFail(boolean showEmpty){
        finishFresh();
        if(!showEmpty) loadMoreDelegate.setStatusLoadFail();
        else putEmptyItemsWithNotify();
    }

    public void loadFail(){
        finishFresh();
        loadMoreDelegate.setStatusLoadFail();
    }

    public void loadNoMore(){
        loadMoreDelegate.setStatusNoMore();
    }

    public void notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Covers every position, including the footer or empty item.
     */
    public void notifyDataSetChanged(Object payload){
        mAdapter.notifyItemRangeChanged(0,mAdapter.getItemCount(),payload);
    }

    public void notifyDataSetChangedWithLoadMore(){
        notifyDataSetChangedWithLoadMore(true);
    }

    /**
     * When the list is empty and showEmptyIfNone is true, the empty placeholder replaces
     * everything. Otherwise the delegate refreshes the trailing footer before a full redraw.
     */
    public void notifyDataSetChangedWithLoadMore(boolean showEmptyIfNone){
        if(showEmptyIfNone&&items.isEmpty()){
            putEmptyItemsWithNotify();
        }else {
            loadMoreDelegate.refreshLastLoadMore(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only this overload checks the position against the list size; the others pass positions
     * straight to the adapter.
     */
    public final void notifyItemChanged(int position){
        if(position<getItemsLength()){
            mAdapter.notifyItemRangeChanged(position,1);
        }
    }

    public final void notifyItemChanged(int position,Object payload){
        mAdapter.notifyItemRangeChanged(position,1,payload);
    }

    public final void notifyItemRangeChanged(int positionStart,int itemCount){
        mAdapter.notifyItemRangeChanged(positionStart,itemCount);
    }

    public final void notifyItemRangeChanged(int positionStart,int itemCount,Object payload){
        mAdapter.notifyItemRangeChanged(positionStart,itemCount,payload);
    }

    public final void notifyItemInserted(int position){
        mAdapter.notifyItemRangeInserted(position,1);
    }

    public final void notifyItemMoved(int fromPosition,int toPosition){
        mAdapter.notifyItemMoved(fromPosition,toPosition);
    }

    public final void notifyItemRangeInserted(int positionStart,int itemCount){
        mAdapter.notifyItemRangeInserted(positionStart,itemCount);
    }

    public final void notifyItemRemoved(int position){
        mAdapter.notifyItemRangeRemoved(position,1);
    }

    public final void notifyItemRangeRemoved(int positionStart,int itemCount){
        mAdapter.notifyItemRangeRemoved(positionStart,itemCount);
    }

    /**
     * A trailing footer is skipped. [A, B, footer] gives B, [footer] gives null and [A] gives A.
     * An EmptyItem is returned as is.
     */
    public Object getLastItems(){
        if(this.items!=null&&this.items.size()>0) {
            int size = this.items.size();
            Object obj = items.get(size - 1);
            if (obj != null&&obj instanceof LoadMoreItem) {
                 return size>1?this.items.get(size-2):null;
            }
            return obj;
        }
        return null;
    }

    public Object getItem(int index){
        if(this.items!=null&&this.items.size()>index&&index>-1){
            return this.items.get(index);
        }else {
            return null;
        }
    }

    public List<Object> getItems(){
        return items;
    }

    /**
     * The cast is unchecked under erasure, so every element is copied, footer and empty item
     * included. A wrong type only fails later, where the caller reads it.
     */
    public <T> List<T> getItemsByType(){
        final List<T> list = new ArrayList<>();
        try {
            for (Object object : items) {
                list.add((T) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * If the predicate throws, the loop stops and the items collected so far are returned.
     */
    public <T> List<T> getItemsByType(Function1<Object,Boolean> predicate){
        final List<T> list = new ArrayList<>();
        try {
            for (Object object : items) {
                if (predicate.invoke(object)) list.add((T) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Changes the list without notifying. The position must not be negative.
     */
    public void replace(int position,Object o){
        if(items!=null&&position<items.size()) items.set(position,o);
    }

    public int getItemsLength(){
        if(null==items) return 0;
        return items.size();
    }

    /**
     * [A, B, footer] gives 2 and [empty] gives 0. The result is clamped at zero.
     */
    public int getContentItemLength(){
        if(items==null) return 0;
        int length = items.size();
        if(items.contains(loadMoreDelegate.getLoadMoreItem())) length--;
        if(items.contains(emptyItem)) length--;
        return length>0?length:0;
    }

    public void  addItem(Object object){
        addItem(object,true);
    }

    public void addItemWithoutLoadMore(Object object){
        addItem(object,false);
    }

    /**
     * With hasLoadMore false, the object is appended directly (null is skipped) and the footer is
     * not consulted, so the object can land after a footer that is already last.
     */
    public void addItem(Object object,boolean hasLoadMore){
        if(hasLoadMore) loadMoreDelegate.addItem(items,object);
        else if(object!=null)items.add(object);
    }

    public void addItems(List<?> objects){
        addItems(objects,true);
    }

    public void addItemsIgnoreLoadMore(List<?> objects){
        addItems(objects,false);
    }
    /**
     * With hasLoadMore false, a null or empty list is ignored and the objects are appended raw,
     * without the delegate.
     */
    public void addItems(List<?> objects,boolean hasLoadMore){
        if(hasLoadMore)loadMoreDelegate.addAllItem(items,objects);
        else if(objects!=null&&objects.size()>0) items.addAll(objects);
    }

    /**
     * Unlike the noMore overload, this leaves the footer status unchanged.
     */
    public void addItemsWithNotify(List<?> objects){
        loadMoreDelegate.addAllItem(items,objects);
        notifyDataSetChanged();
    }

    public void refreshLastLoadMore(){
        loadMoreDelegate.refreshLastLoadMore(items);
    }

    public void addItemsWithNotify(List<?> objects,boolean noMore){
        loadMoreDelegate.addAllItem(items,objects);
        // noMore true marks the footer as no-more; false returns it to normal.
        loadMoreDelegate.setStatus(noMore?LoadMoreItem.LOAD_NO_MORE:LoadMoreItem.LOAD_NORMAL);
        notifyDataSetChanged();
    }

    /**
     * Content and footer are both removed, leaving the placeholder alone. onLoadMore treats that
     * single-item state as nothing to page.
     */
    public void putEmptyItemsWithNotify(){
        items.clear();
        items.add(emptyItem);
        notifyDataSetChanged();
    }

    public boolean removeEmptyItem(){
        return items.remove(emptyItem);
    }

    /**
     * Replaces the content without notifying, so the caller must refresh the adapter.
     */
    public void putItems(List<?> objects){
        items.clear();
        loadMoreDelegate.addAllItem(items,objects);
    }


    public void putItemsWithNotify(List<?> objects){
        items.clear();
        loadMoreDelegate.addAllItem(items,objects);
        notifyDataSetChanged();
    }

    public void refreshLastLoadMoreWithNotify(){
        loadMoreDelegate.refreshLastLoadMore(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list with a fresh first page and sets the footer to no-more or normal before
     * one full redraw.
     */
    public void putItemsWithNotify(List<?> objects,boolean noMore){
        items.clear();
        loadMoreDelegate.addAllItem(items,objects);
        loadMoreDelegate.setStatus(noMore?LoadMoreItem.LOAD_NO_MORE:LoadMoreItem.LOAD_NORMAL);
        notifyDataSetChanged();
    }

    public void updateNotifyFirstPage(List<?> objects, boolean noMore){
        updateNotify(objects,true,noMore,true);
    }

    public void updateNotify(List<?> objects,boolean isFirstPage,boolean noMore){
        updateNotify(objects,isFirstPage,noMore,true);
    }

    /**
     * For a first page with emptyIfNone true, an empty or null list shows the placeholder; with
     * false, the list is replaced by whatever came, even nothing. Later pages are always appended
     * with the given footer status, even when empty.
     */
    public void updateNotify(List<?> objects,boolean isFirstPage,boolean noMore,boolean emptyIfNone){
        finishFresh();
        if(isFirstPage){
            if(!emptyIfNone){
                putItemsWithNotify(objects,noMore);
            }
            else if(objects==null||objects.size()==0) {
                putEmptyItemsWithNotify();
            } else {
                putItemsWithNotify(objects,noMore);
            }
        }else {
            addItemsWithNotify(objects,noMore);
        }
    }

    /**
     * Behaves like updateNotify with emptyIfNone true.
     */
    public void updateItemsWithNotify(List<?> objects,boolean isFirstPage,boolean noMore){
        finishFresh();
        if(isFirstPage){
            if(objects==null||objects.size()==0) putEmptyItemsWithNotify();
            else putItemsWithNotify(objects,noMore);
        }else {
            addItemsWithNotify(objects,noMore);
        }
    }

    /**
     * A single non-null object becomes the whole first page with the footer set to no-more. A null
     * object is ignored.
     */
    public void updateItemsWithNotify(Object object){
        if(object==null) return;
        List<Object> list = new ArrayList<>();
        list.add(object);
        updateItemsWithNotify(
                list,
                true,
                true);
    }


    /**
     * Null entries among the lists are skipped, so ([A], null, [B, C]) becomes [A, B, C]. A null
     * array or an empty merge shows the placeholder when emptyIfNone is true.
     */
    public void updateItemsWithNotify(boolean emptyIfNone,boolean noMore,List<?>... objects){
        finishFresh();
        if(emptyIfNone&&objects==null) {
            putEmptyItemsWithNotify();
            return;
        }
        int length = objects.length;
        List<Object> list = new ArrayList<>();
        for(int i=0;i<length;i++){
            List<?> objs = objects[i];
            if(objs!=null) list.addAll(objs);
        }
        if(emptyIfNone&&list.size()==0){
            putEmptyItemsWithNotify();
            return;
        }
        putItemsWithNotify(list,noMore);
    }

    public void itemsClear(){
        if(items!=null) items.clear();
    }
    /**
     * Unlike remove(Object), a null argument is passed on to the list.
     */
    public void delete(Object object){
        items.remove(object);
    }
    public void remove(int index){
        if(index>-1&&index<items.size())items.remove(index);
    }

    public void remove(Object object){
        if(object!=null) items.remove(object);
    }

    public void removeAll(Collection<?> objects){
        if(objects!=null) items.removeAll(objects);
    }

    public MultiTypeAdapter getAdapter() {
        return mAdapter;
    }


    /**
     * The bounds check uses the full list size, so the footer position is accepted.
     */
    public MultiAdapterHelper scrollToPosition(int position){
        if(mRv!=null&&position>-1&&position<items.size())mRv.scrollToPosition(position);
        return this;
    }

    /**
     * Changed only by setPageNum or the page-aware update overloads; getNextPage reports the next
     * page without advancing.
     */
    int pageNum;
    public int getCurrentPage() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getNextPage(){
        return pageNum+1;
    }

    public void updateItemsWithNotify(List<?> objects,boolean isFirstPage,boolean noMore, int pageNum){
        this.setPageNum(pageNum);
        updateItemsWithNotify(objects,isFirstPage,noMore);
    }

    public void updateItemsWithNotify(boolean emptyIfNone,boolean noMore,int pageNum,List<?>... objects){
        this.setPageNum(pageNum);
        updateItemsWithNotify(emptyIfNone,noMore,objects);
    }

    /**
     * The delegate calls this to decide whether it may load and to start a footer load.
     */
    private LoadMoreDelegate.LoadMoreSubject loadMoreSubject = new LoadMoreDelegate.LoadMoreSubject() {
        @Override
        public boolean canLoad() {
            return canLoadMore;
        }

        @Override
        public void onLoadMore() {
            // A load is refused while refreshing, when the list is empty, or when only the
            // placeholder is shown. The footer goes back to normal so it can be triggered again.
            if(isFreshing|| items.size()==0||(items.size()==1&&emptyItem.equals(items.get(0)))){
                loadMoreDelegate.setStatusNormal();
                return;
            }
            // The loading status is set before the listener runs, so a refresh started meanwhile
            // sees isLoading and aborts.
            loadMoreDelegate.setStatusLoading();
            if(onLoadMoreListener!=null) onLoadMoreListener.onLoadMore();
        }
    };

    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    /**
     * onFreshPre is called on every pull, while onFresh is called only when the refresh goes
     * ahead.
     */
    public interface OnFreshListener{
        void onFresh();
        void onFreshPre(boolean isLoading);
    }

}
