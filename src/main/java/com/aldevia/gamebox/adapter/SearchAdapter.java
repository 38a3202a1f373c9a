/*
 * Binds each game's name and small icon into a row and reports the game's id on a tap; grid
 * subclasses reuse this binding with their own layout.
 */
package com.aldevia.gamebox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.gamebox.R;
import com.aldevia.gamebox.bean.SearchBean;
import com.bumptech.glide.Glide;

/**
 * Games as rows of icon and name; a tap passes the game's id.
 */
public class SearchAdapter extends ItemAdapter<SearchBean.DataBeanX.DataBean> {

    /**
     * The public constructor fixes item_search. Subclasses pick a layout through the protected
     * constructor, and that layout must hold tv_game_name and iv_game_icon.
     */
    public SearchAdapter(Context context) {
        this(context, R.layout.item_search);
    }

    protected SearchAdapter(Context context, int itemLayout) {
        super(context, itemLayout);
    }

    @Override
    protected void bind(View view, SearchBean.DataBeanX.DataBean game, int position) {
        ((TextView) view.findViewById(R.id.tv_game_name)).setText(game.getResName());
        Glide.with(context).load(game.getSmallImg()).into((ImageView) view.findViewById(R.id.iv_game_icon));
    }

    @Override
    protected String key(SearchBean.DataBeanX.DataBean game) {
        return game.getId();
    }
}
