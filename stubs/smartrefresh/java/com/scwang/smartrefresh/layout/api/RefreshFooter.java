/*
 * SmartRefreshLayout 1.x name for the served 3.x RefreshFooter.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends com.scwang.smart.refresh.layout.api.RefreshFooter {
}
