/*
 * SmartRefreshLayout 1.x name for the served 3.x RefreshHeader.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
