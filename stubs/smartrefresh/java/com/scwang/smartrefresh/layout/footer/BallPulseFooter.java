/*
 * SmartRefreshLayout 1.x footer name; the served 3.x has no ball footer, so the classic footer
 * stands in for it.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class BallPulseFooter extends ClassicsFooter implements RefreshFooter {
    /**
     * Only the Context constructor exists, unlike 1.x BallPulseFooter, which also takes XML
     * attributes.
     */
    public BallPulseFooter(Context context) {
        super(context);
    }
}
