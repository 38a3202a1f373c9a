/*
 * Menu of sub-catalogs: each entry shows its catalog name, and a tap hands the listener the
 * catalog id through key, with MenuAdapter's selection marking.
 */
package com.aldevia.gamebox.adapter;

import android.content.Context;

import com.aldevia.gamebox.bean.ClassifyMenuBean.DataBeanX.DataBean.SubClassBean;

/**
 * Sub-catalogs; a tap passes the catalog id.
 */
public class ClassifyMenuAdapter extends MenuAdapter<SubClassBean> {
    public ClassifyMenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(SubClassBean item) {
        return item.getCatalogName();
    }

    @Override
    protected String key(SubClassBean item) {
        return item.getCatalogID();
    }
}
