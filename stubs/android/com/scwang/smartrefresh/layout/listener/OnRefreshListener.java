/*
 * Stand-in for the SmartRefreshLayout library (no registry serves it): called when the user pulls
 * the content down.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
