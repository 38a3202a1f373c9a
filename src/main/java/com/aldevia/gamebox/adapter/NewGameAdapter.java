/*
 * SearchAdapter's binding and id key, laid out with item_grid_game instead of the row layout.
 */
package com.aldevia.gamebox.adapter;

import android.content.Context;

import com.aldevia.gamebox.R;

/**
 * Games as grid cells, icon above name.
 */
public class NewGameAdapter extends SearchAdapter {
    public NewGameAdapter(Context context) {
        super(context, R.layout.item_grid_game);
    }
}
