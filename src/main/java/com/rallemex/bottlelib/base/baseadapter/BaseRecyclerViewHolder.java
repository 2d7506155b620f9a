/*
 * Inflates a data-bound row for RecyclerView, lets the subclass fill it, then flushes the binding
 * at once.
 */
package com.rallemex.bottlelib.base.baseadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A row whose layout is inflated with data binding; subclasses fill it in onBindViewHolder.
 */
public abstract class BaseRecyclerViewHolder<T, D extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public D binding;

    public BaseRecyclerViewHolder(ViewGroup parent, int layoutId) {
        // Not attached to the parent, because RecyclerView adds row views itself.
        this(DataBindingUtil.<D>inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    private BaseRecyclerViewHolder(D binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public abstract void onBindViewHolder(T object, int position);

    /** Binds the row and runs the binding's pending work. */
    void onBaseBindViewHolder(T object, int position) {
        onBindViewHolder(object, position);
        // Applies the bindings now instead of on the next frame, so a recycled row never briefly
        // shows the previous item.
        binding.executePendingBindings();
    }
}
