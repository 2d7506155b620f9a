/*
 * Owns the one item list and pairs every change with the narrowest matching RecyclerView notify
 * call; holders receive item and position through onBaseBindViewHolder.
 */
package com.rallemex.bottlelib.base.baseadapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a mutable list of T whose rows are {@link BaseRecyclerViewHolder}s.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private final List<T> data = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The holder type is raw, hence the unchecked suppression; the holder's T must match the
        // adapter's.
        holder.onBaseBindViewHolder(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Replaces all items. */
    public void freshData(List<T> list) {
        data.clear();
        // A null list simply empties the adapter.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends items. */
    public void addAll(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The inserted range starts at the old size: 3 items plus 2 notifies insertion at 3, count
        // 2.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void add(T object) {
        data.add(object);
        notifyItemInserted(data.size() - 1);
    }

    /** The backing list itself (changes to it need a notify call). */
    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Position of the item, or -1. */
    public int getIndex(T object) {
        return data.indexOf(object);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound because their positions shifted: of 5 items,
        // removing position 1 leaves 4 and rebinds 3 rows from position 1.
        notifyItemRangeChanged(position, data.size() - position);
    }

    public void remove(T object) {
        // Matches by equals and takes only the first match; items not in the list are ignored.
        int position = data.indexOf(object);
        if (position >= 0) {
            remove(position);
        }
    }

    /** Redraws the row holding this item. */
    public void update(T object) {
        int position = data.indexOf(object);
        if (position >= 0) {
            // Replaces the first equal entry with this instance, so the row shows the new object's
            // fields.
            data.set(position, object);
            notifyItemChanged(position);
        }
    }

    /** Puts the item at the position and redraws that row. */
    public void update(T object, int position) {
        // The position must lie inside the list, or ArrayList throws.
        data.set(position, object);
        notifyItemChanged(position);
    }
}
