/*
 * Binds the load-more footer for a multitype adapter. It inflates the footer layout and keeps the
 * most recently bound holder, so a status change can redraw the footer without a rebind. Clicks on
 * the fail view are forwarded to a replaceable retry listener. Each known status shows exactly one
 * of three child views.
 */
package com.dalreto.base.ui.widget.recycleview.multitype.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreto.base.R;
import me.drakeet.multitype.ItemViewBinder;

public class LoadMoreViewBinder extends ItemViewBinder<LoadMoreItem, LoadMoreViewBinder.ViewHolder> {

    /**
     * Null until the first bind; if several footers are bound, only the last one bound is redrawn
     * by setStatus.
     */
    ViewHolder holder;


    View.OnClickListener onFailClick;

    /**
     * The view keeps this fixed wrapper, and the wrapper reads onFailClick at click time. This
     * allows the retry listener to be set or replaced after binding.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onFailClick != null) {
                onFailClick.onClick(v);
            }
        }
    };

    /**
     * Used only in onCreateViewHolder, so it must be set before holders are created; later changes
     * affect only new holders.
     */
    private int paddingBottom = 0;

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public View.OnClickListener getOnFailClick() {
        return onFailClick;
    }

    public void setOnFailClick(View.OnClickListener onFailClick) {
        this.onFailClick = onFailClick;
    }


    /**
     * Does nothing before the first bind.
     */
    public void setStatus(LoadMoreItem status) {
        if (holder != null) {
            holder.setData(status);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private View vLoading;
        private View vLoadFail;
        private View vLoadNoMore;

        private TextView tvLoading;
        private TextView tvLoadFail;
        private TextView tvLoadNoMore;


        ViewHolder(View view) {
            super(view);
            vLoading = view.findViewById(R.id.load_more_loading_view);
            vLoadFail = view.findViewById(R.id.load_more_load_fail_view);
            vLoadNoMore = view.findViewById(R.id.load_more_load_end_view);

            tvLoading = view.findViewById(R.id.loading_text);
            tvLoadFail = view.findViewById(R.id.tv_prompt);
            tvLoadNoMore = view.findViewById(R.id.tv_no_more);
        }

        /**
         * All three texts are refreshed on every call, whatever the status, so text changes show
         * up with the next redraw.
         */
        void setData(LoadMoreItem loadMoreItem) {

            String loading = loadMoreItem.getLoading();
            String loadFail = loadMoreItem.getLoadFail();
            String loadNoMore = loadMoreItem.getLoadNoMore();

            tvLoading.setText(loading);
            tvLoadFail.setText(loadFail);
            tvLoadNoMore.setText(loadNoMore);

            int status = loadMoreItem.getLoadStatus();
            if (status == LoadMoreItem.LOADING) {
                vLoading.setVisibility(View.VISIBLE);
                vLoadFail.setVisibility(View.GONE);
                vLoadNoMore.setVisibility(View.GONE);
            } else if (status == LoadMoreItem.LOAD_NORMAL) {
                // INVISIBLE keeps the loading view's space, so the idle footer keeps the same
                // height as while loading.
                vLoading.setVisibility(View.INVISIBLE);
                vLoadFail.setVisibility(View.GONE);
                vLoadNoMore.setVisibility(View.GONE);
            } else if (status == LoadMoreItem.LOAD_FAIL) {
                vLoading.setVisibility(View.GONE);
                vLoadFail.setVisibility(View.VISIBLE);
                vLoadNoMore.setVisibility(View.GONE);
            } else if (status == LoadMoreItem.LOAD_NO_MORE) {
                vLoading.setVisibility(View.GONE);
                vLoadFail.setVisibility(View.GONE);
                vLoadNoMore.setVisibility(View.VISIBLE);
            }
        }
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.common_view_load_more, parent, false);
        // Left, top and right padding are set to 0, replacing any padding from the layout.
        view.setPadding(0, 0, 0, paddingBottom);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadMoreItem item) {
        // Remembers this holder so setStatus can redraw it later.
        this.holder = holder;
        holder.setData(item);
        // Reattached on every bind because holders are reused.
        holder.vLoadFail.setOnClickListener(onClickListener);
    }
}
