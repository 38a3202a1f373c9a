/*
 * Loads each screenshot address into its cell with Glide, and a tap hands the listener the same
 * address it showed.
 */
package com.aldevia.gamebox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aldevia.gamebox.R;
import com.bumptech.glide.Glide;

/**
 * A game's screenshots; a tap passes the screenshot's address.
 */
public class PictureTwoAdapter extends ItemAdapter<String> {

    public PictureTwoAdapter(Context context) {
        super(context, R.layout.item_picture);
    }

    @Override
    protected void bind(View view, String image, int position) {
        // The root of item_picture must itself be an ImageView, since the whole item view is cast.
        Glide.with(context).load(image).into((ImageView) view);
    }

    @Override
    protected String key(String image) {
        return image;
    }
}
