/*
 * SmartRefreshLayout 1.x name for the served 3.x RefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
