/*
 * The SmartRefreshLayout 1.x names that the app uses, over the served 3.x layout: 1.x listeners and
 * creators are wrapped and receive this layout.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike SmartRefreshLayout 1.x, where a null listener clears it, a null here (and in
     * setOnRefreshListener) is still wrapped, so the later callback calls into null.
     */
    public RefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public static void setDefaultRefreshFooterCreator(final DefaultRefreshFooterCreator creator) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshFooterCreator(
                new com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator() {
                    @Override
                    public com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(
                            Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                        // The cast holds only for layouts of this class; a plain 3.x layout would
                        // throw ClassCastException here, which 1.x creators never meet.
                        return creator.createRefreshFooter(context, (RefreshLayout) layout);
                    }
                });
    }

    public static void setDefaultRefreshHeaderCreator(final DefaultRefreshHeaderCreator creator) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                new com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator() {
                    @Override
                    public com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(
                            Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                        return creator.createRefreshHeader(context, (RefreshLayout) layout);
                    }
                });
    }
}
