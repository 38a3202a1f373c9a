/*
 * Base for every list adapter here: subclasses supply the layout, how an item is bound and what
 * key a tap reports. onCreateViewHolder inflates the layout, onBindViewHolder calls bind and wires
 * the tap, and getItemCount reads the same list that setData stored.
 */
package com.aldevia.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, each shown in one inflated layout. setData keeps the caller's list, so a caller
 * that appends to it only has to notify. A tap passes the item's position and key.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    protected final Context context;
    private final int itemLayout;
    /**
     * Starts empty so that getItemCount returns 0 before setData is called; passing null to
     * setData would make getItemCount throw.
     */
    private List<? extends T> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position, String id);
    }

    protected ItemAdapter(Context context, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
    }

    /** Shows the item in its view. */
    protected abstract void bind(View view, T item, int position);

    /** What a tap on the item passes on. */
    protected abstract String key(T item);

    public void setData(List<? extends T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's own size attributes apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final T item = data.get(position);
        bind(holder.itemView, item, position);
        // The listener is reset on every bind because holders are recycled. It captures this
        // bind's position and item and reads itemClickListener only at tap time, so a listener set
        // after binding still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, key(item));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
