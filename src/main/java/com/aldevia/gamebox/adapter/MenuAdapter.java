package com.aldevia.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.gamebox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of names with one selected entry, the first until changeSelected moves it.
 */
public abstract class MenuAdapter<T> extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private final Context context;
    private List<T> data = new ArrayList<>();
    private int selected;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position, String id);
    }

    protected MenuAdapter(Context context) {
        this.context = context;
    }

    protected abstract String getName(T item);

    protected abstract String getId(T item);

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void changeSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final T item = data.get(position);
        holder.name.setText(getName(item));
        holder.name.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getId(item));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_menu_name);
        }
    }
}
