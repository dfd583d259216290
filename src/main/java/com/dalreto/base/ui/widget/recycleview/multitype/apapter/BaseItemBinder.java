/*
 * Base binder for one item type in a MultiTypeAdapter list. It builds a holder from the layout id
 * a subclass returns. On each bind it stores the position and item as tags on the item view and
 * attaches shared click and long-click listeners, then leaves the drawing to convert. The
 * listeners read those tags back, so a click reports the position and item as of the last bind. It
 * also forwards refresh and item-list calls to the adapter the binder is attached to, and offers
 * helpers for compound drawables and payloads.
 */
package com.dalreto.base.ui.widget.recycleview.multitype.apapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalreto.base.R;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

/**
 * ItemType 的基类
 *
 * 列表加载的每一个item的viewType统一用此对象管理
 *
 */
public abstract class BaseItemBinder<T> extends ItemViewBinder<T, BaseViewHolder>
        implements View.OnClickListener {

    /**
     * Null until the first holder is created, since only onCreateViewHolder assigns it.
     */
    protected Context mContextOnItemBinder;

    protected OnItemClickListener onItemClickListener;

    protected OnItemLongClickListener onItemLongClickListener;

    public BaseItemBinder() {

    }

    /**
     * Returns this so that setting the listener can be chained after constructing the binder.
     */
    public BaseItemBinder setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    protected void onItemClick(@NonNull View view, int position, @NonNull T item) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, item);
        }
    }

    /**
     * The listener receives the item read back from the view's tag rather than the item argument.
     */
    protected void onItemLongClick(@NonNull View view, int position, @NonNull T item) {
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(view, position, getTagItem(view));
        }
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        View view = inflater.inflate(getViewLayoutId(), parent, false);
        mContextOnItemBinder = view.getContext();
        return new BaseViewHolder(view);
    }

    protected abstract void convert(@NonNull BaseViewHolder holder,
                                    @NonNull T item,
                                    int position,
                                    List<Object> payloads);

    /**
     * Left empty because the payload overload below is overridden and does all the binding work.
     */
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull T item) {

    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull T item, @NonNull List<Object> payloads) {
        // The position is captured once at bind time and stored in a tag, so click handlers see
        // this value until the view is bound again.
        int position = getPosition(holder);
        // Tags and listeners are set before convert, so a subclass can still replace the item
        // view's listeners inside convert.
        onItemViewClickListener(holder, position, item);
        convert(holder, item, position, payloads);
    }

    //给itemView加注监听
    protected void onItemViewClickListener(BaseViewHolder holder, int position, T item) {
        // Resource-id keys keep these tags apart from anything stored with the plain
        // setTag(Object).
        holder.itemView.setTag(R.id.id_key_position, position);
        holder.itemView.setTag(R.id.id_key_item, item);
        holder.itemView.setOnClickListener(onBinderClickListener);
        holder.itemView.setOnLongClickListener(onLongClickListener);
    }

    protected abstract int getViewLayoutId();

    protected View.OnClickListener onBinderClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Object positionObject = v.getTag(R.id.id_key_position);
            // A view without an Integer position tag, for example one never bound here, ignores
            // the click.
            if (positionObject != null && positionObject instanceof Integer) {
                onItemClick(v, (Integer) positionObject, getTagItem(v));
            }
        }
    };

    protected View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            Object positionObject = v.getTag(R.id.id_key_position);
            if (positionObject != null && positionObject instanceof Integer) {
                onItemLongClick(v, (Integer) positionObject, getTagItem(v));
            }
            // A registered listener consumes the long press, so the platform does not also perform
            // the normal click on release.
            return onItemLongClickListener != null;
        }

    };

    /**
     * When item is null, only the position is updated, and any item tag left from an earlier bind
     * stays on the view.
     */
    public void setOnClickListener(View view, int position, T item, View.OnClickListener listener) {
        view.setTag(R.id.id_key_position, position);
        if (item != null) view.setTag(R.id.id_key_item, item);
        view.setOnClickListener(listener);
    }

    public void setOnTouchListener(View view, int position, T item, View.OnTouchListener listener) {
        view.setTag(R.id.id_key_position, position);
        if (item != null) view.setTag(R.id.id_key_item, item);
        view.setOnTouchListener(listener);
    }

    public void setTag(View view, int position, T item) {
        view.setTag(R.id.id_key_position, position);
        if (item != null) view.setTag(R.id.id_key_item, item);
    }

    /**
     * Lets the binder itself act as a listener for child views tagged through
     * setOnClickListener(view, position, item); subclasses handle the click by overriding the
     * three-argument onClick.
     */
    @Override
    public void onClick(View v) {
        Object positionObject = v.getTag(R.id.id_key_position);
        if (positionObject != null && positionObject instanceof Integer) {
            onClick(v, (Integer) positionObject, getTagItem(v));
        }
    }

    public void onClick(View v, int position, T item) {

    }

    public void setOnClickListener(View view, int position, T item) {
        setOnClickListener(view, position, item, this);
    }

    /**
     * Returns -1 when the view has no Integer position tag.
     */
    public int getTagPosition(View v) {
        Object positionObject = v.getTag(R.id.id_key_position);
        if (positionObject != null && positionObject instanceof Integer) {
            return (Integer) positionObject;
        }
        return -1;
    }

    /**
     * Returns null when no item tag was set.
     */
    public T getTagItem(View v) {
        return (T) v.getTag(R.id.id_key_item);
    }

    /**
     * Does nothing when getAdapter returns null.
     */
    public void notifyDataSetChanged() {
        MultiTypeAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyItemChanged(int position) {
        MultiTypeAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    public void setItems(List<T> items) {
        MultiTypeAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    /**
     * A null or 0 resource id leaves that side without a drawable. The padding is given in dp and
     * converted to pixels with rounding: 8 dp at density 2.75 gives 8 × 2.75 + 0.5 = 22.5,
     * truncated to 22 px.
     */
    public void updateDrawable(TextView textView, int drawablePadding, Integer resourcesLeftId, Integer resourcesTopId, Integer resourcesRightId, Integer resourcesBottomId) {

        Drawable left = null;
        if (resourcesLeftId != null && resourcesLeftId != 0) {
            left = textView.getContext().getResources().getDrawable(resourcesLeftId);
        }

        Drawable top = null;
        if (resourcesTopId != null && resourcesTopId != 0) {
            top = textView.getContext().getResources().getDrawable(resourcesTopId);
        }

        Drawable right = null;
        if (resourcesRightId != null && resourcesRightId != 0) {
            right = textView.getContext().getResources().getDrawable(resourcesRightId);
        }

        Drawable bottom = null;
        if (resourcesBottomId != null && resourcesBottomId != 0) {
            bottom = textView.getContext().getResources().getDrawable(resourcesBottomId);
        }

        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        float scale = textView.getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (drawablePadding * scale + 0.5f);
        textView.setCompoundDrawablePadding(padding);
    }

    /**
     * Returns the first Integer in the list and skips any other type, so ["x", 3, 5] yields 3; it
     * returns null for a null list or when no Integer is present.
     */
    public Object getPayloads(List<Object> payloads) {
        if (payloads != null) {
            int size = payloads.size();
            for (int i = 0; i < size; i++) {
                Object payload = payloads.get(i);
                if (payload != null && payload instanceof Integer) {
                    return payload;
                }
            }
        }
        return null;
    }


    public interface OnItemClickListener<T> {
        void onItemClick(@NonNull View view, final int position, @NonNull T item);
    }

    /**
     * Typed as Object rather than generic because the item it receives comes from an untyped view
     * tag.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(@NonNull View view, final int position, @NonNull Object item);
    }

}
