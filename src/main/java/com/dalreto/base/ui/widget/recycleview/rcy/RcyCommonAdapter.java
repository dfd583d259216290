package com.dalreto.base.ui.widget.recycleview.rcy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list where each row's layout comes from getLayoutId(position) and convert binds
 * it. A click on a row calls onItemClickListener with its position and item.
 */
public abstract class RcyCommonAdapter<T> extends RecyclerView.Adapter<RcyViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected RecyclerView mRecyclerView;

    /**
     * isOpenLoadMore: this adapter has no load-more footer; the flag is kept for its callers.
     */
    public RcyCommonAdapter(Context context, List<T> datas, boolean isOpenLoadMore, RecyclerView recyclerView) {
        mContext = context;
        mDatas = datas;
        mRecyclerView = recyclerView;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    public abstract int getLayoutId(int position);

    public abstract void convert(RcyViewHolder holder, T t, int position);

    public void onItemClickListener(int position, T t) {
    }

    /**
     * The view type is the row's layout id.
     */
    @Override
    public int getItemViewType(int position) {
        return getLayoutId(position);
    }

    @NonNull
    @Override
    public RcyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        final RcyViewHolder holder = new RcyViewHolder(view);
        view.setOnClickListener(v -> {
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener(position, mDatas.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RcyViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
