/*
 * Search-style game rows that also hold two listeners of their own, one taking a numeric id and
 * one taking the download address, name and icon.
 */
package com.aldevia.gamebox.adapter;

import android.content.Context;

/**
 * Game rows whose listeners pass a numeric id, and the download address with the name and icon.
 */
public class FistPageAdapter extends SearchAdapter {
    private ItemClickListener itemClickListener;
    private TouchClickListener touchClickListener;

    public interface ItemClickListener {
        void onItemClick(int position, int id);
    }

    public interface TouchClickListener {
        void onTouchClick(int position, String apkUrl, String title, String image);
    }

    public FistPageAdapter(Context context) {
        super(context);
    }

    /**
     * An overload beside ItemAdapter's setOnItemClickListener; this one takes the int-id interface
     * declared here and keeps it in this class's own field.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnTouchClickListener(TouchClickListener touchClickListener) {
        this.touchClickListener = touchClickListener;
    }
}
