/*
 * Menu whose entries are single TextViews; bind marks the one entry whose position equals
 * selected, which starts at 0.
 */
package com.aldevia.gamebox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aldevia.gamebox.R;

/**
 * A menu of names with one selected entry, the first until changeSelected moves it.
 */
public abstract class MenuAdapter<T> extends ItemAdapter<T> {
    private int selected;

    protected MenuAdapter(Context context) {
        super(context, R.layout.item_menu);
    }

    protected abstract String getName(T item);

    /**
     * There is no range check, so a position past the end leaves no entry marked. Every row is
     * redrawn, so both the old and the new entry update.
     */
    public void changeSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View view, T item, int position) {
        ((TextView) view).setText(getName(item));
        view.setSelected(position == selected);
    }
}
