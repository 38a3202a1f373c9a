/*
 * Game grid cells exactly as in NewGameAdapter, under a name of their own.
 */
package com.aldevia.gamebox.adapter;

import android.content.Context;

public class DownGameAdapter extends NewGameAdapter {
    public DownGameAdapter(Context context) {
        super(context);
    }
}
