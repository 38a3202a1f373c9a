/*
 * SmartRefreshLayout 1.x name for the served 3.x classic header.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader implements RefreshHeader {
    /**
     * Only the Context constructor exists, unlike 1.x ClassicsHeader, which also takes XML
     * attributes.
     */
    public ClassicsHeader(Context context) {
        super(context);
    }
}
