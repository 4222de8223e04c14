/*
 * Stand-in for the SmartRefreshLayout library (no registry serves it): called when the user pulls
 * the content down, or up at its end.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
