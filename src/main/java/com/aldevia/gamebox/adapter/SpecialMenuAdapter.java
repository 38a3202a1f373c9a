/*
 * Menu of topics that shows each topic's name, passes its id on a tap and keeps MenuAdapter's
 * selection marking.
 */
package com.aldevia.gamebox.adapter;

import android.content.Context;

import com.aldevia.gamebox.bean.SpecialBean.DataBeanX.DataBean;

/**
 * Topics; a tap passes the topic id.
 */
public class SpecialMenuAdapter extends MenuAdapter<DataBean> {
    public SpecialMenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(DataBean item) {
        return item.getName();
    }

    @Override
    protected String key(DataBean item) {
        return item.getId();
    }
}
